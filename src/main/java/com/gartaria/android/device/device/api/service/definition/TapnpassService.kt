/*
 * Exposes the /tapnpass endpoints as typed calls: protocol configuration, status, action,
 * control-in and control-out. Each public call method gets its TapRequest from the matching
 * ...Request method, which resolves a static TapRequestDefinition held in R, then hands it to
 * context.serviceCallRunner.toCall. The definitions in R exist once and are shared by every
 * instance, so a service instance holds nothing but its context. In every signature here the
 * second type argument matches the value passed in, and it is Unit when the method takes no
 * argument.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.AdpControlIn
import com.gartaria.android.device.device.impl.model.AdpControlOut
import com.gartaria.android.device.device.impl.model.AdpStats
import com.gartaria.android.device.device.impl.model.TapnpassProtocolConfiguration
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

import kotlin.jvm.JvmField

/**
 * Every method is a one-line delegation, so adding an endpoint means adding a definition to R plus
 * a Request and call pair that resolve it.
 */
class TapnpassService(
    val context: TapServiceContext
) {

    /**
     * The configuration is decoded through ConverterMapping.reversedTapnpassProtocolConfiguration,
     * the same converter that the set and put definitions use to encode it.
     */
    @RequiredTapVersion(min = "1.0")
    fun getProtocolConfiguration(): TapCall<TapnpassProtocolConfiguration, Unit> = context.serviceCallRunner.toCall(getProtocolConfigurationRequest())

    /**
     * Returns the resolved request without wrapping it, so callers can use the TapRequest apart
     * from the call runner. The call method above goes through here rather than resolving R
     * itself.
     */
    fun getProtocolConfigurationRequest(): TapRequest<TapnpassProtocolConfiguration, Unit> = R.getProtocolConfiguration.resolveParameters()

    /**
     * Sends the configuration with POST. putProtocolConfiguration uses the same route pair and
     * converter and differs only in using PUT.
     */
    @RequiredTapVersion(min = "1.0")
    fun setProtocolConfiguration(value: TapnpassProtocolConfiguration): TapCall<Unit, TapnpassProtocolConfiguration> = context.serviceCallRunner.toCall(setProtocolConfigurationRequest(value))

    fun setProtocolConfigurationRequest(value: TapnpassProtocolConfiguration): TapRequest<Unit, TapnpassProtocolConfiguration> = R.setProtocolConfiguration.resolveParameters(value)

    /**
     * Same as setProtocolConfiguration except for the PUT method type. Both definitions use
     * createWithEmptyResponse, so neither call yields a configuration back.
     */
    @RequiredTapVersion(min = "1.0")
    fun putProtocolConfiguration(value: TapnpassProtocolConfiguration): TapCall<Unit, TapnpassProtocolConfiguration> = context.serviceCallRunner.toCall(putProtocolConfigurationRequest(value))

    fun putProtocolConfigurationRequest(value: TapnpassProtocolConfiguration): TapRequest<Unit, TapnpassProtocolConfiguration> = R.putProtocolConfiguration.resolveParameters(value)

    @RequiredTapVersion(min = "1.0")
    fun getStatus(): TapCall<AdpStats, Unit> = context.serviceCallRunner.toCall(getStatusRequest())

    fun getStatusRequest(): TapRequest<AdpStats, Unit> = R.getStatus.resolveParameters()

    /**
     * The bytes go out through ConverterMapping.bytes with no typed model. The Deprecated
     * annotation makes the compiler warn at every Kotlin call site.
     */
    @Deprecated(message = "postAction is deprecated")
    @RequiredTapVersion(min = "1.0")
    fun postAction(data: ByteArray): TapCall<Unit, ByteArray> = context.serviceCallRunner.toCall(postActionRequest(data))

    fun postActionRequest(data: ByteArray): TapRequest<Unit, ByteArray> = R.postAction.resolveParameters(data)

    /**
     * The control-in and control-out calls carry a higher minimum version, 1.51, than the 1.0 on
     * the other calls in this class.
     */
    @RequiredTapVersion(min = "1.51")
    fun getControlIn(): TapCall<AdpControlIn, Unit> = context.serviceCallRunner.toCall(getControlInRequest())

    fun getControlInRequest(): TapRequest<AdpControlIn, Unit> = R.getControlIn.resolveParameters()

    /**
     * Writes with POST to the same route pair as getControlIn. Its definition has an empty
     * response, so the call yields Unit.
     */
    @RequiredTapVersion(min = "1.51")
    fun setControlIn(data: AdpControlIn): TapCall<Unit, AdpControlIn> = context.serviceCallRunner.toCall(setControlInRequest(data))

    fun setControlInRequest(data: AdpControlIn): TapRequest<Unit, AdpControlIn> = R.setControlIn.resolveParameters(data)

    @RequiredTapVersion(min = "1.51")
    fun getControlOut(): TapCall<AdpControlOut, Unit> = context.serviceCallRunner.toCall(getControlOutRequest())

    fun getControlOutRequest(): TapRequest<AdpControlOut, Unit> = R.getControlOut.resolveParameters()

    /**
     * Unlike setControlIn, this POST is typed to yield an AdpControlOut back. Its definition is
     * built with create and an extra converter rather than with createWithEmptyResponse.
     */
    @RequiredTapVersion(min = "1.51")
    fun setAdpControlOut(data: AdpControlOut): TapCall<AdpControlOut, AdpControlOut> = context.serviceCallRunner.toCall(setAdpControlOutRequest(data))

    fun setAdpControlOutRequest(data: AdpControlOut): TapRequest<AdpControlOut, AdpControlOut> = R.setAdpControlOut.resolveParameters(data)

    object R {
        @JvmField
        val getProtocolConfiguration: TapRequestDefinition<TapnpassProtocolConfiguration, Unit> =
            TapRequestDefinition.create(
                TapRequestFrame.MethodType.GET,
                "/1027//21",
                "/tapnpass/protocol-configuration",
                ConverterMapping.reversedTapnpassProtocolConfiguration,
                false,
                false,
                null
            )

        @JvmField
        val setProtocolConfiguration: TapRequestDefinition<Unit, TapnpassProtocolConfiguration> =
            TapRequestDefinition.createWithEmptyResponse(
                TapRequestFrame.MethodType.POST,
                "/1027//21",
                "/tapnpass/protocol-configuration",
                ConverterMapping.reversedTapnpassProtocolConfiguration,
                false,
                false,
                null
            )

        @JvmField
        val putProtocolConfiguration: TapRequestDefinition<Unit, TapnpassProtocolConfiguration> =
            TapRequestDefinition.createWithEmptyResponse(
                TapRequestFrame.MethodType.PUT,
                "/1027//21",
                "/tapnpass/protocol-configuration",
                ConverterMapping.reversedTapnpassProtocolConfiguration,
                false,
                false,
                null
            )

        @JvmField
        val getStatus: TapRequestDefinition<AdpStats, Unit> =
            TapRequestDefinition.create(
                TapRequestFrame.MethodType.GET,
                "/1027//36",
                "/tapnpass/status",
                ConverterMapping.adpStats,
                false,
                false,
                null
            )

        @JvmField
        val postAction: TapRequestDefinition<Unit, ByteArray> =
            TapRequestDefinition.createWithEmptyResponse(
                TapRequestFrame.MethodType.POST,
                "/1027//39",
                "/tapnpass/action",
                ConverterMapping.bytes,
                false,
                false,
                null
            )

        @JvmField
        val getControlIn: TapRequestDefinition<AdpControlIn, Unit> =
            TapRequestDefinition.create(
                TapRequestFrame.MethodType.GET,
                "/1027//41",
                "/tapnpass/control-in",
                ConverterMapping.adpControlIn,
                false,
                false,
                null
            )

        @JvmField
        val setControlIn: TapRequestDefinition<Unit, AdpControlIn> =
            TapRequestDefinition.createWithEmptyResponse(
                TapRequestFrame.MethodType.POST,
                "/1027//41",
                "/tapnpass/control-in",
                ConverterMapping.adpControlIn,
                false,
                false,
                null
            )

        @JvmField
        val getControlOut: TapRequestDefinition<AdpControlOut, Unit> =
            TapRequestDefinition.create(
                TapRequestFrame.MethodType.GET,
                "/1027//42",
                "/tapnpass/control-out",
                ConverterMapping.adpControlOut,
                false,
                false,
                null
            )

        // Passes ConverterMapping.adpControlOut twice, one converter argument more than the other
        // create calls here, which matches a definition typed AdpControlOut on both sides.
        @JvmField
        val setAdpControlOut: TapRequestDefinition<AdpControlOut, AdpControlOut> =
            TapRequestDefinition.create(
                TapRequestFrame.MethodType.POST,
                "/1027//42",
                "/tapnpass/control-out",
                ConverterMapping.adpControlOut,
                ConverterMapping.adpControlOut,
                false,
                false,
                null
            )
    }

}
