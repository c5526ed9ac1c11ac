package com.gartaria.android.communicationapp.app.ui.device

import com.gartaria.android.communicationapp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the firmware from the source chosen in the previous step, then goes on to apply it.
 */
class StepDownloadSourceFileFragment : LoadingFragmentStep() {
    override fun onSelected() {
        super.onSelected()

        binding.model?.title = getString(R.string.firmware_update_download_title)
        binding.model?.description = getString(R.string.firmware_update_download_message)
        binding.model?.notifyChange()

        onRunStep(firmwareUpdater.loadSourceFile(requireContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    proceed()
                })
    }
}
