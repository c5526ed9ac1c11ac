package com.gartaria.android.communicationapp.app.ui.device

import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.component.UIProgressState
import com.gartaria.android.device.util.OAsync

/**
 * First step: the TAP must have a single-packet store and a firmware recent enough to be updated;
 * otherwise its FirmwareUpdateNotAvailable error keeps the stepper here.
 */
class StepCheckTapCompatibleFragment : LoadingFragmentStep() {
    override fun onSelected() {
        super.onSelected()

        binding.model?.title = getString(R.string.firmware_update_check_title)
        binding.model?.description = getString(R.string.firmware_update_check_message)
        binding.model?.notifyChange()

        val versionMessage = getString(R.string.firmware_update_current_version)
        onRunStep(OAsync.createAsyncObservable<UIProgressState> {
            firmwareUpdater.checkTapCompatibility()
            UIProgressState(1L, 1L, String.format(versionMessage, firmwareUpdater.getCurrentVersion()))
        })
    }
}
