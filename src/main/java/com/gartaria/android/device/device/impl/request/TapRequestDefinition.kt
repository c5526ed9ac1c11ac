/*
 * Describes a request template: a method, a path that may hold "{name}" placeholders, an optional
 * alias shown by TapRequest.toString, and optional converters for request and response bodies. It
 * also carries flags (rebootRequired, configModeRequired, configKey) that are only stored here.
 * The companion factories fix Unit as the type of any side that has no converter.
 * resolveParameters binds a template to values as a TapRequest. That request keeps a reference to
 * this definition and reads its mutable fields on each call, so changing them afterwards also
 * changes existing requests.
 */
package com.gartaria.android.device.device.impl.request

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.TapRequestFrame

open class TapRequestDefinition<ResponseBodyType,RequestBodyType> (
    var method: TapRequestFrame.MethodType,
    var path: String,
    var pathAlias: String? = null,
    var responseBodyConverter: BodyConverter<ResponseBodyType>? = null,
    var requestBodyConverter: BodyConverter<RequestBodyType>? = null,
    var rebootRequired: Boolean = false,
    var configKey: String? = null,
    var configModeRequired: Boolean = false
) {
    companion object {
        fun create(
            method: TapRequestFrame.MethodType,
            path: String,
            pathAlias: String? = null,
            rebootRequired: Boolean = false,
            configModeRequired: Boolean = false,
            configKey: String? = null
        ): TapRequestDefinition<Unit, Unit> {
            // The factories take configModeRequired before configKey, but the constructor takes
            // configKey first, so the arguments are passed here in constructor order.
            return TapRequestDefinition(
                method,
                path,
                pathAlias,
                null,
                null,
                rebootRequired,
                configKey,
                configModeRequired
            )
        }

        /**
         * Response-only variant: the request side is Unit and has no converter, so
         * TapRequest.encodeBody always yields an empty array.
         */
        fun <ResponseBodyType> create(
            method: TapRequestFrame.MethodType,
            path: String,
            pathAlias: String? = null,
            responseBodyConverter: BodyConverter<ResponseBodyType>? = null,
            rebootRequired: Boolean = false,
            configModeRequired: Boolean = false,
            configKey: String? = null
        ): TapRequestDefinition<ResponseBodyType, Unit> {
            return TapRequestDefinition(
                method,
                path,
                pathAlias,
                responseBodyConverter,
                null,
                rebootRequired,
                configKey,
                configModeRequired
            )
        }

        fun <RequestBodyType> createWithEmptyResponse(
            method: TapRequestFrame.MethodType,
            path: String,
            pathAlias: String? = null,
            requestBodyConverter: BodyConverter<RequestBodyType>? = null,
            rebootRequired: Boolean = false,
            configModeRequired: Boolean = false,
            configKey: String? = null
        ): TapRequestDefinition<Unit, RequestBodyType> {
            return TapRequestDefinition(
                method,
                path,
                pathAlias,
                null,
                requestBodyConverter,
                rebootRequired,
                configKey,
                configModeRequired
            )
        }

        /**
         * Both converters are required here, unlike the other factories, where they default to
         * null.
         */
        fun <ResponseBodyType, RequestBodyConverter> create(
            method: TapRequestFrame.MethodType,
            path: String,
            pathAlias: String? = null,
            responseBodyConverter: BodyConverter<ResponseBodyType>,
            requestBodyConverter: BodyConverter<RequestBodyConverter>,
            rebootRequired: Boolean = false,
            configModeRequired: Boolean = false,
            configKey: String? = null
        ): TapRequestDefinition<ResponseBodyType, RequestBodyConverter> {
            return TapRequestDefinition(
                method,
                path,
                pathAlias,
                responseBodyConverter,
                requestBodyConverter,
                rebootRequired,
                configKey,
                configModeRequired
            )
        }
    }

    /**
     * With no arguments the request has a null body and no path parameters, so any placeholders in
     * path stay unreplaced.
     */
    fun resolveParameters(
        body: RequestBodyType? = null,
        pathParameters: Map<String, UInt> = mapOf()
    ): TapRequest<ResponseBodyType, RequestBodyType> {
        return TapRequest(
            definition = this,
            body = body,
            pathParameters = pathParameters
        )
    }
}
