/*
 * Builds requests and runnable calls for the per-group settings of a Tap device: name, password,
 * password key, session lifetime and alias, plus group creation. Each operation comes as a pair. A
 * ...Request method resolves a definition from the nested R object, filling the {groupId}
 * placeholder and, for writes, attaching the value as the body. The matching call method hands
 * that request to context.serviceCallRunner. R is a singleton, so its definitions are built once
 * and shared by every GroupService instance. In the type arguments the first is the response type
 * and the second the request body type, so getName yields a String and sends nothing.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import kotlin.jvm.JvmField

/**
 * API to manage groups
 */
class GroupService(val context: TapServiceContext) {
    @RequiredTapVersion(min = "1.0")
    fun getName(
        groupId: UInt
    ): TapCall<String, Unit> {
        // Delegates to the builder so that the call and a standalone request resolve the same way;
        // changing getNameRequest changes both.
        val request = getNameRequest(groupId)
        return context.serviceCallRunner.toCall(request);
    }


    fun getNameRequest(
        groupId: UInt
    ): TapRequest<String, Unit> {
        // The body is null because this is a read. The map key must be spelled exactly like the
        // {groupId} placeholder in path and pathAlias; for example, groupId 3 belongs in
        // /1025/{groupId}/0 and /group/{groupId}/name.
        return R.getName.resolveParameters(null, mapOf("groupId" to groupId))
    }

    @RequiredTapVersion(min = "1.0")
    fun putName(
        groupId: UInt,
        name: String
    ): TapCall<Unit, String> {
        val request = putNameRequest(groupId, name)
        return context.serviceCallRunner.toCall(request);
    }


    fun putNameRequest(
        groupId: UInt,
        name: String
    ): TapRequest<Unit, String> {
        // The name string is the body here and is encoded by the ascii converter of R.putName; the
        // groupId map works as in getNameRequest.
        return R.putName.resolveParameters(name, mapOf("groupId" to groupId))
    }

    @RequiredTapVersion(min = "1.0")
    fun changePassword(
        groupId: UInt,
        password: String
    ): TapCall<Unit, String> {
        val request = changePasswordRequest(groupId, password)
        return context.serviceCallRunner.toCall(request);
    }


    fun changePasswordRequest(
        groupId: UInt,
        password: String
    ): TapRequest<Unit, String> {
        // Sends the password as ascii text, while changePasswordKeyRequest targets the same path
        // with a raw byte body instead.
        return R.changePassword.resolveParameters(password, mapOf("groupId" to groupId))
    }

    @RequiredTapVersion(min = "1.0")
    fun changePasswordKey(
        groupId: UInt,
        password: ByteArray
    ): TapCall<Unit, ByteArray> {
        val request = changePasswordKeyRequest(groupId, password)
        return context.serviceCallRunner.toCall(request);
    }


    fun changePasswordKeyRequest(
        groupId: UInt,
        password: ByteArray
    ): TapRequest<Unit, ByteArray> {
        // Uses the same path as changePasswordRequest; only the body converter, pathAlias and
        // configKey differ.
        return R.changePasswordKey.resolveParameters(password, mapOf("groupId" to groupId))
    }

    @RequiredTapVersion(min = "1.0")
    fun getSessionLifetime(
        groupId: UInt
    ): TapCall<UInt, Unit> {
        val request = getSessionLifetimeRequest(groupId)
        return context.serviceCallRunner.toCall(request);
    }


    fun getSessionLifetimeRequest(
        groupId: UInt
    ): TapRequest<UInt, Unit> {
        // The reply is decoded by the uint16 converter into a UInt.
        return R.getSessionLifetime.resolveParameters(null, mapOf("groupId" to groupId))
    }

    @RequiredTapVersion(min = "1.0")
    fun putSessionLifetime(
        groupId: UInt,
        value: UInt
    ): TapCall<Unit, UInt> {
        val request = putSessionLifetimeRequest(groupId, value)
        return context.serviceCallRunner.toCall(request);
    }


    fun putSessionLifetimeRequest(
        groupId: UInt,
        value: UInt
    ): TapRequest<Unit, UInt> {
        // The value is written with the uint16 converter, the same one getSessionLifetime reads
        // with, so reads and writes share one encoding.
        return R.putSessionLifetime.resolveParameters(value, mapOf("groupId" to groupId))
    }

    @RequiredTapVersion(min = "1.0")
    fun getAlias(
        groupId: UInt
    ): TapCall<UInt, Unit> {
        val request = getAliasRequest(groupId)
        return context.serviceCallRunner.toCall(request);
    }


    fun getAliasRequest(
        groupId: UInt
    ): TapRequest<UInt, Unit> {
        return R.getAlias.resolveParameters(null, mapOf("groupId" to groupId))
    }

    @RequiredTapVersion(min = "1.0")
    fun putAlias(
        groupId: UInt,
        value: UInt
    ): TapCall<Unit, UInt> {
        val request = putAliasRequest(groupId, value)
        return context.serviceCallRunner.toCall(request);
    }


    fun putAliasRequest(
        groupId: UInt,
        value: UInt
    ): TapRequest<Unit, UInt> {
        // The alias follows the same get/put pattern and uint16 encoding as the session lifetime,
        // but on its own path.
        return R.putAlias.resolveParameters(value, mapOf("groupId" to groupId))
    }

    /**
     * Create has neither a request nor a response body, hence TapCall<Unit, Unit>.
     */
    @RequiredTapVersion(min = "1.0")
    fun create(
        groupId: UInt
    ): TapCall<Unit, Unit> {
        val request = createRequest(groupId)
        return context.serviceCallRunner.toCall(request);
    }


    fun createRequest(
        groupId: UInt
    ): TapRequest<Unit, Unit> {
        // The body is null and only the groupId placeholder is supplied. R.create is the only
        // definition in this file with configModeRequired set to true.
        return R.create.resolveParameters(null, mapOf("groupId" to groupId))
    }

    /**
     * Holds one shared TapRequestDefinition per operation. The get and put of one setting reuse
     * the same path, pathAlias and configKey and differ only in method and converter direction.
     */
    object R {
        @JvmField
        val getName = TapRequestDefinition.create<String>(
            method = TapRequestFrame.MethodType.GET,
            path = "/1025/{groupId}/0",
            pathAlias = "/group/{groupId}/name",
            responseBodyConverter = ConverterMapping.ascii,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "data.profiles[].username"
        )

        /**
         * This is the write counterpart of getName. createWithEmptyResponse takes the request body
         * type and a requestBodyConverter, whereas create takes the response type and a
         * responseBodyConverter.
         */
        @JvmField
        val putName = TapRequestDefinition.createWithEmptyResponse<String>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/1025/{groupId}/0",
            pathAlias = "/group/{groupId}/name",
            requestBodyConverter = ConverterMapping.ascii,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "data.profiles[].username"
        )

        /**
         * Uses POST rather than PUT, and this file defines no GET for this path, so the password
         * can be set but not read through GroupService.
         */
        @JvmField
        val changePassword = TapRequestDefinition.createWithEmptyResponse<String>(
            method = TapRequestFrame.MethodType.POST,
            path = "/1025/{groupId}/2",
            pathAlias = "/group/{groupId}/password",
            requestBodyConverter = ConverterMapping.ascii,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "data.profiles[].password"
        )

        /**
         * Shares the path /1025/{groupId}/2 with changePassword; the two differ only in body
         * encoding, pathAlias and configKey.
         */
        @JvmField
        val changePasswordKey = TapRequestDefinition.createWithEmptyResponse<ByteArray>(
            method = TapRequestFrame.MethodType.POST,
            path = "/1025/{groupId}/2",
            pathAlias = "/group/{groupId}/password-key",
            requestBodyConverter = ConverterMapping.bytes,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "data.profiles[].key"
        )

        @JvmField
        val getSessionLifetime = TapRequestDefinition.create<UInt>(
            method = TapRequestFrame.MethodType.GET,
            path = "/1025/{groupId}/4",
            pathAlias = "/group/{groupId}/session-lifetime",
            responseBodyConverter = ConverterMapping.uint16,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "data.profiles[].lifeTime"
        )

        @JvmField
        val putSessionLifetime = TapRequestDefinition.createWithEmptyResponse<UInt>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/1025/{groupId}/4",
            pathAlias = "/group/{groupId}/session-lifetime",
            requestBodyConverter = ConverterMapping.uint16,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "data.profiles[].lifeTime"
        )

        @JvmField
        val getAlias = TapRequestDefinition.create<UInt>(
            method = TapRequestFrame.MethodType.GET,
            path = "/1025/{groupId}/5",
            pathAlias = "/group/{groupId}/alias",
            responseBodyConverter = ConverterMapping.uint16,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "data.profiles[].alias"
        )

        @JvmField
        val putAlias = TapRequestDefinition.createWithEmptyResponse<UInt>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/1025/{groupId}/5",
            pathAlias = "/group/{groupId}/alias",
            requestBodyConverter = ConverterMapping.uint16,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "data.profiles[].alias"
        )

        /**
         * Built with the untyped create overload and no converters, so nothing is encoded or
         * decoded. Its configKey names the whole profiles list rather than a field inside it.
         */
        @JvmField
        val create = TapRequestDefinition.create(
            method = TapRequestFrame.MethodType.POST,
            path = "/1025/{groupId}/65535",
            pathAlias = "/group/{groupId}/create",
            rebootRequired = false,
            configModeRequired = true,
            configKey = "data.profiles[]"
        )

    }
}
