/*
 * Shows a Wi-Fi form (SSID and key) in an AlertDialog whose fields are data-bound to a ViewModel
 * shared with the host activity. The view is inflated once in onCreateDialog, and onCreateView
 * reuses that binding. After the view exists, the SSID is prefilled from the current connection.
 * Pressing confirm does not close the dialog; it posts the dialog into onSubmit, so whoever
 * observes that field decides when to dismiss it.
 */
package com.gartaria.android.communicationapp.app.ui.device.dialog

import android.app.Dialog
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.databinding.DialogWifiParamBinding

open class WifiEditDialog : DialogFragment() {
    private var binding: DialogWifiParamBinding? = null

    /**
     * Scoped to the activity, so the host sees the same ssid, key and onSubmit values as the form.
     */
    private val viewModel by activityViewModels<ViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity()).apply {
            val view = inflateView(requireActivity().layoutInflater)

            setCancelable(true)
            setTitle(R.string.dialog_title_configure_wifi)
            setView(view)

            // A null listener here only creates the button; its real handler is attached once the
            // dialog is shown.
            setPositiveButton(
                R.string.btn_confirm,
                null
            )
            setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        }.create().apply {
            // Replace the default click handling so the dialog is not dismissed automatically
            setOnShowListener {
                getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    // Here this is the AlertDialog from create(), handed over so the observer can
                    // dismiss it.
                    viewModel.onSubmit.value = this
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateDialog has normally inflated already, so the existing binding is reused rather
        // than inflating a second one.
        if (binding?.root == null) {
            inflateView(
                inflater,
                container
            )
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fillFormWithDefaults()
    }

    private fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup? = null
    ): View {
        val binding: DialogWifiParamBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_wifi_param,
            container,
            false
        )
        binding.viewModel = viewModel
        // Bound to the dialog fragment lifecycle, so observation ends when the dialog is destroyed.
        binding.lifecycleOwner = this
        this.binding = binding
        return binding.root
    }

    private fun fillFormWithDefaults() {
        // The SSID lookup only runs on API 23 and above; on older versions ssid is left unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val wifiManager =
                requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            val ssid = wifiManager?.connectionInfo?.ssid
            // A quoted name such as "\"Home\"" becomes "Home". The length check stops a lone
            // quote, which both starts and ends with a quote, from reaching substring(1, 0), which
            // would throw.
            if (ssid != null && ssid.length >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                // Strip the surrounding quotes of the SSID
                viewModel.ssid.value = ssid.substring(1, ssid.length - 1)
            }
        }
    }

    open class ViewModel : androidx.lifecycle.ViewModel() {
        val ssid = MutableLiveData<String>()
        val key = MutableLiveData<String>()
        val error = MutableLiveData<String>()
        val isLoading = MutableLiveData<Boolean>(false)
        /**
         * Carries the dialog to dismiss, not a submitted value.
         */
        val onSubmit = MutableLiveData<Dialog>()
    }

    companion object {
        const val TAG = "WifiEditDialog"
    }
}
