/*
 * Tap details that openApp copies into launch extras; a null protocolType is omitted.
 */
package com.gartaria.android.applibrary.navigator

import com.gartaria.android.communication.client.impl.protocol.HostProtocol

data class OpenExternalAppTapInfo(
    val serialNumber: String,
    val appName: String,
    val appPath: String,
    val protocolType: HostProtocol?
)
