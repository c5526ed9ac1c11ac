package com.gartaria.android.communicationapp.app.ui.device

import com.gartaria.android.device.device.impl.GartaRiaDevice

/**
 * Implementers expose the one GartaRiaDevice their dependents should use.
 */
interface DeviceInstanceProvider {
    val device: GartaRiaDevice
}
