/*
 * Runs a relay screen: the user picks a target device and a source protocol, then starts or stops
 * a relay between them through a view model shared across the activity. onCreate must run first,
 * because it fetches that model and gives it the context, a relay service controller, a fresh
 * device event stream and the initial device. onCreateView then binds the layout and observes
 * device events, relay state, the current device and the phone IP. A target device can come from
 * the scan activity's result or from an NFC tag built into a device off the main thread, and the
 * source protocol comes from a connection dialog. Every such change is refused while the relay is
 * not stopped.
 */
package com.gartaria.android.communicationapp.app.ui.main.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartaria.android.applibrary.MyIpLiveData
import com.gartaria.android.applibrary.services.devicemanager.livedata.DeviceEvent
import com.gartaria.android.applibrary.services.devicemanager.livedata.DeviceLiveData
import com.gartaria.android.applibrary.services.relay.RelayLiveData
import com.gartaria.android.applibrary.services.relay.RelayServiceController
import com.gartaria.android.applibrary.ui.device.ConnectToDeviceDialog
import com.gartaria.android.applibrary.ui.device.DeviceFactoryWithProgressCallback
import com.gartaria.android.applibrary.ui.device.scan.NFCTagDiscoveredListener
import com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.communication.protocol.mqtt.MQTTProtocol
import com.gartaria.android.communication.protocol.nfc.NFCIntentParser
import com.gartaria.android.communication.protocol.nfc.scanner.NFCScanner
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.service.AutoStartService
import com.gartaria.android.communicationapp.app.ui.main.MainActivity
import com.gartaria.android.communicationapp.app.ui.UIFeedback
import com.gartaria.android.communicationapp.app.ui.UserMessage
import com.gartaria.android.communicationapp.app.ui.main.GetPageTitle
import com.gartaria.android.communicationapp.databinding.FragmentMainRelayBinding
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.factory.AsyncDeviceFactoryTask
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.relay.RelayServiceInfoModel
import com.gartaria.android.device.relay.mqtt.MQTTRelayProtocolFactory
import com.gartaria.android.internal.applibrary.ui.dialog.ConfirmActionDialog

public class RelayActivityFragment : Fragment(),
        NFCTagDiscoveredListener, GetPageTitle {

    /**
     * Holds the NFC device build in flight; while it reports running, onNFCTagDiscovered drops any
     * further tags.
     */
    private var factoryTask: AsyncDeviceFactoryTask? = null
    /**
     * Assigned in onCreate and first read in onCreateView, so it relies on onCreate having already
     * run.
     */
    private lateinit var model: MyViewModel
    private lateinit var binding: FragmentMainRelayBinding
    private var mNFCScanner: NFCScanner? = null
    private var uiFeedback: UIFeedback? = null
    /**
     * One dialog is kept and reused across IP change events; onDestroyView dismisses it and clears
     * it, so the next view builds a new one.
     */
    private var ipChangedDialog: ConfirmActionDialog? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate<FragmentMainRelayBinding>(inflater, R.layout.fragment_main_relay, container, false)
        uiFeedback =  UIFeedback(binding)

        binding.uievents = UiEvents()
        binding.viewmodel = model
        // A null event clears the model's device; any other event may show a user message and,
        // only when it carries a device, replaces the current one.
        model.deviceEvents.observe(this.viewLifecycleOwner, Observer<DeviceEvent>{
            event ->
            if (event == null) {
                model.setDevice(null);
                return@Observer
            }
            run {
                // The run block only limits the scope of userMessage; a null message or missing
                // feedback helper shows nothing.
                val userMessage = UserMessage.fromDeviceEvent(event, getContext())
                if (userMessage != null && uiFeedback != null) {
                    uiFeedback!!.showInfo(userMessage)
                }
            }
            val device = event.getDevice()
            if (device != null) {
                model.setDevice(device);
            }
        })
        // The model object does not change, so assigning it again plus notifyChange forces every
        // bound expression to re-read the relay state.
        model.relay().observe(this@RelayActivityFragment.viewLifecycleOwner,
                Observer<RelayServiceInfoModel> {
                    binding.viewmodel = model
                    binding.notifyChange()
                })
        model.getDevice().observe(this@RelayActivityFragment.viewLifecycleOwner,
                Observer<GartaRiaDevice> {
                    binding.viewmodel = model
                    binding.notifyChange()
                })
        model.phoneIp().observe(viewLifecycleOwner, Observer<MyIpLiveData.Event> { event: MyIpLiveData.Event? ->
            Log.d(TAG, "Phone ip changed! Event=" + event)
            if (event != null && event.oldIp != null) {
                if (event.newIp == event.oldIp) {
                    return@Observer
                }

                val context = context
                if (context != null) {

                    // A visible dialog is dismissed and then shown again below, so it reappears
                    // carrying the latest address.
                    if (ipChangedDialog != null && ipChangedDialog!!.isShowing) {
                        ipChangedDialog?.dismiss();
                    }

                    if (ipChangedDialog == null) {
                        // Confirming stops the relay and then opens the source dialog, which
                        // checks isRelayStopped again and shows an error instead if the relay is
                        // not yet stopped.
                        ipChangedDialog = ConfirmActionDialog(context)
                                .setDialogTitle(R.string.dialog_title_ip_changed)
                                .setOnConfirmAction(R.string.btn_update, DialogInterface.OnClickListener { dialog, which ->
                                    model.stopRelay()
                                    openSelectSourceProtocol()
                                })
                                .setOnNegativeAction(R.string.cancel, DialogInterface.OnClickListener { _, _ -> })
                    }
                    // The message is set on every change, with "NO IP" standing in when the new
                    // address is null.
                    ipChangedDialog?.setMessage(
                            context.getString(R.string.dialog_message_ip_changed, event.newIp ?: "NO IP")
                    )
                    if (ipChangedDialog != null && ipChangedDialog?.isShowing == false) {
                        ipChangedDialog?.show()
                    }
                }
            }
        })

        return binding.root;
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog's window from outliving the view whose context created
        // it.
        ipChangedDialog?.dismiss()
        ipChangedDialog = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity gives every fragment of that activity the same model; a detached
        // fragment fails at once with an IllegalStateException.
        model = activity?.let { ViewModelProviders.of(it).get(MyViewModel::class.java) }
                ?: throw IllegalStateException("Invalid Activity");
        val context = context ?: throw IllegalStateException("Invalid Context");
        val controller = RelayServiceController(context)

        // Each onCreate overwrites the context, controller and device event stream on the shared
        // model, so the most recently created fragment owns them.
        model.context = requireContext()
        model.relayController = controller
        model.deviceEvents = DeviceLiveData();
        model.setupRelayLiveDataIfNeeded(RelayLiveData(requireContext(), controller));

        var device: GartaRiaDevice? = null;

        // The device tag argument wins when the manager knows it; otherwise the first connected
        // device is used, and the current device may still end up null.
        var defaultTag: String? = arguments?.getString("GartaRiaDeviceTag")
        if (defaultTag != null) {
            device = DeviceManager.getDefaultInstance().getIfExists(defaultTag);
        }
        arguments?.let {
            // Defaults to false when the arguments lack the key.
            controller.disconnectDeviceOnStop = it.getBoolean(ARG_DISCONNECT_DEVICE_ON_STOP, false)
        }
        if (device == null) {
            device = DeviceManager.getDefaultInstance().firstConnectedDevice
        }
        model.setCurrentDevice(device)

        // The scanner is created once here and started or stopped by onResume and onPause.
        initNFCScanner();
    }

    private fun openSelectTargetProtocol() {
        // The target device cannot change while the relay is not stopped.
        if (!model.isRelayStopped()) {
            uiFeedback?.showError(R.string.cannot_change_value_while_relay_is_running)
            return;
        }
        // The scan activity reports its choice through onActivityResult under this request code.
        val scanIntent = BaseApplication.navigator.scan()
        startActivityForResult(scanIntent, ACTIVITY_RESULT_SELECT_TARGET_DEVICE)
    }

    internal fun openSelectSourceProtocol() {
        if (!model.isRelayStopped()) {
            uiFeedback?.showError(R.string.cannot_change_value_while_relay_is_running)
            return;
        }
        Log.v(TAG, "ChangeTargetProtocolEventListener::onClick")
        val dialog = ConnectToDeviceDialog()
        // Preselects the model's current source type, if any, and offers socket and MQTT; only
        // MQTT supplies a form, built through the container below.
        dialog.setPositiveButtonText(R.string.action_select)
                .setSelectedProtocol(model.getSourceProtocolFactory()?.type)
                .addAvailableProtocol(HostProtocol.SOCKET)
                .addAvailableProtocol(HostProtocol.MQTT, object : ConnectToDeviceDialog.Container<FormComProtocolMqttFragment.BindingAdapter, MQTTProtocol> {
                    // Each read of this property builds a fresh adapter and form, prefilled by
                    // setupForm.
                    override val fragment: FormComProtocolMqttFragment get() {
                        val mFragmentFormMqtt =
                                FormComProtocolMqttFragment.BindingAdapter()
                        setupForm(mFragmentFormMqtt)
                        return FormComProtocolMqttFragment.newInstance(mFragmentFormMqtt, true)
                    }

                    override fun getProtocolFactory(data: FormComProtocolMqttFragment.BindingAdapter): ProtocolFactory<MQTTProtocol> {
                        // The filled form is turned into plain data that backs the MQTT relay
                        // protocol factory.
                        return MQTTRelayProtocolFactory(data.toPojo())
                    }

                    override fun setupForm(formModel: FormComProtocolMqttFragment.BindingAdapter) {
                        val value = model.getDevice().value
                        // Prefills only from a connected current device; the fields are read in
                        // order endpoint, password, net key, login and client id, and a failure
                        // keeps the fields set before it and leaves the rest empty.
                        if (value != null) {
                            if (!value.isConnected) return
                            try {
                                formModel.setEndpoint(MQTTRelayProtocolFactory.MqttRelayInfo.getRelayEndpoint(value.service.mqtt))
                                formModel.setPassword(value.service.mqtt.getPassword().get())
                                formModel.setNetKey(value.service.mqtt.getRelayNetKey().get())
                                formModel.setLogin(value.service.mqtt.getUsername().get())
                                formModel.setClientId(value.service.mqtt.getClientId().get())
                            } catch (e: Exception) {
                                Log.w(TAG, "Cannot fill info: " + e.message, e);
                            }
                        }
                    }
                })
                .setOnConnectClickListener(object : ConnectToDeviceDialog.OnConnectClickListener {

                    // An IllegalArgumentException from the model is shown as a generic
                    // invalid-configuration error, while any other exception shows its own
                    // message.
                    override fun onConnectClicked(factory: ProtocolFactory<*>) {
                        try {
                            model.setProtocolFactory(factory);
                        } catch (e: IllegalArgumentException) {
                            Log.e(TAG, e.message, e);
                            uiFeedback?.showError("This configuration is not valid");
                        } catch (e: Exception) {
                            Log.e(TAG, e.message, e);
                            uiFeedback?.showError(e.message);
                        }
                    }

                    override fun onResetClicked() {
                    }

                    override fun onConnectCancel() {
                    }
                })
        dialog.show(childFragmentManager, DIALOG_CONFIGURE_SOURCE_PROTOCOL_TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(TAG, "onActivityResult: " + requestCode)
        when (requestCode) {
            ACTIVITY_RESULT_SELECT_TARGET_DEVICE -> {
                Log.d(TAG, "ACTIVITY_RESULT_SELECT_TARGET_DEVICE")
                if (data != null) {
                    val deviceTag = data.getStringExtra("devicetag")
                    // A tag the device manager does not know is treated like no selection; a null
                    // result, as when the scan is cancelled, logs nothing.
                    if (deviceTag != null && DeviceManager.getDefaultInstance().hasDevice(deviceTag)) {
                        Log.i(TAG, "Device selected: $deviceTag")
                        model.setCurrentDevice(DeviceManager.getDefaultInstance().getSafely(deviceTag))
                    } else {
                        Log.d(TAG, "User did not select any device.")
                    }
                }
            }
            else ->
                Log.w(TAG, "Unknown request code: $requestCode")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The service starts with auto-reconnection on and data logging and relay off. It runs
        // from attach to detach, so it outlives the view. The device screen runs its own.
        if (context is MainActivity) AutoStartService.Controller()
                .start(requireContext(), AutoStartService.Config.createWithDefault()
                        .setEnableAutoReconnection(true)
                        .setEnableDataLogging(false)
                        .setEnableRelay(false));
    }

    /**
     * Counterpart to onAttach: stops the service started there when the host is the main activity.
     */
    override fun onDetach() {
        super.onDetach()
        if (activity is MainActivity) AutoStartService.Controller().stop(context);
    }

    override fun onResume() {
        super.onResume()
        // Scanning runs only between resume and pause, and only where the scanner reports NFC
        // available.
        if (mNFCScanner != null && mNFCScanner!!.isAvailable) {
            mNFCScanner!!.start()
        }
    }

    override fun onPause() {
        if (mNFCScanner != null && mNFCScanner!!.isAvailable) {
            mNFCScanner!!.stop()
        }
        super.onPause()
    }

    private fun initNFCScanner() {
        if (mNFCScanner == null) {
            mNFCScanner = NFCScanner(activity)
        }
    }

    override fun onNFCTagDiscovered(intent: Intent) {
        // Guards run in order: intents without a tag, a build already running, and a relay that is
        // not stopped each end the call without building a device.
        if (!NFCIntentParser.hasNFCTag(intent)) {
            return
        }
        if (factoryTask != null && factoryTask!!.isRunning) {
            return
        }
        if (!model.isRelayStopped()) {
            uiFeedback?.showError(R.string.cannot_change_value_while_relay_is_running)
            return;
        }
        // The build runs in a task; on success the device is registered with the manager before it
        // becomes current, and on error its message is shown, with the base callback's handling
        // kept through the super calls.
        val deviceFactory = BaseApplication.createNFCIntentDeviceFactor(intent)
        factoryTask = AsyncDeviceFactoryTask(requireContext())
        factoryTask?.setCallback(object : DeviceFactoryWithProgressCallback(getContext(), factoryTask) {
            override fun onSuccess(gartaRiaDevice: GartaRiaDevice) {
                super.onSuccess(gartaRiaDevice)
                DeviceManager.getDefaultInstance().registerDevice(gartaRiaDevice)
                model.setCurrentDevice(gartaRiaDevice)
            }

            override fun onError(error: Throwable) {
                super.onError(error)
                uiFeedback?.showError(error.message)
            }
        });
        factoryTask?.execute(deviceFactory)
    }

    override fun getPageTitle(): Int {
        return R.string.page_title_relay
    }


    /**
     * Bound to the layout as its click handlers; every method takes the clicked View so the data
     * binding can call it.
     */
    inner class UiEvents : BaseObservable() {

        fun onClickTargetProtocol(view: View) {
            Log.v(TAG, "ChangeSourceProtocolListener::onClick");
            openSelectTargetProtocol()
        }

        fun onClickSourceProtocol(view: View) {
            openSelectSourceProtocol()
        }

        /**
         * Taps are ignored while the model reports loading; otherwise the click starts a stopped
         * relay or stops a running one.
         */
        fun toggleRelay(view: View) {
            if (model.isLoading()) return;
            if (model.isRelayStopped()) {
                clickStart()
            } else {
                clickStop()
            }
        }

        /**
         * Checks preconditions in order: with no device it opens the target scan, and with a
         * device but no source protocol it opens the source dialog, each returning false; only
         * when both are set does it start the relay, and failures are shown and logged rather than
         * thrown.
         */
        private fun startRelay(): Boolean {
            if (model.getDevice().getValue() == null) {
                Log.v(TAG, "Cannot start relay. No device configured");
                openSelectTargetProtocol();
                return false;
            } else if (model.getSourceProtocolFactory() == null) {
                Log.v(TAG, "Cannot start relay. No source protocol");
                openSelectSourceProtocol();
                return false;
            }
            try {
                Log.d(TAG, "startRelay() user request ")
                model.startRelay()
                return true
            } catch (e: Exception) {
                uiFeedback?.showError(e.message)
                Log.e(TAG, "Cannot start relay", e)
                return false
            }
        }

        private fun clickStart(): Boolean {
            return startRelay()
        }

        private fun clickStop() {
            model.stopRelay()
        }
    }

    companion object {

        private const val TAG = "RelayActivityFragment"
        /**
         * Matched in onActivityResult to recognise the scan activity's answer.
         */
        private const val ACTIVITY_RESULT_SELECT_TARGET_DEVICE = 1
        private const val DIALOG_CONFIGURE_SOURCE_PROTOCOL_TAG = "dialogconfiguresourceprotocol"

        /**
         * Argument key read in onCreate to set whether the controller disconnects the device when
         * the relay stops.
         */
        const val ARG_DISCONNECT_DEVICE_ON_STOP = "disconnectdeviceonstop";
        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         *
         * @return A new instance of fragment RelayActivityFragment.
         */
        @JvmStatic
        fun newInstance(disconnectDeviceOnStop: Boolean): RelayActivityFragment {
            val fragment = RelayActivityFragment();
            val args = Bundle();
            args.putBoolean(ARG_DISCONNECT_DEVICE_ON_STOP, disconnectDeviceOnStop);
            fragment.setArguments(args);
            return fragment;
        }


        @JvmStatic
        fun newInstance(deviceTag: String, disconnectDeviceOnStop: Boolean): RelayActivityFragment {
            // This builds on the one-argument factory and adds the "GartaRiaDeviceTag" key that
            // onCreate reads to choose the initial device.
            val fragment: RelayActivityFragment = newInstance(disconnectDeviceOnStop)
            val args = fragment.arguments ?: Bundle();
            // The tag is added to the arguments the one-argument factory already set, so both keys
            // travel together.
            args.putString("GartaRiaDeviceTag", deviceTag);
            fragment.arguments = args;
            return fragment;
        }
    }
}
