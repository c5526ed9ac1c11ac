/*
 * Wraps the firmware endpoints under the /5//N paths: posting a package, starting an update,
 * reading the firmware state and checking a CRC. As in the device service, each xxxRequest method
 * resolves a definition from the shared object R into a TapRequest. The matching call then passes
 * it to context.serviceCallRunner.toCall to get a TapCall. All four call methods carry
 * @Deprecated, while their Request builders do not.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.CrcCheckBody
import com.gartaria.android.device.device.impl.model.FirmwareState
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

class FirmwareService(
        val context: TapServiceContext
) {
    /**
     * Bodyless POST to /5//0, with Unit on both sides, so nothing is encoded or decoded.
     */
    fun postPackageRequest(): TapRequest<Unit,Unit> = 
        R.postPackage.resolveParameters()
    
    /**
     * The deprecation applies only at the call level, so postPackageRequest can still be used
     * without a warning.
     */
    @RequiredTapVersion(min = "1.0")
    @Deprecated(
        message = "postPackage is deprecated"
    )
    fun postPackage(): TapCall<Unit,Unit> =
        context.serviceCallRunner.toCall(
            postPackageRequest()
        )


    /***
    Request to start an firmware update 
    */
    fun postUpdateRequest(): TapRequest<Unit,Unit> = 
        R.postUpdate.resolveParameters()
    
    /***
           Request to start an firmware update 
    */
    @RequiredTapVersion(min = "1.0")
    @Deprecated(
        message = "postUpdate is deprecated"
    )
    fun postUpdate(): TapCall<Unit,Unit> =
        context.serviceCallRunner.toCall(
            postUpdateRequest()
        )


    /***
    Access the actual firmware state 
    */
    fun getStateRequest(): TapRequest<FirmwareState,Unit> = 
        R.getState.resolveParameters()
    
    /***
           Access the actual firmware state 
    */
    @RequiredTapVersion(min = "1.0")
    @Deprecated(
        message = "getState is deprecated"
    )
    fun getState(): TapCall<FirmwareState,Unit> =
        context.serviceCallRunner.toCall(
            getStateRequest()
        )


    /***
    Check crc of firmware 
    */
    fun postCrcCheckRequest(
        data: CrcCheckBody
    ): TapRequest<ByteArray,CrcCheckBody> = 
        R.postCrcCheck.resolveParameters(data)
    
    /***
           Check crc of firmware 
    */
    @RequiredTapVersion(min = "1.0")
    @Deprecated(
        message = "postCrcCheck is deprecated"
    )
    /**
     * Passes data through unchanged to postCrcCheckRequest, which puts it into the request as the
     * body.
     */
    fun postCrcCheck(
        data: CrcCheckBody
    ): TapCall<ByteArray,CrcCheckBody> =
        context.serviceCallRunner.toCall(
            postCrcCheckRequest(
                data = data
            )
        )

    object R {
        @JvmField
        val postPackage = TapRequestDefinition.create(
            method = TapRequestFrame.MethodType.POST,
            path = "/5//0",
            pathAlias = "/firmware/package"
        )
        // The path suffixes in this object are 0, 2, 3 and 6, not consecutive.
        @JvmField
        val postUpdate = TapRequestDefinition.create(
            method = TapRequestFrame.MethodType.POST,
            path = "/5//2",
            pathAlias = "/firmware/update"
        )
        // Its own converter decodes the reply into a FirmwareState.
        @JvmField
        val getState = TapRequestDefinition.create<FirmwareState>(
            method = TapRequestFrame.MethodType.GET,
            path = "/5//3",
            pathAlias = "/firmware/state",
            responseBodyConverter = ConverterMapping.firmwareState
        )
        // The two type arguments give the response ByteArray first and the request body
        // CrcCheckBody second. The body is encoded by crcCheckBody, and the reply is returned as
        // raw bytes, so any check of the result is left to the caller.
        @JvmField
        val postCrcCheck = TapRequestDefinition.create<ByteArray,CrcCheckBody>(
            method = TapRequestFrame.MethodType.POST,
            path = "/5//6",
            pathAlias = "/firmware/crc-check",
            responseBodyConverter = ConverterMapping.bytes,
            requestBodyConverter = ConverterMapping.crcCheckBody
        )
    }
}
