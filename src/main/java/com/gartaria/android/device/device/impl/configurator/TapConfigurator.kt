/*
 * Runs the configuration steps for the device reached through the context's tap, using the
 * device's firmware and gartaria services. setupConfigState refuses to continue unless firmware is
 * NORMAL, then writes the fixed version "255.255.65535". applyConfig writes a new version, pauses,
 * then asks the device to reload. isConfigured reads the stored version back as a number.
 */
package com.gartaria.android.device.device.impl.configurator

import com.gartaria.android.communication.client.impl.TapClientError
import com.gartaria.android.communication.client.impl.converter.body.UnsignedIntegerConverter
import com.gartaria.android.device.api.client.exceptions.DeviceClientException
import com.gartaria.android.device.device.api.TapExtensionContext
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.model.FirmwareState
import com.gartaria.android.device.device.impl.response.DeviceResponseError
import com.gartaria.android.device.device.impl.response.ResponseError
import com.gartaria.android.device.device.impl.response.UnexpectedResponseBodyException

class TapConfigurator(
        val context: TapExtensionContext
) {

    /**
     * A getter, so each use reads context.tap again instead of keeping a copy.
     */
    val tap: GartaRiaDevice
        get() = context.tap

    @Throws(TapClientError::class, DeviceClientException::class, ResponseError::class)
    fun setupConfigState() {
        // get() waits for the firmware state before anything is written to the device.
        val state: FirmwareState = tap.service.firmware.getState().get()
        // Any state other than NORMAL throws here, so no version is written in that case.
        if (state != FirmwareState.NORMAL) {
            throw TapConfiguratorError.unexpectedFirmwareState(state)
        }
        tap.service.gartaria.putConfigVersion("255.255.65535")
                .execute().successful()
    }

    @Throws(DeviceClientException::class, DeviceResponseError::class, InterruptedException::class)
    fun applyConfig(newVersion: String = "1.0.0") {
        tap.service.gartaria.putConfigVersion(newVersion)
                .execute()
                .successful()
        // Sleeps 400 ms on the calling thread between the version write and the reload, and can
        // throw InterruptedException.
        Thread.sleep(400)
        tap.service.gartaria.reloadConfig()
                .execute()
                .successful()
    }

    @Throws(DeviceClientException::class, DeviceResponseError::class, UnexpectedResponseBodyException::class)
    fun isConfigured(cache: Boolean = false): Boolean {
        // The cache flag is passed to execute and the body is decoded as an unsigned 32-bit value.
        // Any nonzero value means configured, so 0 gives false and 1 gives true.
        return tap.service.gartaria.getConfigVersion().execute(cache)
                .body(UnsignedIntegerConverter.uint32()) != 0u
    }
}
