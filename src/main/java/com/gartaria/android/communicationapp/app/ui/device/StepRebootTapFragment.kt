/*
 * Runs the reboot as a loading step. onSelected sets the title and description, then hands
 * onRunStep an async observable that calls tap.reboot and emits one complete progress state (1 of
 * 1) carrying the rebooted message.
 */
package com.gartaria.android.communicationapp.app.ui.device

import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.component.UIProgressState
import com.gartaria.android.device.util.OAsync

/**
 * Last step: restarts the TAP on its new firmware; Complete then goes home.
 */
class StepRebootTapFragment : LoadingFragmentStep() {
    override fun onSelected() {
        super.onSelected()

        binding.model?.title = getString(R.string.firmware_update_reboot_title)
        binding.model?.description = getString(R.string.firmware_update_reboot_message)
        binding.model?.notifyChange()

        val rebooted = getString(R.string.firmware_update_rebooted)
        onRunStep(OAsync.createAsyncObservable<UIProgressState> {
            tap.reboot()
            UIProgressState(1L, 1L, rebooted)
        })
    }
}
