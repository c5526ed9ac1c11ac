/*
 * Queries a device for its configuration version, Wi-Fi hostname and reboot flag, and records each
 * problem found as a TapConfigInconsistencyType in a shared list. check runs the version step
 * first and runs the Wi-Fi step only when that step reports a configured device; the reboot step
 * always runs last. Each step adds its type at most once and removes it when the condition clears,
 * so one instance can be reused across calls. Device errors propagate out of check and leave the
 * updates made so far in place.
 */
package com.gartaria.android.communicationapp.app.service

import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.device.api.client.exceptions.DeviceClientException
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.response.ResponseError
import com.gartaria.android.device.device.impl.model.HostProtocol as TapHostProtocol

class TapConfigConsistencyCheck(private var tap: GartaRiaDevice) {
    /**
     * check returns this same list object, so callers holding it see changes made by later calls.
     */
    var inconsistency: MutableList<TapConfigInconsistencyType> = ArrayList()

    @Throws(DeviceClientException::class, ResponseError::class)
    fun check(): List<TapConfigInconsistencyType> {
        // checkTapConfig returns true only for an unconfigured device; in that case any
        // INVALID_WIFI_CONNECTION_INFO entry from an earlier call is left as it was.
        if (!checkTapConfig()) {
            checkTapConfigWifi()
        }
        checkRebootRequired()
        return inconsistency
    }

    private fun checkRebootRequired() {
        if (tap.isRebootRequired) {
            if (TapConfigInconsistencyType.TAP_REBOOT_REQUIRED !in inconsistency) inconsistency.add(TapConfigInconsistencyType.TAP_REBOOT_REQUIRED)
        } else {
            inconsistency.remove(TapConfigInconsistencyType.TAP_REBOOT_REQUIRED)
        }
    }

    @Throws(DeviceClientException::class, ResponseError::class)
    private fun checkTapConfigWifi() {
        val protocol = tap.protocol
        // A null protocol makes both comparisons false, so the device is then queried for its
        // available protocols.
        if (protocol?.type == HostProtocol.WIFI ||
            protocol?.type == HostProtocol.WEBSOCKET
        ) {
            inconsistency.remove(TapConfigInconsistencyType.INVALID_WIFI_CONNECTION_INFO)
            return
        }
        // A missing body becomes an empty list, which has no WIFI entry, so the Wi-Fi flag is
        // cleared below.
        val availableHostProtocols: List<TapHostProtocol> =
            tap.service.gartaria.getAvailableHostProtocols().execute().bodyOrNull()
                ?: listOf()
        if (availableHostProtocols.contains(TapHostProtocol.WIFI)) {
            val wifiHostname: String = tap.service.wifi.getHostname().execute().body()
            if (wifiHostname.isEmpty()
                || "0.0.0.0" == wifiHostname
            ) {
                if (TapConfigInconsistencyType.INVALID_WIFI_CONNECTION_INFO !in inconsistency) inconsistency.add(TapConfigInconsistencyType.INVALID_WIFI_CONNECTION_INFO)
            } else {
                inconsistency.remove(TapConfigInconsistencyType.INVALID_WIFI_CONNECTION_INFO)
            }
        } else {
            inconsistency.remove(TapConfigInconsistencyType.INVALID_WIFI_CONNECTION_INFO)
        }
    }

    @Throws(DeviceClientException::class, ResponseError::class)
    private fun checkTapConfig(): Boolean {
        // A missing body becomes an empty version, which matches neither fixed version below, so
        // both NOT_CONFIGURED and CONFIG_MODE are cleared.
        val configVersion: String = tap.service.gartaria.getConfigVersion().execute().bodyOrNull() ?: ""
        val isTapNotConfigured = "0.0.0" == configVersion
        if (isTapNotConfigured) {
            if (TapConfigInconsistencyType.NOT_CONFIGURED !in inconsistency) inconsistency.add(TapConfigInconsistencyType.NOT_CONFIGURED)
        } else {
            inconsistency.remove(TapConfigInconsistencyType.NOT_CONFIGURED)
        }
        // The two version strings differ, so at most one of NOT_CONFIGURED and CONFIG_MODE is
        // present after this step.
        if (configVersion == "255.255.65535") {
            if (TapConfigInconsistencyType.CONFIG_MODE !in inconsistency) inconsistency.add(TapConfigInconsistencyType.CONFIG_MODE)
        } else {
            inconsistency.remove(TapConfigInconsistencyType.CONFIG_MODE)
        }
        return isTapNotConfigured
    }
}
