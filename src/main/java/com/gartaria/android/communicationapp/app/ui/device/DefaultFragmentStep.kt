/*
 * Base for stepper fragments in a firmware update flow that reach the updater and device through
 * their host activity. onAttach stores the host as the listener; firmwareUpdater and tap use !! on
 * it, so they throw before attachment, while proceed does nothing then.
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.content.Context
import androidx.fragment.app.Fragment
import com.gartaria.android.communicationapp.app.core.FirmwareUpdater
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.stepstone.stepper.Step

abstract class DefaultFragmentStep : Fragment(), Step {
    var activityInteractionListener: FirmwareUpdateInteractionListener? = null

    val firmwareUpdater: FirmwareUpdater
        get() = activityInteractionListener!!.firmwareUpdater

    open fun proceed() {
        activityInteractionListener?.onProceed()
    }

    /**
     * Open so that subclasses can supply the device from another source.
     */
    open val tap: GartaRiaDevice
        get() = activityInteractionListener!!.tap

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FirmwareUpdateInteractionListener) {
            activityInteractionListener = context
        } else {
            // InternalError is an Error, not an Exception, so catch blocks for Exception do not
            // catch it.
            throw InternalError("Firmware update step must be attach to an activity that implements ${FirmwareUpdateInteractionListener::class.simpleName}")
        }
    }
}
