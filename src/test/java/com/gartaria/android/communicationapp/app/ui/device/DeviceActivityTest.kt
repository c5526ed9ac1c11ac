/*
 * Drives DeviceActivity under Robolectric against devices that come from DeviceManager's default
 * instance, built on a MockProtocol with mapped responses, on a TapDevice served through a
 * TapDeviceTcpServer, or from an NFC tag intent. Each test creates a device, opens the screen
 * through the navigator's device intent with AppLauncher, then clicks views or selects drawer
 * items. After each action it runs AppLauncher.idle() so posted work has run, and uses waitFor for
 * device state that changes later. One MqttBroker and the CloudHosts rule serve the whole class.
 * Screens, devices and TCP servers are released after every test by clear().
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.accounts.AccountManager
import android.app.ActivityManager
import android.content.ComponentName
import com.gartaria.android.applibrary.services.relay.RelayService
import com.gartaria.android.applibrary.ui.protocol.SelectProtocolTypeSpinner
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.net.InetAddress
import org.robolectric.shadows.ShadowWifiInfo
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import android.preference.PreferenceManager
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.google.android.material.navigation.NavigationView
import com.gartaria.android.device.device.api.service.definition.WifiService
import com.gartaria.android.device.device.impl.model.HostProtocol as TapHostProtocol
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.toLogString
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.communicationapp.AppLauncher
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.ui.device.fragment.DeviceInfoFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.DevicePreferenceFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.DeviceShellFragment
import com.gartaria.android.communicationapp.app.ui.device.fragment.WebViewMonitoringFragment
import com.gartaria.android.communicationapp.app.ui.main.MainActivity
import com.gartaria.android.communicationapp.app.ui.splash.SplashActivity
import com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment
import com.gartaria.android.core.filter.Filter
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.testing.createQuickMockProtocol
import com.gartaria.android.device.testing.mapResponse
import com.gartaria.android.device.testing.waitFor
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapNfcTag
import com.gartaria.android.internal.applibrary.ui.dialog.ConfirmActionDialog
import androidx.preference.ListPreference
import com.gartaria.android.applibrary.services.datalog.DataLogService
import com.gartaria.android.applibrary.ui.serialsettings.SerialSettingsPreferenceAdapter
import com.gartaria.android.applibrary.ui.serialsettings.SerialSettingsPreferenceFragment
import com.gartaria.android.device.device.api.service.definition.CloudService
import com.gartaria.android.device.device.api.service.definition.TargetService
import com.gartaria.android.device.device.api.service.definition.GroupService
import com.gartaria.android.device.testing.held
import com.gartaria.android.device.testing.mqttResources
import com.gartaria.android.device.testing.protocol
import com.gartaria.android.device.testing.tapIdentity
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.gartaria.android.device.testing.deliveringBroadcastBursts
import com.gartaria.android.device.testing.mapMqttSettings
import com.gartaria.android.device.testing.runService
import com.gartaria.android.hosts.MqttBroker
import com.gartaria.android.hosts.TapCloudServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.gartaria.android.communicationapp.CloudHosts
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList

/** The device screen opened from its intent on the mock TAP: the drawer header, the pages, NFC tags. */
@RunWith(RobolectricTestRunner::class)
class DeviceActivityTest {
    /**
     * The Robolectric application: source of strings, shared preferences and system services, and
     * of the shadow queues of started and stopped services that the service tests pop from.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by open(), and set again in the NFC test when a second screen is launched, so activity
     * always reads the screen currently under test; any helper used before open() fails on the
     * uninitialised lateinit.
     */
    private lateinit var controller: ActivityController<*>
    private val activity get() = controller.get() as DeviceActivity

    companion object {
        /**
         * Created once before the first test and closed after the last, so the data-logging and
         * relay tests reach the same broker through the MQTT resources they hand to the TAP.
         */
        private lateinit var broker: MqttBroker
        /**
         * A class rule, so it wraps the whole class rather than each test; the cloud test adds its
         * user and device to hosts.cloud.
         */
        @get:ClassRule @JvmStatic val hosts = CloudHosts()

        @BeforeClass @JvmStatic
        fun startBroker() {
            broker = MqttBroker()
        }

        @AfterClass @JvmStatic
        fun stop() {
            broker.close()
        }
    }

    @After
    fun clear() {
        // Runs after every test: closes the launched screens, empties the device registry and
        // closes each TCP server, so no screen, device or socket reaches the next test.
        AppLauncher.closeAll()
        DeviceManager.getDefaultInstance().clear()
        servers.forEach { it.close() }
    }

    /**
     * With the default page of -1 the screen picks its own first page: the monitoring page for a
     * plain quick mock, the device info page for a TAP with an external app path.
     */
    private fun open(tap: GartaRiaDevice, page: Int = -1): DeviceActivity {
        // The !! fails the test at once if AppLauncher could not launch the intent.
        controller = AppLauncher.open(BaseApplication.navigator.device(tap, page))!!
        return activity
    }

    /**
     * Registers the device in the default DeviceManager, which clear() empties after the test.
     */
    private fun tap(protocol: MockProtocol = createQuickMockProtocol()) = DeviceManager.getDefaultInstance().create(protocol, null)

    /**
     * Holds each server made by tap(TapDevice) so clear() can close it; JUnit makes a new instance
     * of the class for every test, so the list starts empty each time.
     */
    private val servers = mutableListOf<TapDeviceTcpServer>()

    /** A TAP on the stand-in over TCP. */
    private fun tap(device: TapDevice) = DeviceManager.getDefaultInstance().create(TapDeviceTcpServer(device).also { servers += it }.protocol(), null)

    /**
     * performClick runs the listener at once; idle() then drains what it posted, so the next line
     * sees the result.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        AppLauncher.idle()
    }

    /**
     * The fragment shown in the content frame, i.e. the page picked from the drawer.
     */
    private fun page() = activity.supportFragmentManager.findFragmentById(R.id.content_device_frame)

    /**
     * Tests pass these items straight to onNavigationItemSelected instead of opening the drawer,
     * or read their isVisible.
     */
    private fun menuItem(id: Int) = activity.findViewById<NavigationView>(R.id.nav_view_device).menu.findItem(id)

    /**
     * Takes the most recently shown dialog of the type; last() throws if none was shown, so call
     * it only after the step that shows one.
     */
    private inline fun <reified T : Dialog> dialog() = ShadowDialog.getShownDialogs().filterIsInstance<T>().last()

    /**
     * Clicking the positive button and then idling lets the dialog's action and anything it posts
     * finish before the test goes on.
     */
    private fun AlertDialog.confirm() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
    }

    /**
     * Pre-order walk of the tree: the view first, then each child's subtree. A LinearLayout
     * holding a TextView and a FrameLayout with a Button gives [layout, text view, frame, button];
     * a view that is not a ViewGroup gives only itself.
     */
    private fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { (0 until it.childCount).flatMap { i -> it.getChildAt(i).views() } } ?: listOf())

    /**
     * Includes buttons and edit texts, as they extend TextView; callers match whole strings
     * against this list, not substrings.
     */
    private fun View.texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    /** The row of the list that shows the text, scrolled into view. */
    private fun RecyclerView.row(text: String): View? = (0 until adapter!!.itemCount).firstNotNullOfOrNull { position ->
        scrollToPosition(position)
        AppLauncher.idle()
        // The row is kept only if one of its TextViews holds exactly this text.
        findViewHolderForAdapterPosition(position)?.itemView?.takeIf { text in it.texts() }
    }

    /** Answers each request with this header ("POST /3//4") with success, keeping their payloads. */
    private fun MockProtocol.answered(header: String) = CopyOnWriteArrayList<ByteArray>().also { requests ->
        mapResponse(Filter { runCatching { tapRequestConverter.decode(it).header.toLogString() != header }.getOrDefault(true) },
            MockProtocol.ResponseBuilder { requests += tapRequestConverter.decode(it).payload; tapResponseConverter.encode(TapResponseFrame(0x44u, ByteArray(0))) })
    }

    @Test
    fun drawerHeaderConnectsAndLogsInRememberingTheAccount() {
        val tap = tap()
        open(tap)
        // A connected quick mock keeps the screen open.
        assertFalse(activity.isFinishing)
        click(R.id.button_disconnect)
        // takeIf turns the state into null until it is false, so waitFor keeps polling until the
        // disconnect has happened.
        waitFor { tap.isConnected.takeIf { !it } }
        click(R.id.button_tap_connect)
        waitFor { tap.isConnected.takeIf { it } }

        click(R.id.button_login)
        // The drawer's login button shows its dialog under this fragment tag.
        var login = activity.supportFragmentManager.findFragmentByTag("LoginDialogTag") as DialogFragment
        var form = login.dialog as AlertDialog
        form.findViewById<TextView>(R.id.tv_device_username)!!.text = "admin"
        form.findViewById<TextView>(R.id.tv_device_password)!!.text = "secret"
        form.findViewById<Switch>(R.id.switch_remember_me)!!.isChecked = true
        form.confirm()
        // Waits until the device reports admin as the logged-in user.
        waitFor { tap.getAuthState().takeIf { it.isLoggedIn("admin") } }
        // Idles so main-thread work that follows the login has run before AccountManager is read.
        AppLauncher.idle()
        // single() asserts that exactly one account exists; the name is compared only after its
        // first colon, and the part before it is not checked.
        assertEquals("admin", AccountManager.get(app).accounts.single().name.substringAfter(':'))

        click(R.id.button_logout)
        waitFor { tap.getAuthState().takeIf { !it.isLoggedIn() } }
        // Remembered: the form is filled again
        click(R.id.button_login)
        // The dialog is looked up again: after logout a new login fragment is shown under the same
        // tag.
        login = activity.supportFragmentManager.findFragmentByTag("LoginDialogTag") as DialogFragment
        form = login.dialog as AlertDialog
        // The remembered password is put back into the form.
        assertEquals("secret", form.findViewById<TextView>(R.id.tv_device_password)!!.text.toString())
    }

    @Test
    fun aRotationKeepsTheDeviceAndQuitRemovesIt() {
        val tap = tap()
        open(tap)
        // recreate() destroys the activity and builds a new one as a configuration change would;
        // the activity getter now returns the new instance.
        controller.recreate()
        AppLauncher.idle()
        assertTrue(tap.isConnected)
        // The device is still registered under its tag after the recreate.
        assertEquals(tap, DeviceManager.getDefaultInstance().get(tap.tag!!))

        activity.onNavigationItemSelected(menuItem(R.id.nav_device_quit))
        assertTrue(activity.isFinishing)
        // Quitting starts MainActivity; nextStartedActivity pops the intent Robolectric recorded.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        waitFor { tap.isConnected.takeIf { !it } }
        // Quitting also removes the device from DeviceManager.
        assertTrue(DeviceManager.getDefaultInstance().devices.isEmpty())
    }

    @Test
    fun monitoringLoadsTheTapAppThenAnotherUrlAndReloads() {
        // commit() writes at once, so the screen reads the value when it opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.key_preference_category_device_hide_nav_bar_monitoring), false).commit()
        open(tap())
        assertTrue(page() is WebViewMonitoringFragment)
        val web = shadowOf(activity.findViewById<WebView>(R.id.gartaria_web_view))
        // lastLoadedUrl stays null until the WebView loads, so waitFor returns the first URL once
        // it has been loaded.
        assertEquals("https://www.company.example", waitFor { web.lastLoadedUrl })

        // Runs the options item as if tapped in the toolbar.
        shadowOf(activity).clickMenuItem(R.id.action_change_url)
        val change = dialog<AlertDialog>()
        // single() asserts the change dialog has exactly one EditText; the path is entered without
        // a scheme.
        change.window!!.decorView.views().filterIsInstance<EditText>().single().setText("/sdcard/tap/index.html")
        change.confirm()
        assertEquals("file:///sdcard/tap/index.html", web.lastLoadedUrl)
        assertTrue(web.wasClearCacheCalled())
        // The app's page went elsewhere: reload brings it back
        activity.findViewById<WebView>(R.id.gartaria_web_view).loadUrl("about:blank")
        shadowOf(activity).clickMenuItem(R.id.action_reload)
        // Reload loads the chosen URL again, not the WebView's current one.
        assertEquals("file:///sdcard/tap/index.html", web.lastLoadedUrl)
    }

    @Test
    fun configurationExplorerReadsTheTapAndMendsItsWifiThenReboots() {
        // Maps WIFI as an available host protocol and a hostname answer; together with the tested
        // Wi-Fi settings these lead the info page to show a Wi-Fi configuration error row.
        val protocol = createQuickMockProtocol()
            .mapResponse(InterfaceService.R.getAvailableHostProtocols, listOf(TapHostProtocol.WIFI))
            .mapResponse(WifiService.R.getHostname, "0.0.0.0")
        // Each list records the payloads of one request header, so the test can count writes of
        // the SSID, of the key and of the reboot.
        val ssid = protocol.answered("PUT /1024//25")
        val key = protocol.answered("PUT /1024//16")
        val reboot = protocol.answered("POST /3//4")
        val tap = tap(protocol)
        // Asks for the device info page directly instead of the screen's default.
        open(tap, R.id.nav_device_info)
        assertTrue(page() is DeviceInfoFragment)
        val list = activity.findViewById<RecyclerView>(R.id.rv_device_info)
        // The TestApp row shows that the list has been filled from the TAP.
        waitFor { list.row("TestApp") }
        val wifiError = app.getString(R.string.device_info_title_wifi_config_error)
        // The edit button of the Wi-Fi error row opens the Wi-Fi dialog.
        waitFor { list.row(wifiError) }
            .findViewById<View>(R.id.device_config_inconsistency_edit_button).performClick()
        AppLauncher.idle()
        val wifi = dialog<AlertDialog>()
        wifi.findViewById<TextView>(R.id.wifi_edit_dialog_input_ssid)!!.text = "home"
        wifi.findViewById<TextView>(R.id.wifi_edit_dialog_input_key)!!.text = "home-key"
        wifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One key write, and one SSID write next to it, after which the device says a reboot is
        // needed.
        waitFor { key.size.takeIf { it == 1 } }
        assertEquals(1, ssid.size)
        assertTrue(tap.isRebootRequired)

        // Back on the page, the check shows the reboot the new key needs; the Wi-Fi is not written again
        activity.onNavigationItemSelected(menuItem(R.id.nav_device_shell))
        AppLauncher.idle()
        activity.onNavigationItemSelected(menuItem(R.id.nav_device_info))
        AppLauncher.idle()
        val rebootRequired = app.getString(R.string.device_info_title_reboot_required_error)
        // The list is looked up again as it belongs to the new fragment.
        val newList = activity.findViewById<RecyclerView>(R.id.rv_device_info)
        // The reboot-required row's edit button opens a confirmation dialog.
        waitFor { newList.row(rebootRequired) }
            .findViewById<View>(R.id.device_config_inconsistency_edit_button).performClick()
        AppLauncher.idle()
        dialog<AlertDialog>().confirm()
        // Exactly one reboot request is sent and the flag clears.
        waitFor { reboot.size.takeIf { it == 1 && !tap.isRebootRequired } }
        // Still one key write: the second check did not write the Wi-Fi settings again.
        assertEquals(1, key.size)
    }

    @Test
    fun aTapNotConfiguredOffersTheRelay() {
        // The mapped config version makes the screen offer the relay on opening.
        open(tap(createQuickMockProtocol().mapResponse(InterfaceService.R.getConfigVersion, "0.0.0")))
        // Idles inside the block because the offer shows up only after the device has answered.
        val offer = waitFor { AppLauncher.idle(); ShadowDialog.getShownDialogs().filterIsInstance<ConfirmActionDialog>().lastOrNull() }
        // alertTitle is the title view that appcompat's AlertDialog uses.
        assertEquals(app.getString(R.string.title_tap_not_configured), offer.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        offer.confirm()
        // Accepting the offer switches the page to the relay.
        assertTrue(page() is RelayActivityFragment)
    }

    @Test
    fun uartSettingsAreReadFromTheTapAndWrittenBack() {
        // Default serial options with a baud rate of 9600, held on the TAP as its stored
        // configuration.
        val onTap = SerialSettingsPreferenceAdapter.defaultOptions().apply { serial.baudRate = 9600u }
        // Served over TCP, so reads and writes go through the real protocol to the TapDevice.
        val tap = tap(TapDevice(resources = tapIdentity + TargetService.R.getSerialModbusConfiguration.held(onTap)))
        open(tap, R.id.nav_uart_settings)
        // The serial settings fragment is a child of the page added later, so it is polled with
        // idle.
        val settings = waitFor { AppLauncher.idle(); page()!!.childFragmentManager.fragments.filterIsInstance<SerialSettingsPreferenceFragment>().firstOrNull() }
        // The summary reads 9600 only once the screen has read the TAP.
        waitFor { settings.findPreference<androidx.preference.Preference>("pref_key_serial_baud_rate")!!.summary?.takeIf { it == "9600" } }
        val parity = settings.findPreference<ListPreference>("pref_key_serial_bit_parity")!!
        // Acts like a user choice: the change listener runs first and the value is stored only if
        // it accepts.
        fun pick(value: String) { if (parity.callChangeListener(value)) parity.value = value }
        pick("ODD")
        // Writes the ODD parity to the TAP.
        click(R.id.btn_configure_write)
        // The success message shows up somewhere in the window.
        waitFor { activity.window.decorView.texts().takeIf { app.getString(R.string.message_write_successful) in it } }
        // get() blocks on the future for the target service's connection state.
        assertTrue(tap.service.target.isConnected().get())
        // Changed here only: Read brings back what was written
        pick("EVEN")
        // EVEN was only set on screen; Read brings back the written value, shown by its label Odd.
        click(R.id.btn_configure_read)
        waitFor { parity.summary?.takeIf { it == "Odd" } }
    }

    @Test
    fun dataLoggingStartsShowsItsCountersAndStops() {
        // The TAP gets the broker's MQTT resources and an upload period of 60.
        val device = TapDevice(resources = tapIdentity + mqttResources(broker) + CloudService.R.getDataLogUploadPeriod.held(60u))
        // Two log entries are queued on the device before logging starts.
        device.dataLog.addAll(listOf(byteArrayOf(1, 2, 3), byteArrayOf(4, 5)))
        open(tap(device), R.id.nav_device_data_logging)
        click(R.id.btn_start_data_log)
        // Pops started services until the DataLogService one; first() throws if it was never
        // started.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == DataLogService::class.java.name }
        // Robolectric does not run started services, so runService runs it with the recorded
        // intent.
        val service = runService(DataLogService::class.java, start)
        // The sent counter reaches 2, one per queued entry.
        waitFor { activity.findViewById<TextView>(R.id.text_value_datalog_sent).text.takeIf { it == "2" } }
        assertEquals("0", activity.findViewById<TextView>(R.id.text_value_trame_stuff).text.toString())
        click(R.id.btn_stop_data_log)
        // Stop asks the system to stop the same service.
        assertEquals(DataLogService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        deliveringBroadcastBursts { service.destroy() }
    }

    @Test
    fun cloudRegistrationSignsInAndLinksTheTap() {
        hosts.cloud.users["ada@example.com"] = TapCloudServer.User("ada@example.com", "pass")
        // The registered device's product key matches the one the mock reports below.
        hosts.cloud.addDevice("MOCKTAP0001", "PK-1")
        open(tap(createQuickMockProtocol().mapResponse(InterfaceService.R.getProductKey, "PK-1")), R.id.nav_device_cloud_register)
        // The cloud page shows a sign-in dialog on opening; dismissed ones are skipped.
        val login = waitFor { AppLauncher.idle(); ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        login.findViewById<TextView>(R.id.dialog_cloud_username)!!.text = "ada@example.com"
        login.findViewById<TextView>(R.id.dialog_cloud_password)!!.text = "pass"
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Not registered yet: offered
        val register = activity.findViewById<View>(R.id.btn_cloud_register_tap)
        // The register button shows only for a TAP not yet linked to the account.
        waitFor { register.takeIf { it.isShown } }
        register.performClick()
        // Waits until the server gives the device an owner.
        waitFor { hosts.cloud.devices["MOCKTAP0001"]!!.owner }
        // Once linked, the button to the cloud web app shows.
        waitFor { activity.findViewById<View>(R.id.btn_visit_tap_cloud_web_app).takeIf { it.isShown } }
    }

    @Test
    fun anExternalAppTapOpensItsAppAfterDisconnecting() {
        // An app path naming a package makes the screen treat the TAP as opening an external app.
        val tap = tap(createQuickMockProtocol().mapResponse(InterfaceService.R.getAppPath, "\$4/com.example.weather"))
        open(tap)
        // The drawer shows the external-app item and hides monitoring, and the screen opens on
        // device info.
        assertTrue(menuItem(R.id.nav_open_external_app).isVisible)
        assertFalse(menuItem(R.id.nav_device_monitoring).isVisible)
        assertTrue(page() is DeviceInfoFragment)
        activity.onNavigationItemSelected(menuItem(R.id.nav_open_external_app))
        AppLauncher.idle()
        // The confirmation must be accepted before anything happens.
        dialog<ConfirmActionDialog>().confirm()
        // The TAP is disconnected before the app is opened.
        waitFor { tap.isConnected.takeIf { !it } }
        // Not installed here: its store page
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun relayTakesTheTapMqttSourceStartsAndStopsAlsoWhenThePhoneIpChanges() {
        // The mock points its MQTT settings at the shared broker.
        open(tap(createQuickMockProtocol().mapMqttSettings(broker)), R.id.nav_device_relay)
        assertTrue(page() is RelayActivityFragment)
        // Opens the source protocol dialog inside the relay page.
        click(R.id.container_source_protocol)
        val source = page()!!.childFragmentManager.findFragmentByTag("dialogconfiguresourceprotocol") as DialogFragment
        val form = source.dialog as AlertDialog
        val spinner = form.findViewById<SelectProtocolTypeSpinner>(R.id.dialog_connect_to_device_spinner_select_protocol)!!
        // Selects MQTT, then idles so the form shows its MQTT fields before confirming.
        spinner.setSelection(spinner.getPosition(HostProtocol.MQTT))
        AppLauncher.idle()
        form.confirm()
        click(R.id.action_toggle_relay)
        // The relay service is found and run by hand, as in the data-logging test.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == RelayService::class.java.name }
        val service = runService(RelayService::class.java, start)
        // The TAP reached through the broker: its side and the broker's side both connected
        waitFor { activity.window.decorView.texts().filter { it == "CONNECTED" }.takeIf { it.size == 2 } }
        // Lists RelayService as running, so the screen's check of running services finds the relay
        // on.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo()
            .apply { this.service = ComponentName(app, RelayService::class.java) }))
        // The phone's address changes while the relay runs: Update stops it
        phoneIp(10, 0, 0, 2)
        phoneIp(10, 0, 0, 3)
        val changed = dialog<ConfirmActionDialog>()
        // The dialog is shown and names the new address.
        assertTrue(changed.isShowing && changed.window!!.decorView.texts().any { "10.0.0.3" in it })
        deliveringBroadcastBursts { changed.confirm() }
        // Accepting stops the relay service.
        assertEquals(RelayService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        deliveringBroadcastBursts { service.destroy() }
    }

    /**
     * Each argument becomes one byte of an IPv4 address: (10, 0, 0, 3) gives 10.0.0.3. toByte
     * keeps the low 8 bits, so 200 becomes -56 and still encodes 200.
     */
    private fun phoneIp(vararg address: Int) {
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setInetAddress(InetAddress.getByAddress(address.map(Int::toByte).toByteArray()))
        })
        // Broadcasts a connectivity change and idles so registered receivers have run when this
        // returns.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppLauncher.idle()
    }

    @Test
    fun shellRunsTheCommandOnTheTap() {
        open(tap(), R.id.nav_device_shell)
        assertTrue(page() is DeviceShellFragment)
        // Runs the command already in the field; the first history row holds its answer.
        click(R.id.btn_execute_command)
        val history = activity.findViewById<RecyclerView>(R.id.rv_command_history)
        // Idles on each poll until the row's response code is filled in.
        val code = waitFor {
            AppLauncher.idle()
            history.getChildAt(0)?.findViewById<TextView>(R.id.tv_response_code_value)?.text?.toString()?.takeIf { it.isNotBlank() }
        }
        assertEquals("69", code)
    }

    @Test
    fun settingsRunEachActionOnce() {
        // A TAP with admin/secret as its users and a group name held for admin.
        val device = TapDevice(mapOf("admin" to "secret"), tapIdentity + GroupService.R.getName.held("admin", mapOf("groupId" to 1u)))
        val tap = tap(device)
        open(tap, R.id.nav_device_settings)
        val settings = page() as DevicePreferenceFragment
        fun item(key: String) = settings.findPreference<androidx.preference.Preference>(key)!!
        fun pick(key: String) { item(key).performClick(); AppLauncher.idle() }

        // Logged out: the login item opens the screen's login dialog; the admin actions show once logged in
        assertFalse(item("key_pref_tap_factory_reset").isVisible)
        pick("key_preference_user_login")
        // The settings login item opens the same login dialog as the drawer.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LoginDialogTag") is DialogFragment)
        (activity.supportFragmentManager.findFragmentByTag("LoginDialogTag") as DialogFragment).dismiss()
        // Logs in through the device API; the page then shows the admin actions.
        tap.login("admin", "secret").execute()
        waitFor { AppLauncher.idle(); item("key_pref_tap_factory_reset").isVisible.takeIf { it } }
        // The login item hides once logged in.
        assertFalse(item("key_preference_user_login").isVisible)

        pick("key_pref_tap_firmware_update")
        // Firmware update starts this activity by class name.
        assertEquals("com.gartaria.android.communicationapp.app.ui.device.FirmwareUpdateActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)

        // Configure module: the configuration explorer of this screen, which takes the intent
        pick("key_pref_tap_configure")
        // Configure module asks for single top, so the test delivers the intent to this screen
        // with newIntent.
        val configure = shadowOf(activity).nextStartedActivity
        assertTrue(configure.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        controller.newIntent(configure)
        AppLauncher.idle()
        assertTrue(page() is DeviceInfoFragment)
        // Goes back to the settings page for the next items.
        activity.onNavigationItemSelected(menuItem(R.id.nav_device_settings))
        AppLauncher.idle()

        pick("key_pref_device_settings_change_password")
        // The change-password dialog uses its own fragment tag.
        val change = activity.supportFragmentManager.findFragmentByTag("ChangePasswordTag") as DialogFragment
        val changeForm = change.dialog as AlertDialog
        changeForm.findViewById<TextView>(R.id.tv_device_password)!!.text = "newsecret"
        changeForm.confirm()
        // The TapDevice's user table gets the new password.
        waitFor { device.users["admin"]?.takeIf { it == "newsecret" } }
        // At the next login the old password is refused, the new one taken
        tap.logout().execute().get()
        // Old password refused, new one taken.
        assertFalse(tap.logsIn("secret"))
        assertTrue(tap.logsIn("newsecret"))

        pick("key_pref_tap_factory_reset")
        dialog<ConfirmActionDialog>().confirm()
        // Waits for the progress dialog while the reset has happened and the TAP is connected
        // again; the cast throws if the latest dialog is something else.
        waitFor { (ShadowDialog.getLatestDialog() as android.app.ProgressDialog).takeIf { device.factoryResets > 0 && tap.isConnected } }
        Thread.sleep(1500)
        AppLauncher.idle()
        // One password change and one reset: each action ran once.
        assertEquals(1, device.passwordChanges)
        assertEquals(1, device.factoryResets)
        // The reset leaves no one logged in.
        assertFalse(tap.getAuthState().isLoggedIn())
        // The TAP is back to the password it was made with
        assertTrue(tap.logsIn("secret"))
    }

    /** Logs in as admin as the login dialog does: true once the TAP took the password. */
    private fun GartaRiaDevice.logsIn(password: String): Boolean {
        // get() blocks until the login answer has come, then idle runs its main-thread work.
        login("admin", password).execute().get()
        AppLauncher.idle()
        return getAuthState().isLoggedIn("admin")
    }

    @Test
    fun theSameNfcTagReconnectsAnotherOffersToChangeDevice() {
        // NFC must be declared and enabled for the screen to take tag intents.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        // The value under /3//2 is what later shows as the device's serial number.
        val resources = mapOf("/3//2" to "TAP0099".toByteArray(), "/1024//11" to "$2/tap.example".toByteArray())
        val tag = TapNfcTag(TapDevice(resources = resources), mapOf("protocol" to "NFC"))
        // Builds the device the way the app does from a tag intent.
        val tap = BaseApplication.createNFCIntentDeviceFactor(tag.intent()).create(app)
        open(tap)
        tap.disconnect()
        // The same tag again reconnects the existing device over NFC.
        controller.newIntent(tag.intent())
        waitFor { tap.isConnected.takeIf { it } }
        assertEquals(HostProtocol.NFC, tap.protocol!!.type)

        // Another tag, with its own id and serial number.
        val other = TapNfcTag(TapDevice(resources = resources + ("/3//2" to "TAP0100".toByteArray())), mapOf("protocol" to "NFC"),
            id = byteArrayOf(0x04, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06))
        controller.newIntent(other.intent())
        // A different tag asks before changing device.
        val change = dialog<ConfirmActionDialog>()
        assertEquals(app.getString(R.string.dialog_title_change_nfc_device), change.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        change.confirm()
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertTrue(activity.isFinishing)
        // The started intent names the new device by the tag in this extra.
        val changed = DeviceManager.getDefaultInstance().get(next.getStringExtra("GartaRiaDeviceTag")!!)
        assertEquals("TAP0100", changed.serialNumber)
        // On a phone the new screen is another activity, and a tag outside the screens opens the splash alone
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, app.packageManager.getActivityInfo(next.component!!, 0).launchMode)
        // Both the tag intent and a bare tag-discovered intent resolve to the splash screen alone.
        assertEquals(listOf(SplashActivity::class.java.name), listOf(other.intent(), Intent(NfcAdapter.ACTION_TAG_DISCOVERED))
            .flatMap { app.packageManager.queryIntentActivities(it, 0) }.map { it.activityInfo.name })

        // As a phone does: this screen pauses, the new one opens, then this one is destroyed
        val old = controller.pause()
        controller = AppLauncher.open(next)!!
        // count() drains the stops so far, so the check below sees only those from the old
        // screen's destroy.
        generateSequence { shadowOf(app).nextStoppedService }.count()
        old.stop().destroy()
        // The old screen leaves the new TAP's keep-alive and reconnection running
        assertEquals(null, shadowOf(app).nextStoppedService)
        // The new screen shows the new TAP, which stays registered and connected; the old TAP is disconnected
        val header = activity.findViewById<NavigationView>(R.id.nav_view_device).getHeaderView(0)
        // The header shows the new serial and not the old one.
        waitFor { header.texts().takeIf { "TAP0100" in it } }
        assertFalse("TAP0099" in header.texts())
        // The old TAP ends up disconnected while the new one stays registered and connected.
        waitFor { tap.isConnected.takeIf { !it } }
        assertEquals(changed, DeviceManager.getDefaultInstance().get(changed.tag!!))
        assertTrue(changed.isConnected)
    }
}
