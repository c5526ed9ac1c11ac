/*
 * Drives ScanActivity under Robolectric with shadowed WiFi, Bluetooth, location, NSD and NFC
 * services, and checks the device list, the radio warnings, the scan toggle and the result the
 * screen hands back. Each test sets the radios first, then calls open() to build the activity with
 * scanner options as extras, then feeds it discoveries: WiFi scan results, a BLE advertiser, a
 * DNS-SD service pointing at a local TCP TAP, or an NFC tag intent. Rows are read from the
 * RecyclerView by name and address. Picking a TAP finishes the activity with the device tag as its
 * result and leaves the device in the default DeviceManager, which stop() clears, together with
 * the TCP server, after each test. The main looper runs only when idle() is called, and until()
 * polls for work that ends on other threads.
 */
package com.gartaria.android.applibrary.ui.device.scan

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.nsd.NsdManager
import android.nfc.NfcAdapter
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.gartaria.android.applibrary.R
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.hosts.TapBlePeripheral
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.gartaria.android.hosts.TapNfcTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNsdManager
import org.robolectric.shadows.ShadowScanResult
import java.net.InetAddress

/** The scan screen as the app opens it: ScanActivity with the options of all scanners as extras. */
@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {
    /**
     * The application context, shared by the system services below. The activity is built on top
     * of it later.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The real manager, whose setter radios() uses. `wifi` is its shadow, for the scan results.
     */
    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val wifi = shadowOf(wifiManager)
    /**
     * The default adapter, switched on or off through its shadow in radios() and in the tests.
     */
    private val bluetooth = BluetoothAdapter.getDefaultAdapter()
    private val location = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    /** A TAP on the network, found by DNS-SD. */
    private val networkTap = TapDeviceTcpServer(TapDevice(resources = mapOf("/3//2" to "TAP0042".toByteArray())))
    /**
     * Set only by open(). Reading `activity` before open() throws, since the property is lateinit.
     */
    private lateinit var controller: ActivityController<ScanActivity>
    /**
     * A getter, so it always reads the current controller rather than one captured when the field
     * was built.
     */
    private val activity get() = controller.get()

    /**
     * Runs for each test, because JUnit builds a new instance per test method. The activity then
     * finds coarse location granted and the Bluetooth feature present.
     */
    init {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
    }

    /**
     * Closes the TAP's server and empties the default DeviceManager. Without this, a device
     * connected in one test would still be found by tag in the next.
     */
    @After
    fun stop() {
        networkTap.close()
        DeviceManager.getDefaultInstance().clear()
    }

    /**
     * Runs the tasks posted to the main looper so far. Posted UI updates and listener calls only
     * happen here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls the condition every 5 ms for up to 5000 ms, idling the main looper each round so
     * results posted back from other threads get handled. If the condition is true at once, it
     * returns without idling. On timeout, check throws IllegalStateException("timed out").
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            idle()
        }
    }

    /**
     * Sets the three radios the screen warns about. GPS and network providers are set alike, so
     * both report the same location state.
     */
    private fun radios(wifiOn: Boolean, bluetoothOn: Boolean, locationOn: Boolean) {
        wifiManager.isWifiEnabled = wifiOn
        shadowOf(bluetooth).setEnabled(bluetoothOn)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn)
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn)
    }

    /**
     * By default every scanner is on. setup() takes the activity through create, start, resume and
     * visible, and idle() then runs what its fragments posted.
     */
    private fun open(options: ScanDeviceFragment.BundleOptions = ScanDeviceFragment.BundleOptions.createWithAllScanners()) {
        controller = Robolectric.buildActivity(ScanActivity::class.java,
            Intent(context, ScanActivity::class.java).putExtras(options.toBundle())).setup()
        idle()
    }

    /** What the network's DNS-SD answers the discovery with. */
    private fun networkTapFound() {
        val nsd = Shadow.extract<ShadowNsdManager>(activity.getSystemService(Context.NSD_SERVICE) as NsdManager)
        nsd.getDiscoveryListeners("_tapm2m._tcp.")!!.single().onServiceFound(NsdServiceInfo().apply {
            serviceName = "tap-1"
            serviceType = "_tapm2m._tcp."
            host = InetAddress.getLoopbackAddress()
            port = networkTap.port
        })
        idle()
    }

    private fun view(id: Int): View = activity.findViewById(id)

    /**
     * Only the rows the RecyclerView has laid out as children are seen. Rows are keyed by their
     * shown name, and associateBy keeps the last row when two names are equal.
     */
    private fun rows(): Map<String, View> {
        val list = view(R.id.rv_devices) as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.device_name).text.toString() }
    }

    /**
     * Addresses in child order. One test compares them as a list, another as a set.
     */
    private fun addresses() = rows().values.map { it.findViewById<TextView>(R.id.device_address).text.toString() }

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each call sees the next
     * one. The result is null when nothing more was started.
     */
    private fun nextStarted() = shadowOf(activity).nextStartedActivity?.action

    /**
     * All radios on, and a TAP found by each of the three ways. Clicking the DNS-SD row connects
     * to the TCP server, and the activity finishes with the tag the server holds.
     */
    @Test
    fun listsTheTapsFoundAroundAndOpensTheOneChosen() {
        radios(wifiOn = true, bluetoothOn = true, locationOn = true)
        // The second value, a BSSID, is what the WiFi row shows as its address.
        wifi.setScanResults(listOf(ShadowScanResult.newInstance("Tap_1A2B3", "66:77:88:99:AA:BB", "[WPA2-PSK-CCMP]", -50, 2437)))
        val bleTap = TapBlePeripheral(TapDevice())
        bleTap.advertise()
        open()
        networkTapFound()

        // WiFi access point, BLE advertiser and DNS-SD service, each with its address
        assertEquals(setOf("66:77:88:99:AA:BB", bleTap.address, "tcp://127.0.0.1:${networkTap.port}"), addresses().toSet())
        // containsAll rather than equality, because the BLE row's name is not asserted.
        assertTrue(rows().keys.containsAll(listOf("Tap_1A2B3", "tap-1")))
        assertEquals(View.VISIBLE, view(R.id.rv_devices).visibility)
        assertEquals(View.GONE, view(R.id.tv_scan_no_result).visibility)
        listOf(R.id.tv_warning_wifi_disabled, R.id.tv_warning_ble_disabled, R.id.tv_warning_location_disabled)
            .forEach { assertEquals(View.GONE, view(it).visibility) }

        rows().getValue("tap-1").performClick()
        // until, not a single idle: the activity finishes only after the work the click started
        // has completed.
        until { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("TAP0042", shadowOf(activity).resultIntent.getStringExtra(ScanActivity.RESULT_KEY_DEVICE_TAG))
        // The chosen TAP stays registered and connected under its tag after the screen closes.
        assertTrue(DeviceManager.getDefaultInstance().get("TAP0042").isConnected)
    }

    /**
     * All radios off. Bluetooth is requested and refused. The WiFi and Bluetooth warnings show,
     * while the location warning stays hidden as long as Bluetooth is off. Each warning opens its
     * settings screen, and the toggle stops and restarts the scan.
     */
    @Test
    fun warnsOfRadiosOffAndTogglesTheScan() {
        radios(wifiOn = false, bluetoothOn = false, locationOn = false)
        open()
        // Bluetooth is asked for once; the refusal reaches the scan, which asks no more
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // The refusal is delivered as the result of the enable request.
        shadowOf(activity).receiveResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(View.VISIBLE, view(R.id.tv_warning_wifi_disabled).visibility)
        assertEquals(View.VISIBLE, view(R.id.tv_warning_ble_disabled).visibility)
        assertEquals(View.GONE, view(R.id.tv_warning_location_disabled).visibility)
        assertEquals(View.VISIBLE, view(R.id.tv_scan_no_result).visibility)
        view(R.id.tv_warning_wifi_disabled).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted())
        view(R.id.tv_warning_ble_disabled).performClick()
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStarted())

        // Emptied so that the null check further on only sees activities started by the two
        // toggles. A restarted scan must not ask for Bluetooth again.
        shadowOf(activity).clearNextStartedActivities()
        val toggle = view(R.id.action_toggle_scan) as ToggleButton
        assertTrue(toggle.isChecked)
        toggle.performClick()
        idle()
        assertFalse(toggle.isChecked)
        // INVISIBLE rather than GONE while the scan is off.
        assertEquals(View.INVISIBLE, view(R.id.gartaria_scan_progress_bar).visibility)
        toggle.performClick()
        idle()
        assertTrue(toggle.isChecked)
        assertEquals(View.VISIBLE, view(R.id.gartaria_scan_progress_bar).visibility)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // Bluetooth turned on: BLE TAPs can only be found with location on
        shadowOf(bluetooth).setEnabled(true)
        // The shadow only changes the state, so the test sends the state-change broadcast itself
        // for the activity's receiver.
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        idle()
        assertEquals(View.GONE, view(R.id.tv_warning_ble_disabled).visibility)
        assertEquals(View.VISIBLE, view(R.id.tv_warning_location_disabled).visibility)
        view(R.id.tv_warning_location_disabled).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted())
    }

    /**
     * Location is on and Bluetooth is off. Bluetooth is switched on and the advertiser started
     * before the OK result arrives, so the scan started by that result finds it.
     */
    @Test
    fun bluetoothTurnedOnAtTheRequestStartsTheBleScan() {
        radios(wifiOn = false, bluetoothOn = false, locationOn = true)
        open()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // The user accepts: Bluetooth comes on, a BLE TAP advertises
        shadowOf(bluetooth).setEnabled(true)
        val bleTap = TapBlePeripheral(TapDevice())
        bleTap.advertise()
        shadowOf(activity).receiveResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_OK, null)
        idle()
        // Exactly one address: with WiFi off and no DNS-SD answer, only the BLE row can appear.
        assertEquals(listOf(bleTap.address), addresses())
    }

    /**
     * The service scanner adds a "Simulated TAP" row. A TAP that drops the link gives an error
     * dialog instead of a result, and the dialog's positive button retries.
     */
    @Test
    fun aFailedCreationOffersRetryAndTheServiceScannerOffersTheSimulatedTap() {
        radios(wifiOn = true, bluetoothOn = true, locationOn = true)
        open(ScanDeviceFragment.BundleOptions.createWithAllScanners()
            .setScanner(ScanDeviceFragment.Args.SCANNER_TYPE_SERVICE, true))
        networkTapFound()
        assertTrue(rows().containsKey("Simulated TAP"))

        // The TAP drops the link at its first request
        networkTap.closesConnections = true
        rows().getValue("tap-1").performClick()
        // The failure shows asynchronously, so the test polls until an AlertDialog is the latest
        // dialog.
        until { ShadowDialog.getLatestDialog() is AlertDialog }
        val retry = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.title_an_error_occurred),
            retry.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The screen stays open after the failure, so the retry can still succeed.
        assertFalse(activity.isFinishing)

        networkTap.closesConnections = false
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The retry reaches the same server, now keeping connections open, and finishes with the
        // tag it holds.
        until { activity.isFinishing }
        assertEquals("TAP0042", shadowOf(activity).resultIntent.getStringExtra(ScanActivity.RESULT_KEY_DEVICE_TAG))
    }

    @Test
    fun aTagTappedOnTheScanScreenOpensItsTap() {
        // The NFC feature and an enabled adapter must be in place before open(), so the activity
        // is created with NFC available.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        radios(wifiOn = true, bluetoothOn = true, locationOn = true)
        open()
        val tag = TapNfcTag(TapDevice(resources = mapOf("/3//2" to "TAP0099".toByteArray())), mapOf("protocol" to "NFC"))
        // Delivers the tag's intent through onNewIntent, as when a tag is tapped while the screen
        // is in front.
        controller.newIntent(tag.intent())
        until { activity.isFinishing }
        val tagOfDevice = shadowOf(activity).resultIntent.getStringExtra(ScanActivity.RESULT_KEY_DEVICE_TAG)!!
        // The result tag is used only as a key: the test checks the device's serial number, not
        // that the tag equals it.
        assertEquals("TAP0099", DeviceManager.getDefaultInstance().get(tagOfDevice).serialNumber)
    }
}
