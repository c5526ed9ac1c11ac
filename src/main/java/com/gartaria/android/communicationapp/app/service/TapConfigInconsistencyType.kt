/*
 * The kinds of device configuration problems that TapConfigConsistencyCheck reports.
 */
package com.gartaria.android.communicationapp.app.service

enum class TapConfigInconsistencyType {
    INVALID_WIFI_CONNECTION_INFO,
    NOT_CONFIGURED,
    CONFIG_MODE,
    TAP_REBOOT_REQUIRED
}
