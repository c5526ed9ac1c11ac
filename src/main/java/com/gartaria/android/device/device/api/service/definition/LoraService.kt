/*
 * Builds requests and calls that read and write the device's LoRa ids and LoRa configuration. Each
 * ...Request method resolves a definition from the nested R object with no path parameters, and
 * each call method turns that request into a TapCall through context.serviceCallRunner. The ids
 * travel as raw bytes. The configuration is converted to and from a LoraConfig by the loraConfig
 * converter, which therefore sets the body format in both directions.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.LoraConfig
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import kotlin.jvm.JvmField

/**
 * API to manage the LoRa ids and configuration
 */
class LoraService(val context: TapServiceContext) {
    @RequiredTapVersion(min = "1.0")
    fun getIds(

    ): TapCall<ByteArray, Unit> {
        val request = getIdsRequest()
        return context.serviceCallRunner.toCall(request);
    }


    fun getIdsRequest(

    ): TapRequest<ByteArray, Unit> {
        // The response comes back through the bytes converter as a ByteArray, and this class does
        // no further parsing.
        return R.getIds.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putIds(
        value: ByteArray
    ): TapCall<Unit, ByteArray> {
        val request = putIdsRequest(value)
        return context.serviceCallRunner.toCall(request);
    }


    fun putIdsRequest(
        value: ByteArray
    ): TapRequest<Unit, ByteArray> {
        // Passes value on as the PUT body; this class checks neither its length nor its layout.
        return R.putIds.resolveParameters(value)
    }

    @RequiredTapVersion(min = "1.0")
    fun getConfig(

    ): TapCall<LoraConfig, Unit> {
        val request = getConfigRequest()
        return context.serviceCallRunner.toCall(request);
    }


    fun getConfigRequest(

    ): TapRequest<LoraConfig, Unit> {
        // Decoding into a LoraConfig is done by ConverterMapping.loraConfig, not here.
        return R.getConfig.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putConfig(
        value: LoraConfig
    ): TapCall<Unit, LoraConfig> {
        val request = putConfigRequest(value)
        return context.serviceCallRunner.toCall(request);
    }


    fun putConfigRequest(
        value: LoraConfig
    ): TapRequest<Unit, LoraConfig> {
        // Encoding uses the same loraConfig converter that getConfig decodes with.
        return R.putConfig.resolveParameters(value)
    }

    /**
     * Each setting has one GET and one PUT definition sharing path, pathAlias, converter and
     * configKey. None of them requires a reboot or config mode.
     */
    object R {
        @JvmField
        val getIds = TapRequestDefinition.create<ByteArray>(
            method = TapRequestFrame.MethodType.GET,
            path = "/1024//90",
            pathAlias = "/lora/ids",
            responseBodyConverter = ConverterMapping.bytes,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "wireless.protocols.lora.ids"
        )

        @JvmField
        val putIds = TapRequestDefinition.createWithEmptyResponse<ByteArray>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/1024//90",
            pathAlias = "/lora/ids",
            requestBodyConverter = ConverterMapping.bytes,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "wireless.protocols.lora.ids"
        )

        @JvmField
        val getConfig = TapRequestDefinition.create<LoraConfig>(
            method = TapRequestFrame.MethodType.GET,
            path = "/1024//91",
            pathAlias = "/lora/config",
            responseBodyConverter = ConverterMapping.loraConfig,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "wireless.protocols.lora.config"
        )

        @JvmField
        val putConfig = TapRequestDefinition.createWithEmptyResponse<LoraConfig>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/1024//91",
            pathAlias = "/lora/config",
            requestBodyConverter = ConverterMapping.loraConfig,
            rebootRequired = false,
            configModeRequired = false,
            configKey = "wireless.protocols.lora.config"
        )

    }
}
