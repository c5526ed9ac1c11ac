/*
 * Turns a DeviceEvent into a user-facing text, or null when nothing should be shown. The event's
 * type string picks the branch: connection status, protocol change, login state or protocol error.
 * Each branch needs a non-null device, and any type that is not listed ends in null.
 */
package com.gartaria.android.communicationapp.app.ui

import android.content.Context
import com.gartaria.android.applibrary.services.devicemanager.livedata.DeviceEvent
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communicationapp.R

open class UserMessage {
    companion object {
        @JvmStatic
        fun fromDeviceEvent(event: DeviceEvent, context: Context?): String? {
            val device = event.device
            when (event.type) {
                "connectionstatuschanged" -> {
                    device?.let {
                        if (it.connectionStatus == ConnectionState.DISCONNECTED) {
                            return "Connection to device lost"
                        }
                        // Any status other than DISCONNECTED or CONNECTED yields null.
                        return if (it.connectionStatus ==
                            ConnectionState.CONNECTED
                        ) {
                            "Your are now connected over ${it.protocol?.type}"
                        } else null
                    }
                }
                "protocolchanged" -> {
                    // A null protocol is written into the text as the word null by Kotlin string
                    // templates.
                    device?.let { return "Now using communication protocol ${it.protocol?.type}" }
                }
                "authstatechanged" -> device?.let {
                    val authState = it.getAuthState()
                    return if (authState.isLoggedIn
                    ) {
                        context?.getString(
                            R.string.device_auth_state_changed_to_login,
                            authState.username
                        )
                    } else {
                        context?.getString(R.string.device_auth_state_changed_to_logout)
                    }
                }
                "protocolerror" -> device?.let {
                    // Returns null when the protocol or its last error is missing.
                    return it.protocol?.lastError?.message
                }
            }
            // Reached for unlisted types and for listed types whose device is null.
            return null
        }
    }
}
