/*
 * Exposes the device's time settings as typed calls: NTP server name, time zone and local time.
 * Each public method resolves a static TapRequestDefinition from R through its ...Request method
 * and wraps it with context.serviceCallRunner.toCall. NTP server and time zone are plain strings
 * encoded with ConverterMapping.ascii and can be read and written. Local time can only be read and
 * is decoded with ConverterMapping.localTime. Every call here carries a minimum version of 1.107.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.LocalTime
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

import kotlin.jvm.JvmField

class TimeService(
    val context: TapServiceContext
) {

    /**
     * The name is decoded with the same ascii converter that putNtpServer uses to encode it, over
     * the same route pair.
     */
    @RequiredTapVersion(min = "1.107")
    fun getNtpServer(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getNtpServerRequest())
    }

    /**
     * Exposes the resolved request apart from the call runner, and getNtpServer builds its call
     * from it.
     */
    fun getNtpServerRequest(): TapRequest<String, Unit> {
        return R.getNtpServer.resolveParameters()
    }

    /**
     * Writes with PUT. The definition has an empty response, so the call yields Unit rather than
     * the stored name.
     */
    @RequiredTapVersion(min = "1.107")
    fun putNtpServer(serverName: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putNtpServerRequest(serverName))
    }

    fun putNtpServerRequest(serverName: String): TapRequest<Unit, String> {
        return R.putNtpServer.resolveParameters(serverName)
    }

    @RequiredTapVersion(min = "1.107")
    fun getTimeZone(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getTimeZoneRequest())
    }

    fun getTimeZoneRequest(): TapRequest<String, Unit> {
        return R.getTimeZone.resolveParameters()
    }

    /**
     * The argument is the time zone string sent as the request body, encoded with
     * ConverterMapping.ascii. Its definition shares the route pair of getTimeZone.
     */
    @RequiredTapVersion(min = "1.107")
    fun putTimeZone(serverName: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putTimeZoneRequest(serverName))
    }

    fun putTimeZoneRequest(serverName: String): TapRequest<Unit, String> {
        return R.putTimeZone.resolveParameters(serverName)
    }

    /**
     * Only a getter exists for local time, because R holds no write definition for it.
     */
    @RequiredTapVersion(min = "1.107")
    fun getLocalTime(): TapCall<LocalTime, Unit> {
        return context.serviceCallRunner.toCall(getLocalTimeRequest())
    }

    fun getLocalTimeRequest(): TapRequest<LocalTime, Unit> {
        return R.getLocalTime.resolveParameters()
    }

    /**
     * The NTP server and time zone definitions pass a string as their last argument, the same
     * string for the get and put of each resource. getLocalTime passes null there instead.
     */
    object R {
        @JvmField
        val getNtpServer: TapRequestDefinition<String, Unit> =
            TapRequestDefinition.create(
                TapRequestFrame.MethodType.GET,
                "/1024//77",
                "/time/ntp-server",
                ConverterMapping.ascii,
                false,
                false,
                "tap.time.ntpServer"
            )

        @JvmField
        val putNtpServer: TapRequestDefinition<Unit, String> =
            TapRequestDefinition.createWithEmptyResponse(
                TapRequestFrame.MethodType.PUT,
                "/1024//77",
                "/time/ntp-server",
                ConverterMapping.ascii,
                false,
                false,
                "tap.time.ntpServer"
            )

        @JvmField
        val getTimeZone: TapRequestDefinition<String, Unit> =
            TapRequestDefinition.create(
                TapRequestFrame.MethodType.GET,
                "/1024//78",
                "/time/time-zone",
                ConverterMapping.ascii,
                false,
                false,
                "tap.time.zone"
            )

        @JvmField
        val putTimeZone: TapRequestDefinition<Unit, String> =
            TapRequestDefinition.createWithEmptyResponse(
                TapRequestFrame.MethodType.PUT,
                "/1024//78",
                "/time/time-zone",
                ConverterMapping.ascii,
                false,
                false,
                "tap.time.zone"
            )

        @JvmField
        val getLocalTime: TapRequestDefinition<LocalTime, Unit> =
            TapRequestDefinition.create(
                TapRequestFrame.MethodType.GET,
                "/1024//79",
                "/time/local-time",
                ConverterMapping.localTime,
                false,
                false,
                null
            )
    }
}
