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
 * API to manage the JVM code and profile id
 */
class JvmService(val context: TapServiceContext) {
    /**
     * The code operations require Tap version 1.90, while the profile id ones need only 1.0.
     */
    @RequiredTapVersion(min = "1.90")
    fun clearCode(

    ): TapCall<Unit, Unit> {
        val request = clearCodeRequest()
        return context.getServiceCallRunner().toCall(request);
    }


    fun clearCodeRequest(

    ): TapRequest<Unit, Unit> {
        // The path has no placeholders, so resolveParameters takes no arguments.
        return R.clearCode.resolveParameters()
    }

    @RequiredTapVersion(min = "1.90")
    fun appendCode(
        value: ByteArray
    ): TapCall<Unit, ByteArray> {
        val request = appendCodeRequest(value)
        return context.getServiceCallRunner().toCall(request);
    }


    fun appendCodeRequest(
        value: ByteArray
    ): TapRequest<Unit, ByteArray> {
        // The code bytes form the whole request body, and there is no path parameter to fill.
        return R.appendCode.resolveParameters(value)
    }

    @RequiredTapVersion(min = "1.0")
    fun getProfileId(

    ): TapCall<UInt, Unit> {
        val request = getProfileIdRequest()
        return context.getServiceCallRunner().toCall(request);
    }


    fun getProfileIdRequest(

    ): TapRequest<UInt, Unit> {
        return R.getProfileId.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putProfileId(
        key: UInt
    ): TapCall<Unit, UInt> {
        val request = putProfileIdRequest(key)
        return context.getServiceCallRunner().toCall(request);
    }


    fun putProfileIdRequest(
        key: UInt
    ): TapRequest<Unit, UInt> {
        return R.putProfileId.resolveParameters(key)
    }

    object R {
        /**
         * clearCode (POST) and appendCode (PUT) target the same path and alias, so the method
         * alone tells them apart. clearCode publishes nothing, because its pointer is null.
         */
        @JvmField
        val clearCode = TapRequestDefinition.create<Unit, Unit>(
            method = TapRequestFrame.MethodType.POST,
            path = "/1024//74",
            alias = "/jvm/code",
            exclusive = false,
            publishAllResponse = false,
            publishedResponsePointer = null
        )

        @JvmField
        val appendCode = TapRequestDefinition.createWithEmptyResponse<Unit, ByteArray>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/1024//74",
            alias = "/jvm/code",
            requestBodyConverter = ConverterMapping.bytes,
            exclusive = false,
            publishAllResponse = false,
            publishedResponsePointer = "jvm.code"
        )

        /**
         * The profile id is read and written through ConverterMapping.uint16 on one shared path
         * and pointer. Keep both directions in step so a written id reads back unchanged.
         */
        @JvmField
        val getProfileId = TapRequestDefinition.create<UInt, Unit>(
            method = TapRequestFrame.MethodType.GET,
            path = "/1024//66",
            alias = "/jvm/profile-id",
            responseBodyConverter = ConverterMapping.uint16,
            exclusive = false,
            publishAllResponse = false,
            publishedResponsePointer = "jvm.profileId"
        )

        @JvmField
        val putProfileId = TapRequestDefinition.createWithEmptyResponse<Unit, UInt>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/1024//66",
            alias = "/jvm/profile-id",
            requestBodyConverter = ConverterMapping.uint16,
            exclusive = false,
            publishAllResponse = false,
            publishedResponsePointer = "jvm.profileId"
        )

    }
}
