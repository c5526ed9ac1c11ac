/*
 * Shows a connected device's configuration as titled sections in a swipe-to-refresh RecyclerView,
 * and reports configuration inconsistencies in an extra header and a menu badge. onCreateView must
 * run first because it creates the adapter that initHeaders fills from onViewCreated.
 * refreshValues reloads every section and then starts checkConfig, which runs the consistency
 * check off the main thread and hands the result to refreshInconsistency on the UI thread. Wifi
 * credentials submitted from WifiEditDialog arrive through the activity-scoped wifiViewModel and
 * are written to the device. A successful write sets userHasChangedWifiSettings, which hides the
 * Wifi inconsistency until a reboot attempt ends.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gartaria.android.applibrary.tap.config.TapConfigDefinition.Cloud
import com.gartaria.android.applibrary.tap.config.TapConfigDefinition.DataLog
import com.gartaria.android.applibrary.tap.config.TapConfigDefinition.Interface
import com.gartaria.android.applibrary.tap.config.TapConfigDefinition.Mqtt
import com.gartaria.android.applibrary.tap.config.TapConfigDefinition.SinglePacket
import com.gartaria.android.applibrary.tap.config.TapConfigDefinition.Target
import com.gartaria.android.applibrary.tap.config.TapConfigDefinition.Time
import com.gartaria.android.applibrary.tap.config.TapConfigDefinition.Wifi
import com.gartaria.android.applibrary.ui.bindingutil.EditDialog
import com.gartaria.android.applibrary.ui.device.DeviceInfoBinding
import com.gartaria.android.applibrary.ui.device.info.DeviceInfoAdapter
import com.gartaria.android.applibrary.ui.device.info.DeviceInfoHeader
import com.gartaria.android.applibrary.ui.device.info.dialog.TapConfigInputEditDialog
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.service.TapConfigConsistencyCheck
import com.gartaria.android.communicationapp.app.service.TapConfigInconsistencyType
import com.gartaria.android.communicationapp.app.ui.device.DeviceActivity
import com.gartaria.android.communicationapp.app.ui.device.ShowSnackbarMessage
import com.gartaria.android.communicationapp.app.ui.device.dialog.WifiEditDialog
import com.gartaria.android.communicationapp.databinding.FragmentDeviceInfoBinding
import com.gartaria.android.core.formatter.StringFormatter
import com.gartaria.android.device.device.impl.model.LocalTime
import com.gartaria.android.device.util.CallableWithEmitter
import com.gartaria.android.device.util.OAsync

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

/**
 * Acts as a connection status listener only through onConnectionStatusChange, which reloads
 * everything when the new state is CONNECTED.
 */
class DeviceInfoFragment : AbstractDeviceFragment<FragmentDeviceInfoBinding>(), ComProtocol.OnConnectionStatusChangeListener {

    /**
     * Scoped to the activity, so its LiveData outlives this fragment's view. onSubmit carries the
     * dialog whose submission is still waiting to be written, together with the entered ssid and
     * key.
     */
    val wifiViewModel by activityViewModels<WifiEditDialog.ViewModel>()
    /**
     * The binding and the three view fields below are assigned in onCreateView, so they cannot be
     * read before the view exists.
     */
    private lateinit var mBinding: FragmentDeviceInfoBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: DeviceInfoAdapter
    private lateinit var mSwipeRefresh: SwipeRefreshLayout
    /**
     * Assigned only in initHeaders, and only when the fragment has an activity.
     * refreshInconsistency reads it, so it needs initHeaders to have run while the fragment was
     * attached.
     */
    private lateinit var mInconsistencyHeader: DeviceInfoHeader
    /**
     * These section references are filled by initHeaders and stay null until it runs.
     */
    private var mTargetSection: DeviceInfoHeader? = null
    private var mGeneralSection: DeviceInfoHeader? = null
    private var mWifiSection: DeviceInfoHeader? = null
    private var mCloudSection: DeviceInfoHeader? = null
    private var mDeviceSection: DeviceInfoHeader? = null
    /**
     * The inconsistency list last shown. refreshInconsistency compares against it to skip
     * identical updates, and its size drives the badge, where null counts as zero.
     */
    private var lastInconsistencies: List<TapConfigInconsistencyType>? = null
    /**
     * Null until onCreateOptionsMenu runs, so badge updates before that change nothing.
     */
    private var showNotificationMenuItem: MenuItem? = null
    /**
     * Set to true once both Wifi writes return without throwing. refreshInconsistency then drops
     * INVALID_WIFI_CONNECTION_INFO, and both reboot callbacks set it back to false.
     */
    var userHasChangedWifiSettings: Boolean = false

    /**
     * Does nothing when the fragment is detached or the activity does not implement
     * ShowSnackbarMessage. The resource is resolved with getString before it is passed on.
     */
    private fun showSnackbarMessage(msgRes: Int) {
        activity?.let { activity ->
            if(activity is ShowSnackbarMessage) {
                activity.showSnackbarMessage(getString(msgRes))
            }
        }
    }

    /**
     * Same activity checks as the resource variant, for text that is already built, such as
     * exception messages.
     */
    private fun showSnackbarMessage(message: String) {
        activity?.let { activity ->
            if(activity is ShowSnackbarMessage) {
                activity.showSnackbarMessage(message)
            }
        }
    }


    companion object {
        private const val TAG = "DeviceInfoFragment"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param mDeviceTag The deviceTag
         * @return A new instance of fragment [DeviceInfoFragment].
         */
        @JvmStatic
        fun newInstance(mDeviceTag: String?): DeviceInfoFragment {
            // The base factory receives this new instance with the device tag, and its result is
            // cast back to DeviceInfoFragment.
            return AbstractDeviceFragment.newInstance(DeviceInfoFragment(), mDeviceTag) as DeviceInfoFragment
        }
    }

    /**
     * String resource id used as this page's title.
     */
    override fun getPageTitle(): Int {
        return R.string.page_title_configuration_explorer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the inconsistency badge never
        // appears.
        setHasOptionsMenu(true)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_info, container, false)
        // Gives the layout's data binding a DeviceInfoBinding wrapped around the fragment's
        // device.
        mBinding.deviceInfo = DeviceInfoBinding(device)

        val root = mBinding.root
        recyclerView = root.findViewById<RecyclerView>((R.id.rv_device_info))
        mSwipeRefresh = root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_device_info)
        // A swipe starts the same full reload as onStart and a reconnect.
        mSwipeRefresh.setOnRefreshListener { refreshValues() }

        // set-up the adapter
        mAdapter = DeviceInfoAdapter(context)

        // fill in some recycler view options
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter is empty here; initHeaders adds the sections once onViewCreated runs.
        recyclerView.adapter = mAdapter
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must follow onCreateView, because every header is built against mAdapter, which is
        // created there.
        initHeaders()
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed. A
        // new view then receives the current onSubmit value again.
        wifiViewModel.onSubmit.observe(
            viewLifecycleOwner
        ) { dialog ->
            // Handled once: a new view of the page must not write the same submission again
            dialog ?: return@observe
            // Cleared before the write starts, so the replay of the latest value to a later
            // observer finds null and stops at the check above.
            wifiViewModel.onSubmit.value = null
            // Every view-model change and the dialog dismissal are posted through runOnUiThread,
            // and each is skipped when the fragment has no activity.
            OAsync.runAsyncCall(CallableWithEmitter { emitter ->
                val device = this.device
                // A missing ssid or key ends the call before anything is written or marked as
                // loading, and the dialog stays open.
                val ssid = wifiViewModel.ssid.value ?: return@CallableWithEmitter null
                val key = wifiViewModel.key.value ?: return@CallableWithEmitter null
                try {
                    activity?.runOnUiThread {
                        wifiViewModel.isLoading.value = true
                    }
                    // The SSID is written before the key. If putSSID throws, the key is not
                    // written and the exception message reaches the dialog.
                    device.service.wifi.putSSID(ssid).execute().successful()
                    device.service.wifi.putKey(key).execute().successful()
                    activity?.runOnUiThread {
                        dialog.dismiss()
                        showSnackbarMessage(R.string.user_feedback_tap_config_updated)
                    }
                    // Only reached after both writes returned without an exception.
                    userHasChangedWifiSettings = true
                } catch (err: Exception) {
                    activity?.runOnUiThread {
                        // The dialog reads this through the shared view model. It may be null if
                        // the exception has no message.
                        wifiViewModel.error.value = err.message
                    }
                } finally {
                    // Runs after success and after failure, so the loading state is always
                    // cleared.
                    activity?.runOnUiThread {
                        wifiViewModel.isLoading.value = false
                    }
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // With no connection, values are loaded later, when onConnectionStatusChange sees
        // CONNECTED.
        if (device.isConnected) {
            refreshValues()
        }
    }

    //Menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_topbar_device_info, menu)
        // Kept so refreshNotificationCount can reach the badge inside this item's action view.
        showNotificationMenuItem = menu.findItem(R.id.action_show_notifications)
        showNotificationMenuItem?.let {
            val badgeItem = menu.findItem(R.id.action_show_notifications)
            val actionView: View? = it.actionView
            // A tap on the badge's action view scrolls the list back to its first row.
            actionView?.setOnClickListener { recyclerView.scrollToPosition(0) }
            // Applies any inconsistencies that were computed before the menu existed.
            refreshMenu()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem)
            : Boolean {
        // No items are handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Refreshing the menu currently means updating the badge count only.
     */
    private fun refreshMenu() {
        refreshNotificationCount()
    }

    private fun refreshNotificationCount() {
        // For example, with two stored inconsistencies the badge reads "2" and the item is shown;
        // with null or an empty list the item is hidden. If the action view has no cart_badge
        // view, visibility is left unchanged.
        val inconsistenciesCount = lastInconsistencies?.size ?: 0
        val actionView: View? = showNotificationMenuItem?.actionView
        val badge = actionView?.findViewById<TextView>(R.id.cart_badge)
        badge?.let {
            if (inconsistenciesCount > 0) {
                badge.text = inconsistenciesCount.toString()
                showNotificationMenuItem?.isVisible = true
            } else {
                showNotificationMenuItem?.isVisible = false
            }
        }
    }



    /**
     * Builds every section once. Each DeviceInfoHeader is given mAdapter, and chained
     * addConfigInfo calls add its rows. Rows given editItemCallback report successful edits back
     * to this fragment; the others are passed no callback. Rows with a string label take their
     * value straight from a device service getter.
     */
    private fun initHeaders() {
        // If the fragment has no activity, no sections are built and mInconsistencyHeader stays
        // unassigned.
        activity?.let { context ->
            val device = this.device

            DeviceInfoHeader(mAdapter, getString(R.string.tap_config_group_title_time))
                .addConfigInfo(Time.ntp, context, device, editItemCallback)
                .addConfigInfo(
                    "Time zone",
                    device.service.time.getTimeZone()
                )
                .addConfigInfo(
                    "Local time",
                    device.service.time.getLocalTime(),
                    formatter = TimeStringFormatter()
                )

            DeviceInfoHeader(mAdapter, getString(R.string.tap_config_group_title_single_packet))
                .addConfigInfo(SinglePacket.info, context, device)

            // The cloud, Wifi, target, device and general sections are kept in fields; the others
            // are only built.
            mCloudSection =
                DeviceInfoHeader(mAdapter, getString(R.string.tap_config_group_title_cloud))
                    .addConfigInfo(Cloud.platform, context, device, editItemCallback)
                    .addConfigInfo(Cloud.dataLogUploadPeriod,
                        context,
                        device,
                        editItemCallback
                    )

            DeviceInfoHeader(mAdapter, getString(R.string.tap_config_group_title_data_log))
                .addConfigInfo(DataLog.isRunning, context, device)
                .addConfigInfo(DataLog.maxPacketCount, context, device)
                .addConfigInfo(DataLog.packetCount, context, device)

            mWifiSection =
                DeviceInfoHeader(mAdapter, getString(R.string.tap_config_group_title_wifi))
                    .addConfigInfo(Wifi.mode, context, device, editItemCallback)
                    .addConfigInfo(Wifi.ssid, context, device, editItemCallback)
                    .addConfigInfo(Wifi.ssidVisibility,
                        context,
                        device,
                        editItemCallback
                    )
                    .addConfigInfo(Wifi.key, context, device, editItemCallback)
                    .addConfigInfo(Wifi.keyVisibility,
                        context,
                        device,
                        editItemCallback
                    )
                    .addConfigInfo(Wifi.hostname, context, device)
                    .addConfigInfo(Wifi.ip, context, device, editItemCallback)
                    .addConfigInfo(Wifi.ipMask,
                        context,
                        device,
                        editItemCallback
                    )
                    .addConfigInfo(Wifi.countryCode,
                        context,
                        device,
                        editItemCallback
                    )
                    .addConfigInfo(Wifi.txPower,
                        context,
                        device,
                        editItemCallback
                    )

            // Some headers take a third, empty string argument; the same constructor call is used
            // for NFC, target, device, security and general.
            DeviceInfoHeader(mAdapter, "BLE connectivity", "")
                .addConfigInfo("Address", device.service.ble.getAddress())

            DeviceInfoHeader(mAdapter, "MQTT connectivity")
                .addConfigInfo(Mqtt.brokerHostname,
                    context,
                    device,
                    editItemCallback
                )
                .addConfigInfo(Mqtt.brokerPort, context, device, editItemCallback)
                .addConfigInfo(Mqtt.clientId, context, device, editItemCallback)
                .addConfigInfo(Mqtt.username, context, device, editItemCallback)
                .addConfigInfo(Mqtt.password, context, device, editItemCallback)
                .addConfigInfo(Mqtt.relayNetKey, context, device, editItemCallback)
                .addConfigInfo(Mqtt.requestTopic, context, device, editItemCallback)
                .addConfigInfo(Mqtt.responseTopic, context, device, editItemCallback)

            DeviceInfoHeader(mAdapter, "NFC connectivity", "")
                .addConfigInfo(
                    Interface.nfcAutologProfileId,
                    context,
                    device,
                    editItemCallback
                )
                .addConfigInfo(
                    Interface.nfcPairingMode,
                    context,
                    device,
                    editItemCallback
                )
                .addConfigInfo(Interface.nfcPriority, context, device, editItemCallback)

            mTargetSection =
                DeviceInfoHeader(mAdapter, "Target configuration", "")
                    .addConfigInfo(Target.protocol, context, device, editItemCallback)
                    .addConfigInfo(
                        "Available protocols",
                        device.service.target.getAvailableProtocols()
                    )
                    .addConfigInfo(
                        Target.firmwareVersion,
                        context,
                        device,
                        editItemCallback
                    )
                    .addConfigInfo(Target.isConnected, context, device)
            
            mDeviceSection =
                DeviceInfoHeader(mAdapter, "Device", "")
                    .addConfigInfo(
                        getString(R.string.title_tap_info_serial_number),
                        device.service.device.getSerialNumber()
                    )
                    .addConfigInfo("Manufacturer", device.service.device.getManufacturer())
                    .addConfigInfo("Firmware flavor", device.service.device.getFirmwareFlavor())
                    .addConfigInfo("Firmware version", device.service.device.getFirmwareVersion())
                    .addConfigInfo("Memory free", device.service.device.getMemoryFree())
                    .addConfigInfo("Last error code", device.service.device.getLastErrorCode())
                    .addConfigInfo("Power source voltage",
                        device.service.device.getPowerSourceVoltage()
                    )

            DeviceInfoHeader(mAdapter, "Security", "")
                .addConfigInfo(Interface.currentProfileId, context, device)
                .addConfigInfo(
                    Interface.securityOptions,
                    context,
                    device,
                    editItemCallback
                )
                .addConfigInfo(
                    Interface.disabledService,
                    context,
                    device,
                    editItemCallback
                )
                .addConfigInfo(
                    Interface.hostInactivityPeriod,
                    context,
                    device,
                    editItemCallback
                )
                .addConfigInfo(Interface.productKey, context, device)

            mGeneralSection =
                DeviceInfoHeader(mAdapter, "General", "")
                    .addConfigInfo(
                        Interface.configVersion,
                        context,
                        device,
                        editItemCallback
                    )
                    .addConfigInfo(Interface.appName, context, device, editItemCallback)
                    .addConfigInfo(Interface.appPath, context, device, editItemCallback)
                    .addConfigInfo(
                        Interface.universalLink,
                        context,
                        device,
                        editItemCallback
                    )
                    .addConfigInfo(
                        "Host protocol",
                        device.service.gartaria.getCurrentHostProtocol()
                    )
                    .addConfigInfo(
                        Interface.availableHostProtocol,
                        context,
                        device,
                        editItemCallback
                    )
                    .addConfigInfo(
                        Interface.authorizedHostProtocol,
                        context,
                        device,
                        editItemCallback
                    )
                    .addConfigInfo(
                        Interface.powerOptimizationLevel,
                        context,
                        device,
                        editItemCallback
                    )
            // Built with no rows. refreshInconsistency removes it from and adds it to the adapter
            // as the reported inconsistencies change.
            mInconsistencyHeader = DeviceInfoHeader(
                mAdapter,
                getString(R.string.device_info_header_title_configuration_error),
                "",
                false
            )
        }
    }

    /**
     * Refreshes all the sections and checks the Tap configuration
     */
    fun refreshValues() {
        // Logged on each reload, whatever triggered it: a swipe, onStart or a reconnect.
        Log.d(TAG, "refreshValues()")
        // Shows the spinner in case the reload was not started by a swipe.
        mSwipeRefresh.isRefreshing = true
        mAdapter.refreshAllSections()
        // checkConfig only launches the check and returns at once, so the spinner is cleared
        // before the check's result arrives.
        checkConfig()
        disableRefreshing()
    }

    /**
     * Touches the SwipeRefreshLayout, so it must be called on the main thread, as refreshValues is
     * from its UI callbacks.
     */
    @UiThread
    private fun disableRefreshing() {
        mSwipeRefresh.isRefreshing = false
    }

    /**
     * Check if the device is configured
     */
    fun checkConfig() {
        // The check runs in the fragment's lifecycle scope and is cancelled when the fragment is
        // destroyed. Its TAP calls block, so it runs on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A new checker is made for each run, so one check keeps no state for the next.
                val check = TapConfigConsistencyCheck(device)
                val inconsistencies = check.check()
                activity?.runOnUiThread {
                    // Copied into a mutable list because refreshInconsistency may remove the Wifi
                    // entry from it.
                    refreshInconsistency(inconsistencies.toMutableList())
                }
            } catch (e : Exception) {
                activity?.runOnUiThread {
                    // Any exception from the check is shown as a snackbar instead of changing the
                    // inconsistency header.
                    showError(e)
                }
            }
        }
    }

    fun showError(e : Exception) {
        // Falls back to the generic error string when the exception carries no message.
        val message = e.message ?: getString(R.string.errorUnknown)
        showSnackbarMessage(message)
    }

    /**
     * Must be called on the UI thread, as checkConfig does, because it changes the adapter and the
     * menu.
     */
    fun refreshInconsistency(inconsistencies : MutableList<TapConfigInconsistencyType>) {
        // Once the user has changed the Wifi settings, the Wifi inconsistency is not reported
        if(userHasChangedWifiSettings) {
            // remove drops only the first matching entry from the list.
            inconsistencies.remove(TapConfigInconsistencyType.INVALID_WIFI_CONNECTION_INFO)
        }

        // The comparison is element by element and depends on order. It runs after the Wifi entry
        // is removed, so a check that returns the same types as last time causes no rebuild.
        if (inconsistencies == lastInconsistencies) {
            return
        }
        lastInconsistencies = inconsistencies
        // Removed on every change, so an empty result leaves no error section behind.
        mAdapter.removeHeader(mInconsistencyHeader)

        if(inconsistencies.isEmpty()) {
            // With nothing to report, this hides the badge item, since the stored list is now
            // empty.
            refreshNotificationCount()
            return
        }

        mAdapter.addSection(mInconsistencyHeader)

        // The reboot entry opens a confirm dialog when tapped; showConfirmRebootDialog is given
        // the activity, the device and the callbacks below.
        if (inconsistencies.contains(TapConfigInconsistencyType.TAP_REBOOT_REQUIRED)) {
            mInconsistencyHeader.addConfigInconsistency(
                getString(R.string.device_info_title_reboot_required_error),
                "Your configuration has changed. A Tap reboot is required to apply changes",
                editDialog = object : EditDialog {
                    override fun show() {
                        showConfirmRebootDialog(requireActivity(), device, object : TapRebootCallback {
                            override fun onConfirmCancel() {
                                // do nothing
                            }

                            override fun onRebootError(e: Exception) {
                                // Falls back to "Unknown error" when the exception has no message.
                                showSnackbarMessage("Tap reboot failed. ${e.message ?: "Unknown error"}")
                                // cancel Wifi user feedback caused by Tap reboot
                                userHasChangedWifiSettings = false
                            }

                            override fun onRebootSuccess() {
                                // cancel Wifi user feedback caused by Tap reboot
                                userHasChangedWifiSettings = false
                                // Refreshing values allows to compute inconsistencies again
                                refreshValues()
                            }
                        })
                    }

                })
        }

        // Tapping this entry opens WifiEditDialog in the child fragment manager. Its submission
        // comes back through wifiViewModel.onSubmit, observed in onViewCreated.
        if (inconsistencies.contains(TapConfigInconsistencyType.INVALID_WIFI_CONNECTION_INFO)) {
            mInconsistencyHeader.addConfigInconsistency(
                getString(R.string.device_info_title_wifi_config_error),
                getString(R.string.device_info_description_tap_wifi_config_error),
                editDialog = object : EditDialog {
                    override fun show() {
                        WifiEditDialog().show(
                            this@DeviceInfoFragment.childFragmentManager,
                            "WifiEditDialog"
                        )
                    }
                }
            )
        }

        // NOT_CONFIGURED takes precedence. If both it and CONFIG_MODE are reported, only the
        // not-configured entry is added.
        if (inconsistencies.contains(TapConfigInconsistencyType.NOT_CONFIGURED)) {
            mInconsistencyHeader.addConfigInconsistency(
                getString(R.string.device_info_title_tap_not_configured_error),
                getString(R.string.device_info_description_tap_not_configured_error)
            )

        } else if (inconsistencies.contains(TapConfigInconsistencyType.CONFIG_MODE)) {
            mInconsistencyHeader.addConfigInconsistency(
                getString(R.string.device_info_title_tap_in_config_mode),
                getString(R.string.device_info_description_tap_in_config_mode)
            )
        }
        // The badge counts entries in the list, not rows added. For example, NOT_CONFIGURED plus
        // CONFIG_MODE shows "2" beside a single row.
        refreshNotificationCount()
    }

    /**
     * After a successful edit, checks the configuration again and refreshes the edited item
     */
    private val editItemCallback = object :
        TapConfigInputEditDialog.CallbackBuilder {
        // The builder is called with a context whose item is the row being edited, so the callback
        // can refresh exactly that row.
        override fun build(context: DeviceInfoHeader.DialogBuilder.Context): TapConfigInputEditDialog.Callback {
            return object : TapConfigInputEditDialog.Callback {
                override fun onEditSuccessful(newValue: Any?) {
                    // A changed value can change the consistency result, so the check runs again
                    // before the row is refreshed.
                    checkConfig()
                    context.item.refresh()
                    showSnackbarMessage(R.string.user_feedback_tap_config_updated)
                }

                override fun onLoginRequired() {
                    // Login is handled by the hosting activity; see showLoginDialog.
                    showLoginDialog()
                }

                /**
                 * Edit failures are not handled in this fragment.
                 */
                override fun onEditError(err: Exception) {
                }
            }
        }

    }

    /**
     * Shows the login dialog to the user
     */
    fun showLoginDialog() {
        // Does nothing unless the fragment's context is a DeviceActivity.
        if(context is DeviceActivity) {
            (context as DeviceActivity).showLoginDialog()
        }
    }

    override fun onConnectionStatusChange(
        newState: ConnectionState,
        oldState: ConnectionState?
    ) {
        // Other states are ignored; a loss of connection does not clear the values shown.
        if (newState == ConnectionState.CONNECTED) {
            refreshValues()
        }
    }

    /**
     * Formats the device's LocalTime for the "Local time" row in the time section.
     */
    private inner class TimeStringFormatter : StringFormatter<LocalTime> {

        override fun format(tapDateTime: LocalTime): String {
            // The deprecated Date constructor reads the year as years since 1900 and the month as
            // zero-based, and the fields are passed unchanged. A year field of 124 with month 0
            // would give January 2024, shown with the default locale and time zone.
            return Date(
                tapDateTime.year.toInt(),
                tapDateTime.month.toInt(),
                tapDateTime.dayOfMonth.toInt(),
                tapDateTime.hours.toInt(),
                tapDateTime.minutes.toInt(),
                tapDateTime.seconds.toInt()
            ).toLocaleString()
        }
    }

}
