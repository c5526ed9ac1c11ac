package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.GPIOMode
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

/**
 * Unlike the other services, this one addresses an item through a path parameter instead of a
 * fixed path.
 */
class GpioService(
        val context: TapServiceContext
) {
    /***
    GPIO mode of target device 
    @param variableId Variable id
    */
    fun getGpioModeRequest(
        variableId: UInt
    ): TapRequest<GPIOMode,Unit> = 
        R.getGpioMode.resolveParameters(pathParameters = mapOf(
            "variableId" to variableId
        ))
    
    /***
           GPIO mode of target device 
    @param variableId Variable id
    */
    @RequiredTapVersion(min = "1.0")
    fun getGpioMode(
        variableId: UInt
    ): TapCall<GPIOMode,Unit> =
        context.serviceCallRunner.toCall(
            getGpioModeRequest(
                variableId = variableId
            )
        )

    /**
     * The placeholder {variableId} appears in both path and pathAlias. It must match the map key
     * used in getGpioModeRequest, or the value is not substituted.
     */
    object R {
        // For example, variableId 7 is meant to fill path as "/1029/7/4" and pathAlias as
        // "/variable/7/gpio-mode".
        @JvmField
        val getGpioMode = TapRequestDefinition.create<GPIOMode>(
            method = TapRequestFrame.MethodType.GET,
            path = "/1029/{variableId}/4",
            pathAlias = "/variable/{variableId}/gpio-mode",
            responseBodyConverter = ConverterMapping.gPIOMode
        )
    }
}
