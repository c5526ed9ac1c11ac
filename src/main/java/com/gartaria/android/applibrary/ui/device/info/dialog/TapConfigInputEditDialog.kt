/*
 * Edits one configuration value on a device inside a dialog: an editor fragment from the supplied
 * builder sits in the dialog's frame, and a view model holds the selected value and whether it is
 * valid. A confirm click reads the selected value, converts it through the input parser when one
 * is set, and hands it to submit. submit shows the loader, disables confirm, sends the request on
 * a background thread, then posts onSuccess or onError to the main looper. Outcomes reach the
 * caller through Callback, and an instance rebuilt without its constructor arguments closes itself
 * in onCreate.
 */
package com.gartaria.android.applibrary.ui.device.info.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.databinding.DialogEditConfigItemContainerBinding
import com.gartaria.android.applibrary.tap.config.InputParser
import com.gartaria.android.applibrary.ui.device.info.DeviceInfoHeader
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.ServiceCallRunner
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import com.gartaria.android.device.device.impl.response.DeviceResponseError
import com.gartaria.android.device.util.OAsync

class TapConfigInputEditDialog<T, InnerEditType>
constructor(
    internal val tap: GartaRiaDevice? = null,
    internal val tapRequest: TapRequestDefinition<Unit, T>? = null,
    private val title: String? = null,
    private val innerEditView: EditViewFragmentBuilder<T>? = null,
    internal val callback: Callback? = null,
    private var initialValue: T? = null,
    internal var inputParser: InputParser<InnerEditType, T>? = null
) : DialogFragment() {

    companion object {
        private const val TAG = "TapConfigInputEditDialog"
        private const val CONTAINER_TAG = "SelectInputTypeFragment"
    }

    /**
     * viewModels() scopes this to the dialog and keeps it across configuration changes; isValid
     * drives the confirm button and selectedValue is what confirm submits.
     */
    private val viewModel: ViewModel<T> by viewModels()
    private var binding: DialogEditConfigItemContainerBinding? = null
    private var fragment: TapConfigInputEditViewFragment<T>? = null

    private val loader
        get() = binding?.dialogProgressLoader
    private val error
        get() = binding?.dialogCloudLoginError
    private val confirmButton
        get() = (dialog as AlertDialog?)?.getButton(Dialog.BUTTON_POSITIVE)
    private val cancelButton
        get() = (dialog as AlertDialog?)?.getButton(Dialog.BUTTON_NEGATIVE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system rebuilds a shown dialog without arguments, after a rotation or in a restarted
        // process. The TAP and request that it edits live only in memory, so it closes.
        if (tap == null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        val view = inflateView(inflater)
        builder.apply {
            setCancelable(true)
            setTitle(title)
            setView(view)
            // The positive listener is null here because AlertDialog dismisses on any button
            // click; the real listener, set when the dialog is shown, keeps it open while the
            // request runs and after an error.
            setPositiveButton(R.string.btn_confirm, null).setNegativeButton(R.string.cancel)
            { dialog, _ ->
                dialog.dismiss()
            }
        }
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                viewModel.selectedValue.value?.let {
                    // The stored value is read as the parser's input type; if there is no parser,
                    // or it returns null, the unconverted value is submitted instead.
                    val parsed = inputParser?.parse(it as InnerEditType)
                    submit(parsed ?: it)
                }
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.isValid.observe(viewLifecycleOwner, Observer {
            enabledConfirmButton(it)
        })
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs on every attach and writes initialValue over whatever selection the view model
        // kept.
        viewModel.selectedValue.value = initialValue
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No view is returned when tap is null, matching the dismissal in onCreate.
        if (tap == null) return null
        // onCreateDialog has usually inflated the layout already, so that binding is reused rather
        // than inflated twice.
        if(binding?.root == null) {
            inflateView(inflater, container)
        }
        loadSubFragment()
        return binding?.root
    }

    interface Callback {
        fun onEditSuccessful(newValue: Any?)
        fun onLoginRequired()
        fun onEditError(err: Exception)
    }

    interface CallbackBuilder {
        fun build(context: DeviceInfoHeader.DialogBuilder.Context): Callback
    }

    interface EditViewFragmentBuilder<T> {
        fun createFragment(context: Context): TapConfigInputEditViewFragment<T>
    }

    /**
     * The binding is stored as a side effect; the loader and error getters read through it and
     * stay null until this runs.
     */
    private fun inflateView(inflater: LayoutInflater, container: ViewGroup? = null): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_edit_config_item_container,
            container, false
        )
        return binding!!.root
    }

    /**
     * A null tap or tapRequest throws inside the try, so it is reported through onError rather
     * than crashing.
     */
    internal fun submit(newValue: T) {
        error?.visibility = View.GONE
        loader?.visibility = View.VISIBLE
        enabledConfirmButton(false)
        OAsync.runAsyncCall {
            try {
                // For an unconfigured device the order is setupConfigState, then the request, then
                // applyConfig; a configured device gets only the request.
                val needReboot = !tap!!.configurator.isConfigured(true)
                if (needReboot) {
                    tap.configurator.setupConfigState()
                }
                tap.lwm2m.execute(
                    tapRequest!!.resolveParameters(newValue, mapOf())
                ).successful()
                if (needReboot) {
                    tap.configurator.applyConfig("1.0.0")
                }
                runOnUiThread { onSuccess(newValue) }
            } catch (err: Exception) {
                if (err is DeviceResponseError) {
                    // onLoginRequired is called on the background thread, unlike the other
                    // callbacks, and the error is still shown afterwards.
                    if (err.response.status == 129u) callback?.onLoginRequired()
                }
                runOnUiThread {
                    // Confirm is re-enabled only after a failure so the user can retry; on success
                    // the dialog closes instead.
                    enabledConfirmButton(true)
                    onError(err)
                }
            }
        }
    }

    /**
     * replace with a fixed tag swaps out any earlier editor instead of stacking another;
     * innerEditView must be set or this throws.
     */
    private fun loadSubFragment() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val fragment = innerEditView!!.createFragment(requireContext())
        fragmentTransaction.replace(
            R.id.dialog_edit_config_item_frame,
            fragment,
            CONTAINER_TAG
        ).commit()
        this.fragment = fragment
    }

    internal fun onSuccess(newValue: T) {
        dialog?.cancel()
        error?.visibility = View.GONE
        loader?.visibility = View.GONE
        callback?.onEditSuccessful(newValue)
    }

    internal fun onError(err: Exception) {
        showError(err.message)
        loader?.visibility = View.GONE
        callback?.onEditError(err)
    }

    private fun showError(errorMessage: String?) {
        error?.visibility = View.VISIBLE
        // A null message falls back to the generic unknown-error string.
        error?.text = errorMessage ?: context?.getString(R.string.errorUnknown)
        loader?.visibility = View.GONE
    }

    open class ViewModel<T> : androidx.lifecycle.ViewModel() {
        val isValid = MutableLiveData<Boolean>()
        val selectedValue = MutableLiveData<T>()
    }

    /**
     * If the fragment has no context, the runnable is dropped, so onSuccess or onError never runs.
     */
    internal fun runOnUiThread(runnable: Runnable) {
        context?.apply {
            Handler(this.mainLooper).post(runnable)
        }
    }

    /**
     * Before the dialog exists confirmButton is null and this does nothing.
     */
    internal fun enabledConfirmButton(isEnabled: Boolean) {
        confirmButton?.isEnabled = isEnabled
    }

}
