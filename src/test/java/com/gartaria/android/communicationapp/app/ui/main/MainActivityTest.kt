/*
 * Exercises home as launched from the launcher, with Wi-Fi, Bluetooth and GPS switched on first.
 * The app reaches a TapDevice, served on a local TCP port, through a Wi-Fi scan, the connect
 * dialog or NSD discovery. Drawer items are fired by menu id and header views are read from the
 * navigation view. Scan rows are mapped by their shown name, and started() waits for and takes the
 * next intent that home starts. The tests cover the scan page and system settings, the connect
 * dialog, cloud sign up, sign in and sign out, and the relay page with Quit.
 */
package com.gartaria.android.communicationapp.app.ui.main

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.gartaria.android.applibrary.services.relay.RelayService
import com.gartaria.android.applibrary.ui.device.ConnectToDeviceDialog
import com.gartaria.android.applibrary.ui.protocol.SelectProtocolTypeSpinner
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communicationapp.AppLauncher
import com.gartaria.android.communicationapp.AppLauncher.idle
import com.gartaria.android.communicationapp.AppLauncher.until
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment
import com.gartaria.android.communicationapp.app.ui.scan.MyScanActivity
import com.gartaria.android.communicationapp.app.ui.settings.MainSettingsActivity
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.hosts.TapCloudServer
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.gartaria.android.internal.applibrary.ui.dialog.ConfirmActionDialog
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.gartaria.android.communicationapp.CloudHosts
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowNsdManager
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

/** Home as the app opens it from its launcher: the scan page, the drawer and its header. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        private const val USER = "ada@example.com"
        private const val PASSWORD = "s3cret"
        /**
         * One CloudHosts for all tests of the class, exposed through a static getter as JUnit's
         * ClassRule needs; its cloud holds the users that sign-in checks.
         */
        @get:ClassRule @JvmStatic val hosts = CloudHosts()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val bluetooth = BluetoothAdapter.getDefaultAdapter()
    /**
     * The serial TAP0042 served here comes back as the device tag. The connect dialog test later
     * replaces this serial and the last value, to serve a TAP whose own app is offered.
     */
    private val tap = TapDevice(resources = mapOf("/3//2" to "TAP0042".toByteArray(), "/1024//9" to "TapApp".toByteArray(),
        "/1024//11" to "$2/tap.example".toByteArray()))
    private val tcp = TapDeviceTcpServer(tap)
    private lateinit var screen: AppLauncher.Screen
    /**
     * Cast on each read, so it follows whatever activity screen holds.
     */
    private val activity get() = screen.activity as MainActivity

    @Before
    fun open() {
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        // Bluetooth starts on, so Reset Bluetooth has something to turn off.
        shadowOf(bluetooth).setEnabled(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Launched only after the radios are set, so the app sees them on from its first screen.
        screen = AppLauncher.launch()
    }

    @After
    fun stop() {
        // Set only by the scan test; cleared so later tests do not reach the TAP at that address.
        System.clearProperty("tap.wifi.address")
        // Screens close before the server is closed and the device manager cleared.
        AppLauncher.closeAll()
        tcp.close()
        DeviceManager.getDefaultInstance().clear()
    }

    private fun drawer(item: Int) {
        // performIdentifierAction runs the item's handler as a tap would, without opening the
        // drawer; idle lets whatever it starts settle.
        activity.findViewById<NavigationView>(R.id.nav_view_main).menu.performIdentifierAction(item, 0)
        idle()
    }

    /**
     * Reads from the navigation view's first header.
     */
    private fun header(id: Int): View = activity.findViewById<NavigationView>(R.id.nav_view_main).getHeaderView(0).findViewById(id)

    private fun rows(screen: Activity): Map<String, View> {
        val list = screen.findViewById<RecyclerView>(R.id.rv_devices)
        // Only rows laid out as children are seen; if two rows share a name, the later one wins.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.device_name).text.toString() }
    }

    private fun started(): Intent {
        // peek leaves the intent in place, so waiting does not consume it. nextStartedActivity
        // then takes it, so each call returns the next start in order.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Fails with a cast error if the latest dialog is not an androidx AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun theScanPageOpensTheTapChosenAndTheDrawerOpensTheSystemSettings() {
        // A Wi-Fi TAP: the phone joins its access point, then reaches it at the address set for this machine
        System.setProperty("tap.wifi.address", "127.0.0.1:${tcp.port}")
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        // One scan result for a WPA2 network with a TAP-style name. The broadcast makes the scan
        // page read it, and idle lets the row appear.
        wifi.setScanResults(listOf(ShadowScanResult.newInstance("Tap_1A2B3", "66:77:88:99:AA:BB", "[WPA2-PSK-CCMP]", -50, 2437)))
        activity.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        idle()
        rows(activity).getValue("Tap_1A2B3").performClick()
        // Clicking the row makes the app enable the TAP's network; the wait holds until it has
        // done so.
        until { wifi.lastEnabledNetwork != null }
        // The phone then reports being on that SSID with a connected Wi-Fi network, which lets the
        // app go on to reach the TAP.
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Tap_1A2B3") })
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The device screen opens on the serial the TAP served, and the manager holds that device
        // on Wi-Fi.
        assertEquals("TAP0042", started().getStringExtra("GartaRiaDeviceTag"))
        assertEquals(HostProtocol.WIFI, DeviceManager.getDefaultInstance().get("TAP0042").currentProtocol!!.type)

        // The simulated TAP row opens the device screen with the tag MOCKTAP0001.
        rows(activity).getValue("Simulated TAP").performClick()
        val device = started()
        assertEquals("com.gartaria.android.communicationapp.app.ui.device.DeviceActivity", device.component!!.className)
        assertEquals("MOCKTAP0001", device.getStringExtra("GartaRiaDeviceTag"))

        // Reset Bluetooth, from the scan page's bar: off, then on again once the system says it is off
        shadowOf(activity).clickMenuItem(R.id.action_reset_bluetooth)
        // The click turns Bluetooth off at once; it comes back on only after the STATE_OFF
        // broadcast below is handled.
        assertFalse(bluetooth.isEnabled)
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        idle()
        assertTrue(bluetooth.isEnabled)

        // Each drawer item starts its own intent. started() takes them one by one, so the checks
        // must follow the order of the clicks.
        drawer(R.id.nav_bluetooth_settings)
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started().action)
        drawer(R.id.nav_wifi_settings)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started().action)
        drawer(R.id.nav_nfc_settings)
        assertEquals(Settings.ACTION_NFC_SETTINGS, started().action)
        drawer(R.id.nav_app_settings)
        assertEquals(MainSettingsActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun theConnectDialogOpensTheTapOrOffersItsOwnApp() {
        // Opens the connect dialog, picks SOCKET, points it at the server and confirms; used twice
        // below.
        fun connect() {
            drawer(R.id.nav_connect_to_device)
            // The dialog is a fragment found by its tag, and its dialog is the AlertDialog that
            // holds the form.
            val form = (activity.supportFragmentManager.findFragmentByTag("ConnectToDeviceFragmentTag") as ConnectToDeviceDialog).dialog as AlertDialog
            val protocols = form.findViewById<SelectProtocolTypeSpinner>(R.id.dialog_connect_to_device_spinner_select_protocol)!!
            assertEquals(3, protocols.count) // BLE, MQTT and SOCKET: no simulated TAP outside test builds
            // idle lets the form switch to the SOCKET fields before the URL is typed.
            protocols.setSelection(protocols.getPosition(HostProtocol.SOCKET))
            idle()
            form.findViewById<EditText>(R.id.et_socket_url)!!.setText("127.0.0.1:${tcp.port}")
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        connect()
        val device = started()
        assertEquals("com.gartaria.android.communicationapp.app.ui.device.DeviceActivity", device.component!!.className)
        assertEquals("TAP0042", device.getStringExtra("GartaRiaDeviceTag"))

        // A TAP whose app is an Android app: its app is offered, and opened from its store page when not installed
        tap.resources["/3//2"] = "TAP0043".toByteArray()
        tap.resources["/1024//11"] = "$4/com.example.tapapp".toByteArray()
        connect()
        // Waits for the offer dialog, which appears once the TAP has been read.
        until { ShadowDialog.getLatestDialog() is ConfirmActionDialog }
        val offer = latestDialog()
        // The offer names the package taken from the TAP's app value.
        assertEquals(app.getString(R.string.dialog_message_confirm_open_external_app, "com.example.tapapp"),
            offer.findViewById<TextView>(android.R.id.message)!!.text.toString())
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tapapp", started().dataString)
    }

    @Test
    fun theDrawerHeaderSignsInUpAndOut() {
        // The account is put straight into the cloud's users, so signing in needs no sign up.
        hosts.cloud.users[USER] = TapCloudServer.User(USER, PASSWORD)
        header(R.id.button_cloud_sign_up).performClick()
        idle()
        // Sign up only opens the sign-up web page.
        assertEquals("https://app.gartaria.com/cloud/visitor/signup", started().dataString)

        header(R.id.button_cloud_sign_in).performClick()
        idle()
        val login = latestDialog()
        login.findViewById<EditText>(R.id.dialog_cloud_username)!!.setText(USER)
        // A wrong password first: the error shows and the dialog stays open.
        login.findViewById<EditText>(R.id.dialog_cloud_password)!!.setText("wrong")
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val error = login.findViewById<TextView>(R.id.dialog_cloud_login_error)!!
        until { error.visibility == View.VISIBLE }
        assertTrue(login.isShowing)
        // The right password closes the dialog; idle then lets the header refresh.
        login.findViewById<EditText>(R.id.dialog_cloud_password)!!.setText(PASSWORD)
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { !login.isShowing }
        idle()
        // Once signed in, the header shows the email and the sign-out button.
        assertEquals(USER, (header(R.id.cloud_user_email) as TextView).text.toString())
        assertEquals(View.VISIBLE, header(R.id.button_cloud_sign_out).visibility)

        // Sign out brings sign-in back and hides sign-out.
        header(R.id.button_cloud_sign_out).performClick()
        idle()
        assertEquals(View.VISIBLE, header(R.id.button_cloud_sign_in).visibility)
        assertEquals(View.GONE, header(R.id.button_cloud_sign_out).visibility)
    }

    @Test
    fun theRelayPageRelaysTheTapChosenByScanAndQuitEndsAll() {
        drawer(R.id.nav_home_relay)
        // The relay item swaps in RelayActivityFragment and retitles home.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_main_frame) is RelayActivityFragment)
        assertEquals(app.getString(R.string.page_title_relay), activity.title)

        // The TAP to relay is picked on the scan screen, which hands its tag back
        activity.findViewById<View>(R.id.container_target_protocol).performClick()
        // Takes the scan request that home started for a result.
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        // Opens that intent as its own activity, the scan picker.
        val picker = AppLauncher.open(scan)!!.get() as MyScanActivity
        val nsd = Shadow.extract<ShadowNsdManager>(picker.getSystemService(Context.NSD_SERVICE) as NsdManager)
        // The picker must have registered exactly one listener for this service type; that
        // listener is told of a service on loopback at the server's port.
        nsd.getDiscoveryListeners("_tapm2m._tcp.")!!.single().onServiceFound(NsdServiceInfo().apply {
            serviceName = "tap-1"
            serviceType = "_tapm2m._tcp."
            host = InetAddress.getLoopbackAddress()
            port = tcp.port
        })
        idle()
        // Tapping the row connects, reads the serial and finishes the picker with the serial as
        // devicetag.
        rows(picker).getValue("tap-1").performClick()
        until { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("TAP0042", shadowOf(picker).resultIntent.getStringExtra("devicetag"))
        // The result is handed back to home by hand, with the request intent and the picker's
        // result code and data.
        shadowOf(activity).receiveResult(scan, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        // Home now shows the chosen TAP's serial.
        assertTrue(screen.texts.contains("TAP0042"))

        activity.findViewById<View>(R.id.action_toggle_relay).performClick()
        idle()
        // Takes started services until one is RelayService. nextStartedService yields null when
        // none are left, which ends the sequence and makes first throw.
        val relay = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == RelayService::class.java.name }
        assertEquals("TAP0042", relay.getStringExtra("DeviceTag"))

        // Quit stops the relay and disconnects the TAPs before the app ends
        val device = DeviceManager.getDefaultInstance().get("TAP0042")
        drawer(R.id.nav_quit_app)
        assertTrue(activity.isFinishing)
        // Quit stops the relay service.
        assertEquals(RelayService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(DeviceManager.getDefaultInstance().devices.isEmpty())
        // The disconnect may finish after Quit returns, so the test waits for it.
        until { !device.isConnected }
    }
}
