/*
 * Firmware-apply step. Each time it is selected, including through retry, it resets the model to a
 * running-update title, description and fresh progress. It then runs
 * firmwareUpdater.runFirmwareUpdate through onRunStep, which sets hasComplete and enables Next on
 * completion.
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.util.Log
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.component.UIProgressState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StepApplyFirmwareUpdateFragment : LoadingFragmentStep() {
    override fun onSelected() {
        super.onSelected()

        binding.model?.title = getString(R.string.dialog_title_running_firmware_update)
        binding.model?.description = getString(R.string.dialog_message_running_firmware_update)
        binding.model?.progress = UIProgressState(0L,0L)
        binding.model?.notifyChange()

        // Work runs on the IO scheduler, while results are delivered on the main thread, because
        // the binding model updates views.
        onRunStep(firmwareUpdater.runFirmwareUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // doOnComplete runs before the completion Action in onRunStep, so proceed()
                    // happens before onStepSuccessful. The error is logged here and then handled
                    // by the error consumer in onRunStep.
                    proceed()
                }.doOnError {
                    Log.w(TAG, "Step error", it)
                })
    }
}
