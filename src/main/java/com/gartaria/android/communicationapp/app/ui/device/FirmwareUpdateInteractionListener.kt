/*
 * Gives firmware update steps the target device and its updater, and extends OnProceedListener for
 * advancing.
 */
package com.gartaria.android.communicationapp.app.ui.device

import com.gartaria.android.communicationapp.app.core.FirmwareUpdater
import com.gartaria.android.device.device.impl.GartaRiaDevice

interface FirmwareUpdateInteractionListener : OnProceedListener {
    val firmwareUpdater: FirmwareUpdater
    val tap: GartaRiaDevice
}
