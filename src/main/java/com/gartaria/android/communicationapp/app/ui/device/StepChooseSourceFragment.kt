/*
 * Lets the user pick where the firmware comes from and stores that choice as firmwareUpdater's
 * sourceFileProvider. The online dialog picks a cloud provider or an S3 provider for the tap. The
 * local path opens the system document picker and, when onActivityResult brings back a document,
 * wraps its uri in a LocalFileProvider. Either path calls proceed right after the provider is set.
 * verifyStep reports an error while no provider is set.
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.core.FirmwareUpdater
import com.gartaria.android.communicationapp.databinding.FragmentFirmwareUpdateStepChooseSourceBinding
import com.stepstone.stepper.VerificationError

/**
 * Sets the updater's source: online (the TAP cloud's package or the firmware bucket on S3) or a
 * file picked from the storage, then goes on to the download.
 */
class StepChooseSourceFragment : DefaultFragmentStep() {
    companion object {
        /**
         * Request code that ties the document picker's result back to this fragment in
         * onActivityResult.
         */
        const val REQUEST_LOCAL_FILE = 1
    }

    lateinit var binding: FragmentFirmwareUpdateStepChooseSourceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_firmware_update_step_choose_source, container, false)
        binding.model = BindingModel()
        return binding.root
    }

    /**
     * Returns the choose-source prompt as an error while sourceFileProvider is null, and null once
     * any provider has been set.
     */
    override fun verifyStep(): VerificationError? =
        if (firmwareUpdater.sourceFileProvider == null) VerificationError(getString(R.string.firmware_update_choose_source)) else null

    override fun onSelected() {
    }

    override fun onError(error: VerificationError) {
    }

    /**
     * Sets the provider and advances at once. A dismissed dialog or a cancelled picker never
     * reaches here, so the step keeps its current provider.
     */
    private fun useSource(provider: FirmwareUpdater.SourceFileProvider) {
        firmwareUpdater.sourceFileProvider = provider
        proceed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Needs all three checks: a result for another request code, a cancelled picker (result
        // not OK) or an intent without a data uri leaves the source unchanged.
        if (requestCode == REQUEST_LOCAL_FILE && resultCode == Activity.RESULT_OK && uri != null) {
            useSource(FirmwareUpdater.LocalFileProvider(uri))
        }
    }

    inner class BindingModel : BaseObservable() {
        /**
         * The dialog's which is 0 for its first item, the cloud package; any other index picks the
         * S3 provider.
         */
        fun fromOnlineFile() {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.firmware_update_source_online)
                .setItems(arrayOf(getString(R.string.firmware_update_source_cloud), getString(R.string.firmware_update_source_s3))) { _, which ->
                    useSource(if (which == 0) FirmwareUpdater.FirmwareUpdateServerProvider(tap) else FirmwareUpdater.S3FileProvider(tap))
                }
                .show()
        }

        fun fromLocalFile() {
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*"), REQUEST_LOCAL_FILE)
        }
    }
}
