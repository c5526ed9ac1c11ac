/*
 * Hosts a fragment where the user picks a connection protocol from a spinner, fills in that
 * protocol's form and gets back a ProtocolFactory built from the form data. Callers register
 * protocols with addAvailableProtocol, either with a ready Container or by HostProtocol value,
 * before the view is inflated, because inflateView fills the spinner from the registered keys.
 * Selecting a spinner item swaps the matching form fragment into the frame via showFragment, and
 * currentFragment tracks which form is live. The confirm, reset and cancel buttons read
 * currentFragment's data through the selected Container and report to the OnConnectClickListener.
 */
package com.gartaria.android.applibrary.ui.device

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.databinding.DialogConnectToDeviceBinding
import com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolBLEFragment
import com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMockFragment
import com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment
import com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolSocketFragment
import com.gartaria.android.applibrary.ui.protocol.form.FormProtocolFragment
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.communication.client.impl.testing.MockProtocolFactory
import com.gartaria.android.communication.protocol.ble.BLEProtocol
import com.gartaria.android.communication.protocol.ble.BLEProtocolFactory
import com.gartaria.android.communication.protocol.mqtt.MQTTProtocol
import com.gartaria.android.communication.protocol.socket.wifi.WIFIProtocol
import com.gartaria.android.communication.protocol.socket.wifi.WIFIProtocolFactory
import com.gartaria.android.communication.protocol.websocket.WebSocketProtocol
import com.gartaria.android.communication.protocol.websocket.WebSocketProtocolFactory
import com.gartaria.android.communication.protocol.websocket.WebSocketProtocolMeta
import com.gartaria.android.device.relay.mqtt.MQTTRelayProtocolFactory

class ConnectToDeviceDialog : DialogFragment() {

    /**
     * Set by inflateView and cleared in onDestroyView, so it is null before inflation and after
     * the view is gone; onConnect and onResetValue then do nothing with the form.
     */
    private var binding: DialogConnectToDeviceBinding? = null

    /**
     * Ties one protocol's form fragment to the code that turns the form's Parcelable data into a
     * ProtocolFactory, and to the code that restores the form's defaults.
     */
    interface Container<ModelType : Parcelable, ProtocolType : ComProtocol> {
        val fragment: FormProtocolFragment<ModelType>
        fun getProtocolFactory(data: ModelType): ProtocolFactory<ProtocolType>
        fun setupForm(form: ModelType)
    }

    /**
     * A LinkedHashMap keeps protocols in registration order, so the spinner lists them in that
     * order and the first one added is the form shown first. Registering the same HostProtocol
     * again replaces its Container but keeps its original position.
     */
    private val mAvailableProtocols: MutableMap<HostProtocol, Container<Parcelable, ComProtocol>>

    /**
     * Read only in inflateView, so setSelectedProtocol has effect only when called before the view
     * is inflated.
     */
    private var selectedProtocol: HostProtocol? = null
    private var currentFragment: FormProtocolFragment<*>? = null

    private val confirmButton: Button?
        get() = (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)
    private var mOnConnectClickListener: OnConnectClickListener? = null
    /**
     * Read in onCreateDialog, so setPositiveButtonText must run before the dialog is built.
     */
    private var positiveButtonText: Int = R.string.connect

    init {
        mAvailableProtocols = LinkedHashMap()
    }

    interface OnConnectClickListener {
        fun onConnectClicked(factory: ProtocolFactory<*>)
        fun onConnectCancel()
        fun onResetClicked()
    }

    /**
     * Builds the AlertDialog around the same data-bound view that onCreateView reuses. The
     * positive and neutral buttons get null listeners here and real ones in the show listener. An
     * AlertDialog button set up through the builder dismisses the dialog on click, so a bad form
     * input could not keep it open.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val dialogBinding = inflateView(requireActivity().layoutInflater)
        val dialogView = dialogBinding.root

        builder
            .setCancelable(true)
            .setTitle(R.string.dialog_title_connect_to_device)
            .setView(dialogView)
            .setPositiveButton(positiveButtonText, null)
            .setNeutralButton(R.string.reset, null)
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
        val dialog = builder.create()

        // Listeners are set after show so the buttons don't dismiss the dialog on their own
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener { onConnect() }
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                    .setOnClickListener { onResetValue() }
            }
        })
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Clearing these two flags lets the dialog window take focus and bring up the input
        // method, so the form's text fields can be typed into; the soft keyboard is then asked to
        // show.
        dialog?.window?.apply {
            clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
        }
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    /**
     * Inflates the layout, stores the binding and fills the spinner with the registered protocols.
     * If setSelectedProtocol was called, the spinner is moved to that protocol's position.
     */
    private fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup? = null
    ): DialogConnectToDeviceBinding {
        val dialogBinding =
            DataBindingUtil
                .inflate<DialogConnectToDeviceBinding>(
                    inflater,
                    R.layout.dialog_connect_to_device,
                    container,
                    false
                )
        // Kept so that onCreateView can reuse it
        this.binding = dialogBinding
        dialogBinding.dialogConnectToDeviceSpinnerSelectProtocol.setAvailableProtocols(
            mAvailableProtocols.keys
        )
        selectedProtocol?.also {
            dialogBinding.dialogConnectToDeviceSpinnerSelectProtocol.setSelection(
                dialogBinding.dialogConnectToDeviceSpinnerSelectProtocol.getPosition(
                    it
                )
            )
        }
        return dialogBinding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When onCreateDialog has already inflated the view, that binding is returned instead of
        // inflating a second copy.
        val dialogBinding = binding ?: inflateView(inflater, container)
        dialogBinding.dialogConnectToDeviceSpinnerSelectProtocol
            .setOnItemSelectedListener(
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        i: Int,
                        l: Long
                    ) {
                        // The item is read from the spinner, not from position i, and is cast to
                        // HostProtocol, so the spinner must only hold HostProtocol values.
                        val selectedItem =
                            dialogBinding.dialogConnectToDeviceSpinnerSelectProtocol.selectedItem as HostProtocol
                        Log.d(TAG, "Item selected: $i => $selectedItem")
                        showFragment(selectedItem)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            )

        // Shows the first registered protocol's form at once so the frame is not empty. A later
        // onItemSelected from the spinner replaces it with the selected protocol's form. With no
        // protocols registered, nothing is shown.
        mAvailableProtocols.toList().firstOrNull()?.first?.also {
            showFragment(it)
        }

        return dialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Builds a factory from the live form and passes it to the listener, then dismisses. When no
     * listener or no form is set, the dialog still dismisses, but no factory is built.
     */
    internal fun onConnect() {
        binding?.dialogConnectToDeviceSpinnerSelectProtocol?.selectedItem?.also { protocolType ->
            if (mOnConnectClickListener != null) {
                currentFragment?.also { fragment ->
                    val container = mAvailableProtocols[protocolType]!!
                    val data = fragment.data
                    // A NumberFormatException from the container, for example a WebSocket port of
                    // "abc" fed to Integer.valueOf, is logged. The method then returns before
                    // dismiss, so the dialog stays open for the user to correct the input.
                    val factory = try {
                        container.getProtocolFactory(data)
                    } catch (e: NumberFormatException) {
                        Log.w(TAG, "Invalid form input", e)
                        return
                    }
                    mOnConnectClickListener?.onConnectClicked(factory)
                }
            }
        }
        dismiss()
    }

    private fun onCancel() {
        Log.d(TAG, "Cancelling connection")
        mOnConnectClickListener?.onConnectCancel()
        dismiss()
    }

    /**
     * Notifies the listener first and then asks the selected protocol's Container to restore
     * default values in the live form's data. This happens only when both a Container and a form
     * exist.
     */
    internal fun onResetValue() {
        binding?.also { dialogBinding ->
            mOnConnectClickListener?.onResetClicked()
            val protocolType =
                dialogBinding.dialogConnectToDeviceSpinnerSelectProtocol.selectedItem as HostProtocol
            val container = mAvailableProtocols[protocolType]
            if (container != null && currentFragment != null) {
                container.setupForm(currentFragment!!.data as Parcelable)
            }
        }
    }

    /**
     * For the built-in containers, each read of fragment calls newInstance, so every selection
     * shows a fresh form. The first form is added and later ones replace it under the same tag in
     * the same frame.
     */
    private fun showFragment(protocolType: HostProtocol) {
        val fragment =
            mAvailableProtocols[protocolType]!!.fragment
        val transaction = childFragmentManager.beginTransaction()

        if (currentFragment != null) {
            transaction.replace(
                R.id.frame_connect_to_device_form,
                fragment,
                CONTAINER_TAG
            )
        } else {
            transaction.add(
                R.id.frame_connect_to_device_form,
                fragment,
                CONTAINER_TAG
            )
        }

        transaction.commit()
        // Set right after commit, so currentFragment points to the new form even before the
        // asynchronous transaction has run.
        currentFragment = fragment
    }

    fun setOnConnectClickListener(onConnectClickListener: OnConnectClickListener?): ConnectToDeviceDialog {
        mOnConnectClickListener = onConnectClickListener
        return this
    }

    fun <T : Parcelable, P : ComProtocol> addAvailableProtocol(
        protocol: HostProtocol,
        container: Container<T, P>
    ): ConnectToDeviceDialog {
        // The unchecked cast widens the Container's type parameters to fit the map. onConnect and
        // onResetValue only pass it data taken from the form fragment the same Container supplied.
        mAvailableProtocols[protocol] = container as Container<Parcelable, ComProtocol>
        return this
    }

    /**
     * Registers a built-in Container for the given protocol. Any value with no branch, including
     * null, falls through the when and throws Error.
     */
    fun addAvailableProtocol(protocol: HostProtocol?): ConnectToDeviceDialog {
        when (protocol) {
            // SOCKET and WIFI both register the same socket form and build a WIFIProtocolFactory
            // from the URL alone, passing null as its first argument.
            HostProtocol.SOCKET, HostProtocol.WIFI ->
                return addAvailableProtocol(
                    protocol,
                    object :
                        Container<FormComProtocolSocketFragment.BindingAdapter, WIFIProtocol> {
                        override fun getProtocolFactory(
                            data: FormComProtocolSocketFragment.BindingAdapter
                        ): ProtocolFactory<WIFIProtocol> {
                            return WIFIProtocolFactory(null, data.url)
                        }

                        override val fragment: FormProtocolFragment<FormComProtocolSocketFragment.BindingAdapter>
                            get() = FormComProtocolSocketFragment.newInstance()

                        override fun setupForm(form: FormComProtocolSocketFragment.BindingAdapter) {
                            form.resetDefaultValues()
                        }
                    })
            HostProtocol.WEBSOCKET ->
                return addAvailableProtocol(
                    protocol,
                    object :
                        Container<FormComProtocolSocketFragment.BindingAdapter, WebSocketProtocol> {
                        override fun getProtocolFactory(
                            data: FormComProtocolSocketFragment.BindingAdapter
                        ): ProtocolFactory<WebSocketProtocol> {
                            // The port text is parsed here. For example, "8080" becomes 8080,
                            // while non-numeric text throws the NumberFormatException that
                            // onConnect catches.
                            return WebSocketProtocolFactory(
                                WebSocketProtocolMeta(
                                    Integer.valueOf(data.port), data.url
                                )
                            )
                        }

                        // After the shared socket defaults are restored, the port field is
                        // overwritten with WebSocketProtocol's default server port as text, so a
                        // WebSocket form resets to that port.
                        override fun setupForm(form: FormComProtocolSocketFragment.BindingAdapter) {
                            form.resetDefaultValues()
                            form.port = WebSocketProtocol.DEFAULT_SERVER_PORT.toString()
                        }

                        override val fragment: FormProtocolFragment<FormComProtocolSocketFragment.BindingAdapter>
                            get() = FormComProtocolSocketFragment.newInstance()
                    })
            HostProtocol.MQTT ->
                return addAvailableProtocol(
                    protocol,
                    object :
                        Container<FormComProtocolMqttFragment.BindingAdapter, MQTTProtocol> {
                        override fun getProtocolFactory(
                            data: FormComProtocolMqttFragment.BindingAdapter
                        ): ProtocolFactory<MQTTProtocol> {
                            // The MQTT form's data is converted with toPojo and handed to the
                            // relay factory. The form itself is created with newInstance(true).
                            return MQTTRelayProtocolFactory(data.toPojo())
                        }

                        override fun setupForm(form: FormComProtocolMqttFragment.BindingAdapter) {
                            form.resetDefaultValues()
                        }

                        override val fragment: FormProtocolFragment<FormComProtocolMqttFragment.BindingAdapter>
                            get() = FormComProtocolMqttFragment.newInstance(true)
                    })
            HostProtocol.BLE ->
                return addAvailableProtocol(
                    protocol,
                    object :
                        Container<FormComProtocolBLEFragment.BindingAdapter, BLEProtocol> {
                        override fun getProtocolFactory(
                            data: FormComProtocolBLEFragment.BindingAdapter
                        ): ProtocolFactory<BLEProtocol> {
                            return BLEProtocolFactory(data.url)
                        }

                        override val fragment: FormProtocolFragment<FormComProtocolBLEFragment.BindingAdapter>
                            get() = FormComProtocolBLEFragment.newInstance()

                        override fun setupForm(form: FormComProtocolBLEFragment.BindingAdapter) {
                            form.resetDefaultValues()
                        }
                    })
            HostProtocol.MOCK ->
                return addAvailableProtocol(
                    protocol,
                    object :
                        Container<FormComProtocolMockFragment.BindingAdapter, MockProtocol> {
                        // The mock factory ignores the form data, and its setupForm leaves the
                        // form unchanged, so Reset for MOCK only notifies the listener.
                        override fun getProtocolFactory(
                            data: FormComProtocolMockFragment.BindingAdapter
                        ): ProtocolFactory<MockProtocol> {
                            return MockProtocolFactory()
                        }

                        override fun setupForm(form: FormComProtocolMockFragment.BindingAdapter) {

                        }

                        override val fragment: FormProtocolFragment<FormComProtocolMockFragment.BindingAdapter>
                            get() = FormComProtocolMockFragment.newInstance()
                    })
            else -> {
            }
        }
        throw Error("Not implemented yet")
    }

    fun setSelectedProtocol(protocolType: HostProtocol?): ConnectToDeviceDialog {
        selectedProtocol = protocolType
        return this
    }

    fun setPositiveButtonText(@StringRes stringId: Int): ConnectToDeviceDialog {
        this.positiveButtonText = stringId
        return this
    }

    /**
     * TAG labels log output. CONTAINER_TAG is the fragment tag used for every form placed in the
     * frame.
     */
    companion object {
        private const val TAG = "ConnectToDeviceDialog"
        private const val CONTAINER_TAG = "SelectProtocolFragmentContent"

        @JvmStatic
        fun newInstance(): ConnectToDeviceDialog {
            val args = Bundle()
            val fragment = ConnectToDeviceDialog()
            fragment.arguments = args
            fragment.showsDialog = false
            fragment.retainInstance = true
            fragment.isCancelable = false
            return fragment
        }
    }
}
