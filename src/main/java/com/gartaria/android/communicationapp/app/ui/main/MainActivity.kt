/*
 * Runs the main screen: a navigation drawer with a cloud-user header, a content frame that
 * switches between a scan-device fragment and a relay fragment, and the flow that turns a chosen
 * protocol or scanned device into an opened device screen. A protocol picked in the connect dialog
 * is wrapped in a ProtocolDeviceFactory and built on an AsyncDeviceFactoryTask. The task's
 * callback, or the scan fragment's success event, then reads the device's app path and either
 * shows an external-app dialog or starts the device activity. One progress dialog field and one
 * task field are shared across these steps, and onStop dismisses the dialog and cancels and clears
 * the task.
 */
package com.gartaria.android.communicationapp.app.ui.main

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import com.google.android.material.navigation.NavigationView
import com.gartaria.android.applibrary.UIEvent
import com.gartaria.android.applibrary.cloud.CloudUserViewModel
import com.gartaria.android.applibrary.ui.device.ConnectToDeviceDialog
import com.gartaria.android.applibrary.ui.device.scan.NFCTagDiscoveredListener
import com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment
import com.gartaria.android.applibrary.ui.feedback.SnackFeedbackHelper
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.communicationapp.BuildConfig
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseActivity
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.dialog.OpenExternalAppDialog
import com.gartaria.android.communicationapp.app.ui.main.fragment.MyScanDeviceFragment
import com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment
import com.gartaria.android.communicationapp.app.ui.settings.MainSettingsActivity
import com.gartaria.android.communicationapp.databinding.ActivityMainBinding
import com.gartaria.android.communicationapp.databinding.DrawerHeaderMainBinding
import com.gartaria.android.device.device.impl.DeviceFactory
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.factory.AsyncDeviceFactoryTask
import com.gartaria.android.device.device.impl.factory.ProtocolDeviceFactory
import com.gartaria.android.device.webapp.AppPathParser
import com.gartaria.android.device.webapp.ConfigAppPathToUrl
import com.gartaria.android.device.webapp.exception.InvalidConfigAppException

class MainActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    ScanDeviceFragment.OnScanDeviceFragmentEvent {

    companion object {
        private const val TAG = "MainActivity"

        private const val CONNECT_TO_DEVICE_FRAGMENT_TAG = "ConnectToDeviceFragmentTag"
    }

    /**
     * View model taken from vita with a VitaOwner.Multiple owner for this activity; it is bound to
     * the drawer header, and its click events drive sign in, sign up and sign out.
     */
    private val cloudUserViewModel = vita.with(VitaOwner.Multiple(this))
        .getViewModel<CloudUserViewModel>()

    private lateinit var mBinding: ActivityMainBinding
    private var mScanDeviceFragment: ScanDeviceFragment? = null
    private var relayFragment: Fragment? = null
    /**
     * Holds the fragment last passed to changeFragment, so a null value in onStart means no
     * fragment has been shown yet.
     */
    private var mCurrentFragment: Fragment? = null

    /**
     * Creates the relay fragment on first use and then returns the same instance, so
     * changeFragment's identity check treats a second selection as the same fragment.
     */
    private fun getRelayFragment(): Fragment? {
        if (relayFragment == null) {
            relayFragment = RelayActivityFragment.newInstance(true)
        }
        return relayFragment
    }

    private var mDialogConnectToDevice: ConnectToDeviceDialog? = null
    /**
     * Task currently building a device; isOpeningDeviceActivity reads its status, and onStop
     * cancels it and sets it back to null.
     */
    private var mDeviceFactoryTask: AsyncTask<DeviceFactory, *, GartaRiaDevice>? = null
    /**
     * Assigned in onCreate and dereferenced with !! in startCreateDeviceTask, so a device task can
     * only start after onCreate has run.
     */
    private var mOnDeviceCreatedCallback: AsyncDeviceFactoryTask.ICallback? = null
    /**
     * Created once in showOpenDeviceDialog; dismissing it leaves the field set, so later calls
     * show the same dialog again.
     */
    private var mOpenDeviceActivityDialog: ProgressDialog? = null

    class DataBindingModel() : BaseObservable() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Inflated with attachToRoot false because addHeaderView attaches the header to the
        // navigation view itself.
        val headerBinding = DataBindingUtil.inflate<DrawerHeaderMainBinding>(
            layoutInflater, R.layout.drawer_header_main, mBinding.navViewMain, false
        )
        // Setting a lifecycle owner lets LiveData values in the bound view model refresh the
        // header views.
        headerBinding.lifecycleOwner = this
        headerBinding.cloudUser = cloudUserViewModel
        mBinding.navViewMain.addHeaderView(headerBinding.root)
        mBinding.navViewMain.setNavigationItemSelectedListener(this)
        val topToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(topToolbar)
        val drawerToggle = ActionBarDrawerToggle(
            this, mBinding.drawerMainLayout, topToolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        mBinding.drawerMainLayout?.addDrawerListener(drawerToggle)
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState()

        mBinding.navViewMain.setNavigationItemSelectedListener(this)

        // A successful build opens the device; a failure dismisses the progress dialog and shows
        // the error.
        mOnDeviceCreatedCallback = object : AsyncDeviceFactoryTask.ICallback {
            override fun onStart() {}

            override fun onSuccess(tap: GartaRiaDevice) {
                openDeviceActivity(tap)
            }

            override fun onError(error: Throwable) {
                showError(error)
            }
        }
        setupUIEvents()
    }

    private fun setupUIEvents() {
        // Each action runs only when getUnhandledContent returns non-null content for the event.
        cloudUserViewModel.signOutClick.observe(this) { event ->
            event.getUnhandledContent()?.also {
                BaseApplication.tapCloudApi.logout()
            }
        }
        cloudUserViewModel.signInClick.observe(this, object : Observer<UIEvent<out View>> {
            override fun onChanged(event: UIEvent<out View>) {
                event.getUnhandledContent()?.also {
                    showCloudSignIn()
                }
            }
        })
        cloudUserViewModel.signUpClick.observe(this, object : Observer<UIEvent<out View>> {
            override fun onChanged(event: UIEvent<out View>) {
                event.getUnhandledContent()?.also {
                    showCloudSignUp()
                }
            }
        })
    }

    /**
     * The progress dialog is dismissed first; the snackbar falls back to errorUnknown when the
     * error has no message.
     */
    private fun showError(error: Throwable) {
        hideOpenDeviceDialog()

        SnackFeedbackHelper.showWithDismissBtn(
            mBinding.drawerMainLayout,
            error.message ?: getString(R.string.errorUnknown)
        )
    }

    private fun hideOpenDeviceDialog() {
        if (mOpenDeviceActivityDialog != null) {
            mOpenDeviceActivityDialog?.dismiss()
        }
    }

    /**
     * The first call creates an indeterminate, cancelable progress dialog whose cancel stops the
     * device task; later calls only replace the message and show it again.
     */
    private fun showOpenDeviceDialog(message: String) {
        if (mOpenDeviceActivityDialog == null) {
            mOpenDeviceActivityDialog = ProgressDialog.show(
                this,
                getString(R.string.loading_device_dialog_title),
                message, true
            )
            mOpenDeviceActivityDialog?.setCancelable(true)
            mOpenDeviceActivityDialog?.setOnCancelListener(object :
                DialogInterface.OnCancelListener {
                override fun onCancel(di: DialogInterface) {
                    cancelOpenDeviceActivity()
                }
            })
        }
        mOpenDeviceActivityDialog?.also {
            it.setMessage(message)
            it.show()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
    }

    fun changeFragment(fragment: Fragment) {
        // Compared by identity, so only the exact same instance is skipped; any other fragment
        // replaces the content frame, and the title changes only if it implements GetPageTitle.
        if (mCurrentFragment !== fragment) {
            Log.d(TAG, "Changing fragment to " + fragment)
            mCurrentFragment = fragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_main_frame, fragment).commit()
            if (fragment is GetPageTitle) {
                setTitle(fragment.pageTitle)
            }
        } else {
            Log.d(TAG, "Same fragment. Nothing to do (fragment: $mCurrentFragment)")
        }
    }

    /**
     * Forwards each new intent to the fragment in the content frame when that fragment listens for
     * NFC tags; otherwise the intent is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val fragment = supportFragmentManager.findFragmentById(R.id.content_main_frame)
        if (fragment is NFCTagDiscoveredListener) {
            (fragment as NFCTagDiscoveredListener).onNFCTagDiscovered(intent)
        }
    }

    override fun onStart() {
        super.onStart()

        val currentFragment = mCurrentFragment
        // Only the first start picks the initial fragment; after that, mCurrentFragment is set and
        // later starts keep whatever is shown.
        if (currentFragment == null) {
            changeFragment(getInitialFragment()!!)
        }
    }

    /**
     * Back closes an open drawer first and only otherwise goes through the default back handling.
     */
    override fun onBackPressed() {
        val drawer = mBinding.drawerMainLayout
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        Log.d(TAG, "onStop()")
        hideOpenDeviceDialog()
        // cancel(true) lets the running task be interrupted, and clearing the field makes
        // isOpeningDeviceActivity read false afterwards.
        mDeviceFactoryTask?.cancel(true)
        mDeviceFactoryTask = null
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()

        hideOpenDeviceDialog()
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy()")
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_topbar_main, menu)
        return true
    }

    /**
     * Every branch ends by closing the drawer, and returning true marks the chosen item as
     * selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId

        if (id == R.id.nav_devices) {
            changeFragment(getScanDeviceFragment()!!)
        } else if (id == R.id.nav_app_settings) {
            val intent = Intent(this, MainSettingsActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.nav_home_relay) {
            changeFragment(getRelayFragment()!!)
        } else if (id == R.id.nav_connect_to_device) {
            connectToDeviceDialog.show(supportFragmentManager, CONNECT_TO_DEVICE_FRAGMENT_TAG)
        } else if (id == R.id.nav_bluetooth_settings) {
            // bluetooth settings
            val intent = Intent()
            intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
            startActivity(intent)
        } else if (id == R.id.nav_wifi_settings) {
            // wifi settings
            startActivity(BaseApplication.navigator.wifiSettings())
        } else if (id == R.id.nav_nfc_settings) {
            // nfc settings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                val intent = Intent()
                intent.action = Settings.ACTION_NFC_SETTINGS
                startActivity(intent)
            }
        } else if (id == R.id.nav_quit_app) {
            // beforeTerminate runs before finishing; on API 16 and later finishAffinity also
            // finishes the activities below this one with the same affinity, otherwise only this
            // activity finishes.
            BaseApplication.beforeTerminate(this)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity()
            } else {
                finish()
            }
        }

        findViewById<DrawerLayout>(R.id.drawer_main_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Built on first access and then reused: the MOCK protocol is offered only in builds where
     * IS_ANDROID_TEST is set, followed by BLE, MQTT and SOCKET. Connect passes the chosen
     * ProtocolFactory to openDeviceActivity, cancel stops the device task, and reset does nothing.
     */
    private val connectToDeviceDialog: ConnectToDeviceDialog
        get() {
            if (mDialogConnectToDevice == null) {
                mDialogConnectToDevice = ConnectToDeviceDialog()
                if (BuildConfig.IS_ANDROID_TEST) {
                    mDialogConnectToDevice!!.addAvailableProtocol(HostProtocol.MOCK)
                }
                mDialogConnectToDevice!!.addAvailableProtocol(HostProtocol.BLE)
                    .addAvailableProtocol(HostProtocol.MQTT)
                    .addAvailableProtocol(HostProtocol.SOCKET)
                    .setOnConnectClickListener(object : ConnectToDeviceDialog.OnConnectClickListener {
                        override fun onConnectCancel() {
                            cancelOpenDeviceActivity()
                        }

                        override fun onResetClicked() {
                        }

                        override fun onConnectClicked(protocolFactory: ProtocolFactory<*>) {
                            openDeviceActivity(protocolFactory)
                        }
                    })
            }
            return mDialogConnectToDevice!!
        }

    /**
     * For example, if a second connect click arrives while the first task is still RUNNING, it
     * logs a warning and returns. Otherwise it shows the progress dialog and starts the task; any
     * exception while starting shows the error and cancels the task.
     */
    private fun openDeviceActivity(protocolFactory: ProtocolFactory<*>) {
        if (isOpeningDeviceActivity) {
            Log.w(TAG, "Already opening device activity. Aborting")
            return
        }

        try {
            val dialogMessage = getString(R.string.loading_device_dialog_title)
            showOpenDeviceDialog(dialogMessage)

            val factory = ProtocolDeviceFactory(protocolFactory)
            startCreateDeviceTask(factory)
        } catch (e: Exception) {
            val msg = e.message
            Log.w(TAG, msg, e)
            showError(e)
            cancelOpenDeviceActivity()
        }

    }

    /**
     * A previous task that has not been cancelled is cancelled before the new one starts; execute
     * returns the task itself, and that task is stored in the field.
     */
    private fun startCreateDeviceTask(deviceFactory: DeviceFactory) {
        if (mDeviceFactoryTask != null && mDeviceFactoryTask != null
            && !mDeviceFactoryTask!!.isCancelled
        ) {
            Log.w(TAG, "Cancelling task")
            mDeviceFactoryTask?.cancel(true)
        }

        mDeviceFactoryTask = AsyncDeviceFactoryTask(this, mOnDeviceCreatedCallback!!)
            .execute(deviceFactory)
    }

    /**
     * Reads the app path from the device cache and casts the response body to String. If the
     * parsed type is the Android asset prefix, the progress dialog is dismissed and the
     * external-app dialog is shown. An InvalidConfigAppException falls through to the device
     * activity, and any other exception shows the error and cancels the task.
     */
    private fun openDeviceActivity(tap: GartaRiaDevice) {
        try {
            val appPath = tap.cache.get(tap.service.gartaria.getAppPathRequest()).body() as String
            val appPathParser = AppPathParser(appPath)
            if (ConfigAppPathToUrl.PATH_PREFIX_ANDROID_ASSET == appPathParser.type) {
                try {
                    hideOpenDeviceDialog()
                    OpenExternalAppDialog.createFromTap(this, tap).show()
                    return
                } catch (e: InvalidConfigAppException) {
                    Log.w(TAG, e.message, e)
                }

            }
            // If no sub-application or external package is found, open the device activity
            val intent = BaseApplication.navigator.device(tap)
            startActivity(intent)
        } catch (e: Exception) {
            showError(e)
            cancelOpenDeviceActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * True only while the task's status is RUNNING; a null, PENDING or FINISHED task reads false.
     */
    val isOpeningDeviceActivity: Boolean
        get() {
            return mDeviceFactoryTask?.status == AsyncTask.Status.RUNNING
        }

    private fun cancelOpenDeviceActivity() {
        if (mDeviceFactoryTask != null && isOpeningDeviceActivity) {
            Log.i(TAG, "cancelOpenDeviceActivity")
            mDeviceFactoryTask!!.cancel(true)
        }
    }


    /**
     * The StartFragmentId extra defaults to -1, and any negative value selects the scan fragment.
     * For example, an extra equal to R.menu.menu_relay selects the relay fragment.
     */
    private fun getInitialFragment(): Fragment? {
        var fragmentId = -1
        try {
            fragmentId = intent.getIntExtra("StartFragmentId", -1)
        } catch (throwable: Throwable) {
            Log.w(TAG, "Cannot get int extra StartFragmentId", throwable)
        }

        return if (fragmentId >= 0) {
            getCorrespondingFragment(fragmentId)
        } else {
            getScanDeviceFragment()
        }
    }

    /**
     * Only R.menu.menu_relay maps to the relay fragment; any other non-negative id falls back to
     * the scan fragment.
     */
    private fun getCorrespondingFragment(fragmentId: Int): Fragment? {
        return if (fragmentId == R.menu.menu_relay) {
            getRelayFragment()
        } else {
            getScanDeviceFragment()
        }
    }

    /**
     * Created once and then reused, like the relay fragment, so changeFragment skips reselecting
     * it.
     */
    fun getScanDeviceFragment(): Fragment? {
        if (mScanDeviceFragment == null) {
            mScanDeviceFragment = MyScanDeviceFragment.newInstance()
        }
        return mScanDeviceFragment
    }

    /**
     * Scan-fragment results follow the same path as the task callback; errors are logged and shown
     * without cancelling any task.
     */
    override fun onCreateDeviceSuccess(tap: GartaRiaDevice) {
        openDeviceActivity(tap)
    }

    override fun onCreateDeviceError(error: Throwable) {
        Log.e(TAG, "Error while selecting device: ", error)
        showError(error)
    }
}
