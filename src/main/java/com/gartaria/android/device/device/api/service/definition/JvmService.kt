/*
 * Builds requests and calls for the device's JVM code and profile id. Each ...Request method
 * resolves a definition from the nested R object, and each call method passes the result to
 * context.serviceCallRunner. None of the paths has a placeholder, so resolveParameters receives at
 * most a body argument. The code operations are annotated with minimum version 1.90, while the
 * profile id operations carry 1.0.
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
 * API to manage the JVM code and profile id
 */
class JvmService(val context: TapServiceContext) {
    @RequiredTapVersion(min = "1.90")
    fun clearCode(

    ): TapCall<Unit, Unit> {
        val request = clearCodeRequest()
        return context.serviceCallRunner.toCall(request);
    }


    fun clearCodeRequest(

    ): TapRequest<Unit, Unit> {
        return R.clearCode.resolveParameters()
    }

    @RequiredTapVersion(min = "1.90")
    fun appendCode(
        value: ByteArray
    ): TapCall<Unit, ByteArray> {
        val request = appendCodeRequest(value)
        return context.serviceCallRunner.toCall(request);
    }


    fun appendCodeRequest(
        value: ByteArray
    ): TapRequest<Unit, ByteArray> {
        // Sends value as the body of a single PUT. This class keeps no state about earlier
        // appends, so the caller decides how appendCode and clearCode are ordered.
        return R.appendCode.resolveParameters(value)
    }

    @RequiredTapVersion(min = "1.0")
    fun getProfileId(

    ): TapCall<UInt, Unit> {
        val request = getProfileIdRequest()
        return context.serviceCallRunner.toCall(request);
    }


    fun getProfileIdRequest(

    ): TapRequest<UInt, Unit> {
        // The reply is decoded by the uint16 converter into a UInt.
        return R.getProfileId.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putProfileId(
        key: UInt
    ): TapCall<Unit, UInt> {
        val request = putProfileIdRequest(key)
        return context.serviceCallRunner.toCall(request);
    }


    fun putProfileIdRequest(
        key: UInt
    ): TapRequest<Unit, UInt> {
        // The key is encoded with the same uint16 converter that getProfileId decodes with.
        return R.putProfileId.resolveParameters(key)
    }

    object R {
        /**
         * POST with no body on the code path, which it shares with appendCode; the two differ only
         * in method. Its configKey is null, unlike every other definition in this file.
         */
        @JvmField
        val clearCode = TapRequestDefinition.create(
            method = TapRequestFrame.MethodType.POST,
            path = "/1024//74",
            pathAlias = "/jvm/code",
            rebootRequired = false,
            configModeRequired = false,
            configKey = null
        )

        @JvmField
        val appendCode = TapRequestDefinition.createWithEmptyResponse<ByteArray>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/1024//74",
            pathAlias = "/jvm/code",
            requestBodyConverter = ConverterMapping.bytes,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "jvm.code"
        )

        /**
         * The get and put for the profile id share path, pathAlias, configKey and the uint16
         * converter.
         */
        @JvmField
        val getProfileId = TapRequestDefinition.create<UInt>(
            method = TapRequestFrame.MethodType.GET,
            path = "/1024//66",
            pathAlias = "/jvm/profile-id",
            responseBodyConverter = ConverterMapping.uint16,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "jvm.profileId"
        )

        @JvmField
        val putProfileId = TapRequestDefinition.createWithEmptyResponse<UInt>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/1024//66",
            pathAlias = "/jvm/profile-id",
            requestBodyConverter = ConverterMapping.uint16,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "jvm.profileId"
        )

    }
}
