/*
 * Exposes one GET operation that reads a string through the stringMacaddress converter. The static
 * definition in R is resolved into a TapRequest, and the context's serviceCallRunner turns that
 * request into a TapCall.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import kotlin.jvm.JvmField

class BleService(val context: TapServiceContext) {
    
    /**
     * Holds the definition once for the class, so every getAddressRequest call resolves the same
     * shared instance.
     */
    object R {
        @JvmField
        public val getAddress: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//22",
            "/ble/address",
            ConverterMapping.stringMacaddress as BodyConverter<String>,
            false,
            false,
            null
        )
    }
    
    @RequiredTapVersion(min = "1.0")
    public fun getAddress(): TapCall<String, Unit> = context.serviceCallRunner.toCall(getAddressRequest())
    
    /**
     * Takes no body or path parameters, because neither path template contains a placeholder.
     */
    public fun getAddressRequest(): TapRequest<String, Unit> = R.getAddress.resolveParameters()
}
