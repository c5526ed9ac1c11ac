/*
 * Shows the pages for one connected device, found by a tag carried in the launching Intent.
 * onCreate rebuilds the device from that Intent and reads its app path, which decides which drawer
 * entries appear. It binds the drawer header to shared view models and observes the device's
 * events, passing connection changes to the current page and reconnecting after a protocol change.
 * Drawer clicks, new Intents and the default-page rules all go through changeFragmentById and
 * getCorrespondingFragment, which create each page fragment lazily and cache it; changeFragment
 * then swaps it into the content frame. NFC scanning runs between onResume and onPause, and a tag
 * from another device offers to replace this screen with one for that device.
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.accounts.AccountManager
import android.content.DialogInterface
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.androidisland.vita.VitaOwner
import com.androidisland.vita.getViewModel
import com.androidisland.vita.vita
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.gartaria.android.applibrary.account.AccountHelper
import com.gartaria.android.applibrary.cloud.CloudUserViewModel
import com.gartaria.android.applibrary.databinding.DrawerHeaderDeviceBinding
import com.gartaria.android.applibrary.services.devicemanager.livedata.DeviceLiveData
import com.gartaria.android.applibrary.tap.config.TapViewModel
import com.gartaria.android.applibrary.ui.ConfirmExitDialog
import com.gartaria.android.applibrary.ui.device.DeviceInfoBinding
import com.gartaria.android.applibrary.ui.device.DrawerHeaderDeviceViewModel
import com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler
import com.gartaria.android.applibrary.ui.feedback.SnackFeedbackHelper
import com.gartaria.android.applibrary.ui.login.TapLoginDialog
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.protocol.nfc.NFCIntentParser
import com.gartaria.android.communication.protocol.nfc.NFCProtocol
import com.gartaria.android.communication.protocol.nfc.scanner.NFCScanner
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseActivity
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.CloudLoginRequiredEvent
import com.gartaria.android.communicationapp.app.dialog.OpenExternalAppDialog
import com.gartaria.android.communicationapp.app.service.AutoStartService
import com.gartaria.android.communicationapp.app.service.ReconnectionEvent
import com.gartaria.android.communicationapp.app.ui.UserMessage
import com.gartaria.android.communicationapp.app.ui.device.fragment.AbstractDeviceFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.ConfigureUartFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.DeviceDataLoggingFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.DeviceInfoFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.DevicePreferenceFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.DeviceShellFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.WebViewMonitoringFragment
import com.gartaria.android.communicationapp.app.ui.main.GetPageTitle
import com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment
import com.gartaria.android.communicationapp.app.utility.OnBackPressedListener
import com.gartaria.android.communicationapp.databinding.ActivityDeviceBinding
import com.gartaria.android.device.api.device.auth.AuthStateChangeCallback
import com.gartaria.android.device.api.device.auth.DeviceAuth
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.factory.AsyncDeviceFactoryTask
import com.gartaria.android.device.device.impl.factory.NFCIntentDeviceFactory
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.util.CallableWithEmitter
import com.gartaria.android.device.util.OAsync
import com.gartaria.android.device.webapp.AppPathParser
import com.gartaria.android.device.webapp.ConfigAppPathToUrl
import com.gartaria.android.internal.applibrary.ui.dialog.ConfirmActionDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own navigation listener, NFC discovery callback and snackbar target, and exposes the
 * device it was started for through the device property.
 */
class DeviceActivity : BaseActivity(), ShowSnackbarMessage,
    NavigationView.OnNavigationItemSelectedListener,
    IOnDeviceDiscovered<Intent>,
    DeviceInstanceProvider {

    /**
     * Assigned by setContentView in onCreate; appName, refreshMenu and the drawer header all read
     * it, so none of them may run before that call.
     */
    private lateinit var mBinding: ActivityDeviceBinding

    /**
     * Obtained through vita with a Multiple owner when the object is constructed, before onCreate
     * runs; setupUIEvents observes its sign-in, sign-up and sign-out click events.
     */
    private val cloudUserViewModel: CloudUserViewModel =
        vita.with(VitaOwner.Multiple(this)).getViewModel<CloudUserViewModel>()

    /**
     * Stays null when onCreate returns early or throws before building the scanner, which is why
     * onResume, onPause and onNewIntent test it before use.
     */
    private var mNFCScanner: NFCScanner? =
            null

    /**
     * Reference to the TAP
     */
    private lateinit var mTap: GartaRiaDevice
    /**
     * Anchor for every snackbar and the target of drawer open and close calls; set in onCreate
     * after the content view exists.
     */
    private lateinit var mDrawerLayout: DrawerLayout
    private val drawerHeaderViewModel: DrawerHeaderDeviceViewModel by viewModels()
    private var tapLoginDialog: TapLoginDialog? = null
    /**
     * Each page fragment field below is filled on first request by getCorrespondingFragment or
     * getMonitoringFragment and reused after that, so changeFragment's identity check can tell a
     * repeated selection from a new page.
     */
    private var mFragmentDeviceInfo: DeviceInfoFragment? = null
    private var mCloudRegisterFragment: CloudRegisterTapFragment? = null
    private var mRelayFragment: RelayActivityFragment? = null
    private var mDataLoggingFragment: DeviceDataLoggingFragment? = null
    private var mShellFragment: DeviceShellFragment? = null
    private var mDeviceSettingsFragment: DevicePreferenceFragment? =
            null
    private var mUartSettingsFragment: ConfigureUartFragment? =
            null
    private var mMonitoringFragment: WebViewMonitoringFragment? = null
    /**
     * The page currently in the content frame. It is null until onStart shows the first page, and
     * that null is what limits the default-page choice and the not-configured prompt to the first
     * start.
     */
    private var mCurrentFragment: Fragment? = null
    /**
     * Read from the "GartaRiaDeviceTag" extra; it keys DeviceLiveData, every page fragment, the
     * auto-start service config and the DeviceManager lookup in onDestroy.
     */
    private lateinit var mDeviceTag: String

    /**
     * Holds the last change-device dialog; both outcomes of the device factory callback set it
     * back to null.
     */
    private var newNFCDeviceDialog: ConfirmActionDialog? =
            null

    /**
     * Built in onCreate from this device and its serial number; supplies the live app name for the
     * title and the isConfigured check used in onStart.
     */
    private lateinit var tapViewModel: TapViewModel

    /**
     * Parsed from the app path that onCreate reads out of the device cache; its type and
     * unresolved path drive the two properties below.
     */
    private lateinit var appPathParser: AppPathParser

    /**
     * True when the parser's type equals the Android asset prefix constant. In that case the
     * drawer shows the open-external-app entry and never the monitoring page.
     */
    private val isExternalTargetApp: Boolean
        get() = appPathParser.type == ConfigAppPathToUrl.PATH_PREFIX_ANDROID_ASSET

    /**
     * Monitoring is offered unless the target is external or the unresolved path equals this exact
     * register page literal; refreshMenu and getDefaultFragment both depend on it.
     */
    private val hasMonitoringWebViewPage: Boolean
        get() = !isExternalTargetApp && appPathParser.unresolvedPath != "\$2/user.cloud.example/register.html"

    /**
     * Uses the module name from the bound device info and falls back to "TAP" when either is
     * missing. It is used as the window title and as the account name for stored login
     * credentials.
     */
    private val appName: String
        get() {
            val tapInfo = mBinding.deviceInfo
            return if (tapInfo != null && tapInfo.moduleName != null) tapInfo.moduleName!! else "TAP"
        }

    override val device: GartaRiaDevice
        get() = mTap

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Create a new DeviceActivity fo the given TAP
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Setup order matters from here on: the device must exist before the view models, the
        // parser before the menu, and the layout before the drawer and observers.
        super.onCreate(savedInstanceState)
        val intent = intent
        // With no Intent the method returns without a layout or device, which leaves the lateinit
        // fields unset; onDestroy checks whether mTap is initialized for this reason.
        if (intent == null) {
            Log.e(
                TAG,
                "Trying to open " + this::class.java.canonicalName + " but intent is null"
            )
            return
        }
        // The launching Intent must carry this extra; it is read before the try block.
        mDeviceTag = intent.getStringExtra("GartaRiaDeviceTag")!!
        // Any failure while rebuilding the device or its views ends in the catch below, which
        // shows a toast, opens the home screen and finishes.
        try {
            mTap = DeviceUtility.setupDeviceFromIntent(intent)
            // The app path comes from the device's cache for the app-path request, and its body is
            // cast to String, so a missing or non-string body throws into the catch.
            val appPathRequest = mTap.service.gartaria.getAppPathRequest()
            val appPath = mTap.cache.get(appPathRequest).body() as String
            // The factory lambda captures the device that was just set up, so this call has to
            // come after setupDeviceFromIntent.
            tapViewModel = vita.with(VitaOwner.Multiple(this)).getViewModel<TapViewModel> {
                TapViewModel(
                    application,
                    mTap,
                    mTap.serialNumber
                )
            }

            // Must be set before refreshMenu and before tapInfo.setIsExternalApp, because both
            // read isExternalTargetApp through this parser.
            appPathParser = AppPathParser(appPath)
            mBinding = DataBindingUtil.setContentView(this, R.layout.activity_device)
            // Inflated with attachToRoot false and then added through addHeaderView, so the
            // navigation view holds the header exactly once.
            val headerBinding: DrawerHeaderDeviceBinding =
                DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.drawer_header_device,
                    mBinding.navViewDevice,
                    false
                )
            mBinding.lifecycleOwner = this
            mBinding.navViewDevice.addHeaderView(headerBinding.root)
            mBinding.navViewDevice.setNavigationItemSelectedListener(this)
            // A single DeviceInfoBinding is shared by the main layout and the drawer header. The
            // device observer below swaps its device, so both views always show the same instance.
            val tapInfo = DeviceInfoBinding(mTap)
            mBinding.deviceInfo = tapInfo
            tapInfo.setIsExternalApp(isExternalTargetApp)
            headerBinding.lifecycleOwner = this
            headerBinding.deviceInfo = mBinding.deviceInfo
            headerBinding.eventHandler = EventHandler()
            headerBinding.drawerHeaderViewModel = drawerHeaderViewModel
            headerBinding.cloudUser = cloudUserViewModel
            headerBinding.tap = tapViewModel
            // A tab selection in the header is passed to the drawer header view model; unselect
            // and reselect do nothing.
            headerBinding.tabsSelectHeader.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    drawerHeaderViewModel.onTabSelectedListener(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            refreshMenu()
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            mDrawerLayout = findViewById(R.id.drawer_device_layout)
            val toggle = ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
            mDrawerLayout.addDrawerListener(toggle)
            toggle.syncState()
            // This is only the first title. The appName LiveData observer and the page titles in
            // changeFragment replace it later.
            title = appName
            val deviceLiveData = DeviceLiveData(mDeviceTag)

            // Null events are ignored. Any other event may first show a snackbar message, then
            // reacts by type: a connection status change goes to the current page if it listens
            // for one, and a protocol change reconnects when the device is not connected.
            deviceLiveData.observe(this, Observer { event ->
                if (event == null) {
                    return@Observer
                }
                val message = UserMessage.fromDeviceEvent(event, applicationContext)
                message?.let { showSnackbarMessage(message) }
                val newDevice = event.device
                Log.d(TAG, "Received device event: $event")
                when (event.type) {
                    "connectionstatuschanged" -> {
                        val mCurrentFragment = this@DeviceActivity.mCurrentFragment
                        if (mCurrentFragment is ComProtocol.OnConnectionStatusChangeListener)
                            (mCurrentFragment as ComProtocol.OnConnectionStatusChangeListener).onConnectionStatusChange(
                                newDevice.connectionStatus,
                                null
                            )
                    }
                    "protocolchanged" -> if (!newDevice.isConnected) connectToDevice()
                }
                // Runs for every non-null event, so the bindings follow whatever device instance
                // the latest event carries.
                tapInfo.device = newDevice
            })
            // Only registers the discovery callback here; the scanner starts in onResume and stops
            // in onPause.
            mNFCScanner = NFCScanner(this)
            if (mNFCScanner != null) {
                mNFCScanner!!.setOnDeviceDiscoveredCallback(this)
            }
            // The service config is built from the stored preferences and bound to this device's
            // tag; onDestroy stops it, except when a newer screen owns the tag.
            AutoStartService.Controller().start(
                this,
                AutoStartService.Config.createFromPreference(this, BaseApplication.preference)
                    .setDeviceTag(mDeviceTag)
            )
            setupUIEvents()
            // Overrides the title whenever the view model's app name changes, including after a
            // page set its own title.
            tapViewModel.appName.observe(this, androidx.lifecycle.Observer {
                title = it
            })
        } catch (t: Throwable) {
            // The fallback for any setup failure: a toast, the home screen, then this screen
            // finishes.
            Toast.makeText(this, R.string.cannot_connect_to_device, Toast.LENGTH_LONG).show()
            Log.e(
                TAG,
                "Trying to start DeviceActivity with unknown device '$mDeviceTag'",
                t
            )
            startActivity(BaseApplication.navigator.home())
            finish()
        }
    }

    /**
     * Registers a new observer for each click event. Only a non-null value from
     * getUnhandledContent triggers an action, so an event that returns null is ignored.
     */
    private fun setupUIEvents() {
        // A new observer for each screen: the view model is shared with the other screens alive
        cloudUserViewModel.signOutClick.observe(this) {
            // A non-null value means the click is acted on here; logout goes through the
            // application-wide cloud API.
            val view = it.getUnhandledContent()
            if (view != null) {
                BaseApplication.tapCloudApi.logout()
            }
        }
        cloudUserViewModel.signInClick.observe(this, androidx.lifecycle.Observer {
            val view = it.getUnhandledContent()
            if (view != null) {
                showCloudSignIn()
            }
        })
        cloudUserViewModel.signUpClick.observe(this, androidx.lifecycle.Observer {
            val view = it.getUnhandledContent()
            if (view != null) {
                showCloudSignUp()
            }
        })
    }

    /**
     * Refresh menu
     */
    fun refreshMenu() {
        // findItem returns null when the menu lacks the entry, and the safe call then skips it;
        // visibility follows the two app-path properties.
        mBinding.navViewDevice.menu.findItem(R.id.nav_open_external_app)?.isVisible = isExternalTargetApp
        mBinding.navViewDevice.menu.findItem(R.id.nav_device_monitoring)?.isVisible = hasMonitoringWebViewPage
    }

    /**
     * Anchored to the drawer layout with a close action, so mDrawerLayout must already be set; the
     * text is shown as given.
     */
    override fun showSnackbarMessage(message: String) {
        val snackbar =
            Snackbar.make(mDrawerLayout, message, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.close) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * InterruptedException is dropped silently. An error without a message is shown by its class
     * name instead.
     */
    private fun showError(error: Throwable) {
        if (error is InterruptedException) {
            return
        }
        // Uses the error's message, or its toString when the message is null.
        val snackbar =
            Snackbar.make(mDrawerLayout, error.message ?: error.toString(), Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.close) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * An open drawer only closes. Otherwise an added current page that implements
     * OnBackPressedListener decides, and only a true return leads to the exit dialog. Only
     * confirming that dialog calls cleanAndFinish.
     */
    override fun onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START)
        } else {
            var callSuper = true
            if (mCurrentFragment != null && mCurrentFragment!!.isAdded) {
                if (mCurrentFragment is OnBackPressedListener) {
                    callSuper = (mCurrentFragment as OnBackPressedListener).onBackPressed()
                }
            }
            if (callSuper) {
                val builder =
                    ConfirmExitDialog.builder(this)
                builder.setPositiveButton(
                    R.string.exit
                ) { _: DialogInterface?, _: Int -> cleanAndFinish() }
                builder.show()
            }
        }
    }

    /**
     * Registration here is balanced by the unregister in onStop. The default page is shown the
     * first time, while mCurrentFragment is still null. Only an explicit false from isConfigured
     * prompts the user to start the relay instead.
     */
    public override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        if (mCurrentFragment == null) {
            // The default page is forced non-null before being shown.
            val fragment: Fragment? = getDefaultFragment()
            changeFragment(fragment!!)
            // isConfigured maps a new LiveData on each read, so its value is known only once it is
            // observed: the first value decides.
            val isConfigured = tapViewModel.isConfigured
            isConfigured.observe(this, object : Observer<Boolean> {
                override fun onChanged(configured: Boolean?) {
                    // The observer removes itself before acting, so only the first emitted value
                    // is handled; a null or true value shows nothing.
                    isConfigured.removeObserver(this)
                    if (configured == false) {
                        val dialog =
                            ConfirmActionDialog(this@DeviceActivity)
                        dialog.setTitle(R.string.title_tap_not_configured)
                        dialog.setMessage(R.string.ask_user_start_relay)
                        dialog.setOnConfirmAction(R.string.btn_start_relay) { dialog: DialogInterface?, which: Int ->
                            val fragment: Fragment? =
                                getCorrespondingFragment(R.id.nav_device_relay)
                            changeFragment(fragment!!)
                        }
                        dialog.setOnNegativeAction(R.string.btn_stay_here) { dialog: DialogInterface?, which: Int ->
                            val fragment: Fragment? = getDefaultFragment()
                            changeFragment(fragment!!)
                        }
                        // Not cancelable, so the user must choose relay or the default page.
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                }
            })
        }
    }

    override fun onStop() {
        // Unregisters before super.onStop, mirroring the register call in onStart.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Scanning runs only while the screen is resumed and only when the scanner reports NFC as
        // available.
        if (mNFCScanner != null) {
            if (mNFCScanner!!.isAvailable) {
                mNFCScanner!!.start()
            }
        }
    }

    public override fun onPause() {
        // Stops under the same availability check used to start it in onResume.
        if (mNFCScanner != null && mNFCScanner!!.isAvailable) {
            mNFCScanner!!.stop()
        }
        super.onPause()
    }

    public override fun onDestroy() {
        // The device may be missing when onCreate failed to set it up. It stays registered while
        // the screen is only recreated (a rotation): only a finishing screen removes it.
        if (::mTap.isInitialized && isFinishing) {
            DeviceManager.getDefaultInstance().remove(mTap)
        }
        // A newer screen whose device replaced this one under the tag (an NFC change of TAP) keeps the service.
        if (!::mTap.isInitialized || DeviceManager.getDefaultInstance().getIfExists(mDeviceTag).let { it == null || it === mTap }) {
            AutoStartService.Controller().stop(this)
        }
        super.onDestroy()
    }

    /**
     * Returns true so the inflated action-bar menu is shown.
     */
    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_topbar_device, menu)
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * The drawer is closed before switching. The return value tells the navigation view whether to
     * mark the item selected, and it is false for the external-app and quit entries.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean { // Handle navigation view item clicks here.
        val id = item.itemId
        mDrawerLayout.closeDrawer(GravityCompat.START)
        return changeFragmentById(id)
    }

    /**
     * For example, nav_open_external_app only opens a dialog and returns false, and
     * nav_device_quit opens home and finishes. Every other id, including unknown ones arriving in
     * the StartFragmentId extra, goes to getCorrespondingFragment and returns true.
     */
    private fun changeFragmentById(id: Int): Boolean {
        when (id) {
            R.id.nav_open_external_app ->
            {
                openExternalTargetApp()
                return false
            }
            R.id.nav_device_quit -> {
                startActivity(BaseApplication.navigator.home())
                cleanAndFinish()
                // Not need to close drawer: activity is finished
                return false
            }
        }
        val fragment: Fragment? =
            getCorrespondingFragment(id)
        if (fragment != null) {
            changeFragment(fragment)
        }
        return true
    }

    /**
     * A failure to build or show the external-app dialog becomes a snackbar through showError,
     * never a crash.
     */
    private fun openExternalTargetApp() {
        try {
            val dialog =
                OpenExternalAppDialog.createFromTap(this, mTap)
            dialog.show()
        } catch (t: Throwable) {
            showError(t)
        }
    }

    /**
     * Each branch creates its fragment once with mDeviceTag and caches it in its field; monitoring
     * has its own helper, and any unlisted id resolves to the default page.
     */
    private fun getCorrespondingFragment(id: Int): Fragment? {
        return when (id) {
            R.id.nav_device_relay -> {
                if (mRelayFragment == null) {
                    mRelayFragment = RelayActivityFragment.newInstance(
                        mDeviceTag,
                        false
                    )
                }
                mRelayFragment
            }
            R.id.nav_device_data_logging -> {
                if (mDataLoggingFragment == null) {
                    mDataLoggingFragment = DeviceDataLoggingFragment.newInstance(mDeviceTag)
                }
                mDataLoggingFragment
            }
            R.id.nav_device_cloud_register -> {
                if (mCloudRegisterFragment == null) {
                    mCloudRegisterFragment = CloudRegisterTapFragment.newInstance(mDeviceTag)
                }
                mCloudRegisterFragment
            }
            R.id.nav_device_info -> {
                if (mFragmentDeviceInfo == null) {
                    mFragmentDeviceInfo = DeviceInfoFragment.newInstance(mDeviceTag)
                }
                mFragmentDeviceInfo
            }
            R.id.nav_device_shell -> {
                if (mShellFragment == null) {
                    mShellFragment = DeviceShellFragment.newInstance(mDeviceTag)
                }
                mShellFragment
            }
            R.id.nav_device_settings -> {
                if (mDeviceSettingsFragment == null) {
                    mDeviceSettingsFragment =
                        DevicePreferenceFragment.newInstance(mDeviceTag)
                }
                mDeviceSettingsFragment
            }
            R.id.nav_uart_settings -> {
                if (mUartSettingsFragment == null) {
                    mUartSettingsFragment = ConfigureUartFragment.newInstance(mDeviceTag)
                }
                mUartSettingsFragment
            }
            R.id.nav_device_monitoring -> {
                getMonitoringFragment()
            }
            else -> getDefaultFragment()
        }
    }

    /**
     * Removes this device from the shared DeviceManager before finishing.
     */
    private fun cleanAndFinish() {
        if (mTap != null) { // Remove device from device manager
            DeviceManager.getDefaultInstance().remove(mTap)
        }
        finish()
    }

    /**
     * The work runs inside OAsync.runAsyncCall. The device connects first; then, only when the
     * active protocol is NFC, pairing and encryption run if the user settings ask for them, and a
     * target reconnect is attempted.
     */
    fun connectToDevice() {
        OAsync.runAsyncCall(CallableWithEmitter {
            mTap.connect()
            val protocol = mTap.protocol
            if (protocol != null && protocol.type == HostProtocol.NFC) {
                if (BaseApplication.userSettings.performNfcPairing()) {
                    mTap.nfcPairing()
                }
                if (BaseApplication.userSettings.enableEncryptionWithNfc()) {
                    mTap.encryption(true, true)
                }
                // A failed target reconnect is only logged, so the device connection made above
                // stays in place.
                try {
                    mTap.service.target.connect().execute()
                } catch (e: Exception) {
                    Log.w(TAG, "cannot reconnect to target", e)
                }
            }
        })
    }

    /**
     * Disconnects through the same async helper as connectToDevice.
     */
    private fun disconnectDevice() {
        OAsync.runAsyncCall(CallableWithEmitter {
            mTap.disconnect()
        })
    }

    /**
     * NFC tag actions go to the scanner while it is available. Any other Intent addressed to this
     * class with a StartFragmentId extra switches pages; -1 means no page was requested. For
     * example, the extra nav_device_shell shows the shell page.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "New intent: $intent")
        val action = intent.action
        if (action != null && (action == NfcAdapter.ACTION_TAG_DISCOVERED || action == NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            if (mNFCScanner != null) {
                if (mNFCScanner!!.isAvailable) {
                    mNFCScanner!!.onNewIntent(intent)
                }
            }
        } else {
            val cn = intent.component
            if (cn != null) {
                if (cn.className == javaClass.name) {
                    val startingFragmentId = intent.getIntExtra(
                        "StartFragmentId",
                        -1
                    )
                    if (startingFragmentId != -1) {
                        Log.d(
                            TAG,
                            "Change fragment requested"
                        )
                        changeFragmentById(startingFragmentId)
                    }
                }
            }
        }
    }

    private fun changeFragment(fragment: Fragment) {
        // Uses an identity comparison, so reselecting the cached instance of the current page does
        // nothing; a different instance replaces the frame content with commit.
        if (mCurrentFragment !== fragment) {
            Log.d(
                TAG,
                "Changing fragment to $fragment"
            )
            mCurrentFragment = fragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_device_frame, fragment).commit()
            // A page implementing GetPageTitle sets the window title, which is why the title can
            // differ from appName.
            if (fragment is GetPageTitle) {
                setTitle((fragment as GetPageTitle).pageTitle)
            }
        } else {
            Log.d(
                TAG,
                "Same fragment. Nothing to do (fragment: $mCurrentFragment)"
            )
        }
    }

    /**
     * The URL is taken from appPathParser with a null default, and only when the fragment is first
     * created; later calls return the cached instance.
     */
    fun getMonitoringFragment(): AbstractDeviceFragment<*> {
        if (mMonitoringFragment == null) {
            val url = appPathParser.getURLWithDefault(null)
            mMonitoringFragment = WebViewMonitoringFragment.newInstance(url, mDeviceTag)
        }
        return mMonitoringFragment!!
    }

    /**
     * An explicit StartFragmentId extra wins. Otherwise, with preferences present, the stored
     * default page name picks the page; for example "Shell" gives nav_device_shell. An unmatched
     * name gives monitoring when it is offered, and info when it is not. Without preferences, -1
     * is passed on unchanged.
     */
    fun getDefaultFragment(): Fragment? {
        var startingFragment = intent.getIntExtra("StartFragmentId", -1)
        if (startingFragment == -1) {
            if (BaseApplication.preference != null) {
                val defaultTapPage =
                    BaseApplication.userSettings.defaultDevicePage.getValue("")
                when (defaultTapPage) {
                    "Relay" -> {
                        startingFragment = R.id.nav_device_relay
                        return getCorrespondingFragment(startingFragment)
                    }
                    "Info" -> {
                        startingFragment = R.id.nav_device_info
                        return getCorrespondingFragment(startingFragment)
                    }
                    "Shell" -> {
                        startingFragment = R.id.nav_device_shell
                        return getCorrespondingFragment(startingFragment)
                    }
                    "Data logging" -> {
                        startingFragment = R.id.nav_device_data_logging
                        return getCorrespondingFragment(startingFragment)
                    }
                }

                startingFragment = if (hasMonitoringWebViewPage) {
                    R.id.nav_device_monitoring
                } else {
                    R.id.nav_device_info
                }
            }
        }
        return getCorrespondingFragment(startingFragment)
    }

    /**
     * When the client already has an NFC protocol for the same tag, it switches to NFC and
     * reconnects. A different tag, or no NFC protocol at all, asks the user whether to change
     * device.
     */
    override fun onDeviceDiscovered(device: Intent?) {
        Log.d(TAG, "NFC device discovered")
        val parser = NFCIntentParser(device!!)
        val client = mTap.client
        if (client.hasAvailableProtocol(HostProtocol.NFC)) {
            val protocol =
                client.getComProtocol(HostProtocol.NFC) as NFCProtocol
            if (protocol.isSameTag(parser.tag)) {
                client.useComProtocol(HostProtocol.NFC)
                connectToDevice()
            } else {
                newNFCDeviceDetected(parser)
            }
        } else {
            newNFCDeviceDetected(parser)
        }
    }

    /**
     * Confirming builds an NFC device factory from the tag Intent and runs it in
     * AsyncDeviceFactoryTask; MyAsyncDeviceFactoryCallback handles the result. The dialog is kept
     * in newNFCDeviceDialog.
     */
    private fun newNFCDeviceDetected(parser: NFCIntentParser) {
        Log.i(TAG, "Tap on an other nfc tag")
        val dialog =
            ConfirmActionDialog(this)
                .setOnConfirmAction(R.string.btn_action_change_device) { dialog: DialogInterface?, which: Int ->
                    val factory: NFCIntentDeviceFactory =
                        BaseApplication.createNFCIntentDeviceFactor(
                            parser.intent
                        )
                    val factoryCallback =
                        MyAsyncDeviceFactoryCallback()
                    AsyncDeviceFactoryTask(
                        this@DeviceActivity,
                        factoryCallback
                    ).execute(factory)
                }
        dialog.setTitle(R.string.dialog_title_change_nfc_device)
        dialog.setMessage(getString(R.string.dialog_content_change_nfc_device))
        dialog.show()
        newNFCDeviceDialog = dialog
    }

    /**
     * A single TapLoginDialog is reused, and a previous showing is dismissed before it is shown
     * again. When accounts exist for appName, the first one prefills the form with remember-me on
     * and its saved auto-login, username and password.
     */
    fun showLoginDialog() {
        if (tapLoginDialog == null) {
            tapLoginDialog = TapLoginDialog()
        } else {
            tapLoginDialog!!.dismiss()
        }
        val loginDialog: TapLoginDialog? = tapLoginDialog
        checkNotNull(loginDialog)
        val accountManager = AccountManager.get(this)
        val accounts = AccountHelper.getAccounts(accountManager, appName)
        val info = loginDialog.formInfo
        if (accounts.isNotEmpty()) {
            val account = accounts[0]
            info.isRememberMe = true
            val options =
                AccountHelper.AccountOptions.fromAccount(
                    accountManager,
                    account
                )
            info.isAutoLogin = options.autoLogin
            info.username = options.username
            info.password = options.password
        }
        // The connect click passes the form values, not the prefilled ones, so anything the user
        // edited is what deviceLogin receives.
        loginDialog.setListener(object : TapLoginDialog.OnLoginClicked {
            override fun onConnectClicked(info: TapLoginDialog.FormInfo) {
                deviceLogin(
                    appName,
                    info.username,
                    info.password,
                    info.isRememberMe,
                    info.isAutoLogin
                )
            }
        })
        loginDialog.show(supportFragmentManager, LOGIN_DIALOG_TAG)
    }

    /**
     * A null username or password shows an error and sends nothing. Otherwise the login result
     * arrives through AuthStateChangeCallback, and failures are shown through showError.
     */
    private fun deviceLogin(
            appName: String?,
            username: String?,
            password: String?,
            rememberMe: Boolean,
            autoLogin: Boolean
    ) {
        if (username == null || password == null) {
            showError(Throwable("Username or password cannot be empty"))
        } else {
            mTap.login(username, password).execute(object : AuthStateChangeCallback {
                override fun onNewAuthState(authState: DeviceAuth.AuthState) {
                    // Credentials are stored only when remember-me was checked and the new state
                    // is logged in. The account for this app and username is removed before it is
                    // added again, so the stored password is the latest one.
                    if (rememberMe && authState.isLoggedIn) {
                        Log.i(TAG, "Creating account")
                        val accountManager = AccountManager.get(this@DeviceActivity)
                        val account =
                            AccountHelper.buildAccount(appName, username)
                        try {
                            AccountHelper.removeAccount(accountManager, account)
                            AccountHelper.addAccount(
                                accountManager,
                                account,
                                username,
                                password,
                                AccountHelper.AccountOptions(
                                    username,
                                    password,
                                    autoLogin
                                )
                            )
                            showSnackbarMessage("Credentials have been stored!")
                        } catch (t: Throwable) {
                            Log.e(
                                TAG,
                                "Cannot add account...",
                                t
                            )
                            showSnackbarMessage("Error: credentials cannot be remembered")
                        }
                    }
                }

                override fun onAuthFailure(err: Throwable) {
                    showError(err)
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloudLoginRequiredEvent?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReconnectionEvent?) {
    }

    override fun onDeviceLost(device: Intent?) {
    }

    override fun onScanFailed(error: Throwable) {}
    /**
     * Bound to the drawer header; each click delegates to the matching method of the screen:
     * connect, disconnect, the login dialog, or a device logout.
     */
    inner class EventHandler :
        DeviceConnectionActionHandler {
        override fun onConnectClick(view: View) {
            Log.v(
                TAG, "onConnectClick"
            )
            connectToDevice()
        }

        override fun onDisconnectClick(view: View) {
            Log.v(
                TAG, "onDisconnectClick"
            )
            disconnectDevice()
        }

        override fun onLoginClick(view: View) {
            Log.v(TAG, "onLoginClick")
            showLoginDialog()
        }

        override fun onLogoutClick(view: View) {
            Log.v(
                TAG,
                "onDisconnectClick"
            )
            // Executes the logout with no callback, so its result is not shown.
            mTap.logout().execute()
        }

    }

    /**
     * A failed device creation shows its message, or its class name when it has none. Success
     * replaces this screen with one for the new device.
     */
    private inner class MyAsyncDeviceFactoryCallback :
        AsyncDeviceFactoryTask.ICallback {
        override fun onStart() {}
        /**
         * The new device's screen is started before this one finishes, and the stored dialog
         * reference is then cleared.
         */
        override fun onSuccess(gartaRiaDevice: GartaRiaDevice) {
            val intent = BaseApplication.navigator.device(gartaRiaDevice)
            startActivity(intent)
            finish()
            newNFCDeviceDialog = null
        }

        override fun onError(error: Throwable) {
            SnackFeedbackHelper.show(mDrawerLayout, error.message ?: error.toString())
            newNFCDeviceDialog = null
        }
    }

    companion object {
        /**
         * LOGIN_DIALOG_TAG is the fragment tag used when showing the login dialog; TAG is the log
         * tag.
         */
        private const val LOGIN_DIALOG_TAG = "LoginDialogTag"
        private const val TAG = "DeviceActivity"
    }
}
