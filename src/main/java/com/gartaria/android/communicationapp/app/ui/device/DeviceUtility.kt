/*
 * Looks up a GartaRiaDevice in the default DeviceManager using a tag stored under the key
 * GartaRiaDeviceTag, read either from a Bundle or from an Intent extra. Both methods behave the
 * same way: a null container and a missing key both end in IllegalArgumentException.
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.content.Intent
import android.os.Bundle
import com.gartaria.android.device.device.api.exception.UnknownDeviceException
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager

class DeviceUtility {
    companion object {
        @JvmStatic
        @Throws(IllegalArgumentException::class, UnknownDeviceException::class)
        fun setupDeviceFromBundle(args: Bundle?): GartaRiaDevice {
            if (args != null) {
                val deviceTag = args.getString("GartaRiaDeviceTag")
                if (deviceTag != null) {
                    val deviceManager = DeviceManager.getDefaultInstance()
                    // The get operator is declared to throw UnknownDeviceException when no device
                    // has this tag.
                    return deviceManager[deviceTag]
                }
            }
            throw IllegalArgumentException("Missing bundle key GartaRiaDeviceTag")
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class, UnknownDeviceException::class)
        fun setupDeviceFromIntent(intent: Intent?): GartaRiaDevice {
            if (intent != null) {
                // The tag is read as a string extra under the same key that the Bundle variant
                // uses.
                val deviceTag = intent.getStringExtra("GartaRiaDeviceTag")
                if (deviceTag != null) {
                    val deviceManager = DeviceManager.getDefaultInstance()
                    return deviceManager[deviceTag]
                }
            }
            // This is the same exception and message as in the Bundle variant, so callers cannot
            // tell the two apart.
            throw IllegalArgumentException("Missing bundle key GartaRiaDeviceTag")
        }
    }

}
