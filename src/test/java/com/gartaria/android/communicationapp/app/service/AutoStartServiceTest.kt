/*
 * Tests AutoStartService as started with a Config read from the preferences and a TAP's tag: which
 * services it starts, the keep-alives it sends, reconnection of dropped links and auto login.
 * start asks the Controller to start the service and then runs the started intent through
 * runService. It keeps the ServiceController so that stop can destroy it. DeviceManager's default
 * instance holds the TAPs by tag and is cleared after each test, along with the screens
 * AppLauncher opened. Preferences are written before start, because Config.createFromPreference
 * reads them there.
 */
package com.gartaria.android.communicationapp.app.service

import android.accounts.AccountManager
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.gartaria.android.applibrary.ui.device.ConnectToDeviceDialog
import com.gartaria.android.applibrary.ui.protocol.SelectProtocolTypeSpinner
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.applibrary.account.AccountHelper
import com.gartaria.android.applibrary.services.datalog.DataLogService
import com.gartaria.android.applibrary.services.relay.RelayService
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.ok
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.communicationapp.AppLauncher
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.ui.device.DeviceActivity
import com.gartaria.android.device.device.api.service.definition.CloudService
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.testing.answer
import com.gartaria.android.device.testing.createQuickMockProtocol
import com.gartaria.android.device.testing.mapResponse
import com.gartaria.android.device.testing.runService
import com.gartaria.android.device.testing.waitFor
import com.gartaria.android.hosts.TapDevice
import com.google.android.material.navigation.NavigationView
import com.gartaria.android.hosts.TapDeviceTcpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.CopyOnWriteArrayList

/** AutoStartService started as the device screen starts it: the config from the preferences and the device's tag. */
@RunWith(RobolectricTestRunner::class)
class AutoStartServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = BaseApplication.preference
    /**
     * Null while no service runs; stop destroys it only when set, and the reconnect test calls
     * stop again after each round.
     */
    private var service: ServiceController<AutoStartService>? = null

    @After
    fun stop() {
        AppLauncher.closeAll()
        service?.destroy()
        DeviceManager.getDefaultInstance().clear()
    }

    /**
     * nextStartedService takes the intent out of the shadow's queue, so this service start doesn't
     * show up in startedServices afterwards.
     */
    private fun start(tag: String) {
        AutoStartService.Controller().start(app, AutoStartService.Config.createFromPreference(app, preferences).setDeviceTag(tag))
        service = runService(AutoStartService::class.java, shadowOf(app).nextStartedService)
    }

    /**
     * Drains the started-service queue, so each call returns only the intents started since the
     * previous call.
     */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.toList()

    @Test
    fun theDeviceScreenAloneDrivesTheServiceWhileItsRelayPageComesAndGoes() {
        val tap = DeviceManager.getDefaultInstance().create(createQuickMockProtocol(), null).apply { connect() }
        // Opens DeviceActivity through the navigator's intent for this TAP, as the app does.
        val screen = AppLauncher.open(BaseApplication.navigator.device(tap))!!.get() as DeviceActivity
        val pages = screen.findViewById<NavigationView>(R.id.nav_view_device).menu
        // Going to the relay page and away from it must neither start a second service nor stop
        // the first.
        for (page in listOf(R.id.nav_device_relay, R.id.nav_device_shell)) {
            screen.onNavigationItemSelected(pages.findItem(page))
            AppLauncher.idle()
        }

        // Only AutoStartService intents are kept, and exactly one, carrying this TAP's tag, is
        // expected.
        val configs = startedServices().filter { it.component!!.className == AutoStartService::class.java.name }
            .map { it.getParcelableExtra<AutoStartService.Config>(AutoStartService.Config.TAG_INTENT)!!.deviceTag }
        assertEquals(listOf(tap.tag), configs)
        assertTrue(generateSequence { shadowOf(app).nextStoppedService }.none { it.component!!.className == AutoStartService::class.java.name })
    }

    @Test
    fun keepsTheIdleLinkAliveWhileConnected() {
        // A short keep-alive period lets three keep-alives arrive quickly.
        preferences.putString(R.string.key_pref_general_keep_alive_period, "50")
        var keepAlives = 0
        val tap = DeviceManager.getDefaultInstance().create(createQuickMockProtocol()
            .answer(InterfaceService.R.keepAlive) { keepAlives++; TapResponseFrame.ok() }, "tap")
        tap.connect()
        start("tap")

        waitFor { keepAlives.takeIf { it >= 3 } }
        tap.disconnect()
        // One keep-alive still in flight at the disconnect is tolerated, hence sent + 1.
        val sent = keepAlives
        Thread.sleep(200)
        assertTrue(keepAlives <= sent + 1)

        // Nor once the service has ended and the TAP connects again
        service!!.destroy()
        service = null
        tap.connect()
        Thread.sleep(200)
        assertTrue(keepAlives <= sent + 1)
    }

    @Test
    fun startsTheRelayAndTheDataLogThatThePreferencesAskFor() {
        preferences.putBoolean(R.string.key_preference_category_relay_enabled, true)
        preferences.putString(R.string.key_preference_category_relay_type, "SOCKET")
        preferences.putBoolean(R.string.key_preference_category_datalogging_enabled, true)
        val tap = DeviceManager.getDefaultInstance().create(createQuickMockProtocol()
            .mapResponse(CloudService.R.getDataLogUploadPeriod, 60u), "tap")
        tap.connect()
        start("tap")

        // The relay comes first; the data log may be in the same drain or start later, hence
        // getOrNull(1) and then a wait.
        val started = waitFor { startedServices().takeIf { it.isNotEmpty() } }
        assertEquals(RelayService::class.java.name, started[0].component!!.className)
        assertEquals("tap", started[0].getStringExtra("DeviceTag"))
        val dataLog = started.getOrNull(1) ?: waitFor { shadowOf(app).nextStartedService }
        assertEquals(DataLogService::class.java.name, dataLog.component!!.className)
        // Each service receives the tag under its own extra key.
        assertEquals("tap", dataLog.getStringExtra("com.gartaria.ics.service.datalog.extraDeviceTagName"))

        // A TAP whose data log does not upload is not logged
        stop()
        val quiet = DeviceManager.getDefaultInstance().create(createQuickMockProtocol()
            .mapResponse(CloudService.R.getDataLogUploadPeriod, 0u), "quiet")
        quiet.connect()
        start("quiet")
        val relayOnly = waitFor { startedServices().takeIf { it.isNotEmpty() } }
        // The pause gives a data log start time to show up before the assert that none happened.
        Thread.sleep(200)
        // The relay from the wait plus anything started during the pause must be the relay alone.
        assertEquals(listOf(RelayService::class.java.name), (relayOnly + startedServices()).map { it.component!!.className })
    }

    /** The TAP at this port, opened from the home drawer's connect dialog (its SOCKET form, a WIFIProtocol). */
    private fun openFromTheConnectDialog(port: Int): GartaRiaDevice {
        // The home drawer's connect item opens ConnectToDeviceDialog, whose SOCKET form takes
        // host:port text.
        val home = AppLauncher.launch().activity as AppCompatActivity
        home.findViewById<NavigationView>(R.id.nav_view_main).menu.performIdentifierAction(R.id.nav_connect_to_device, 0)
        AppLauncher.idle()
        val form = (home.supportFragmentManager.findFragmentByTag("ConnectToDeviceFragmentTag") as ConnectToDeviceDialog).dialog as AlertDialog
        val protocols = form.findViewById<SelectProtocolTypeSpinner>(R.id.dialog_connect_to_device_spinner_select_protocol)!!
        protocols.setSelection(protocols.getPosition(HostProtocol.SOCKET))
        AppLauncher.idle()
        form.findViewById<EditText>(R.id.et_socket_url)!!.setText("127.0.0.1:$port")
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The connect completes through work posted to the main looper, so the looper runs until
        // the device screen starts; its intent carries the tag under which DeviceManager holds the
        // TAP.
        AppLauncher.until { shadowOf(home).peekNextStartedActivity() != null }
        return DeviceManager.getDefaultInstance().get(shadowOf(home).nextStartedActivity.getStringExtra("GartaRiaDeviceTag"))
    }

    @Test
    fun reconnectsATapWhoseLinkDropsButNotOneDisconnectedOnPurpose() {
        preferences.putString(R.string.key_pref_general_keep_alive_period, "50")
        val device = TapDevice(resources = mapOf("/3//2" to "TAP0042".toByteArray(), "/1024//11" to "$2/tap.example".toByteArray()))
        TapDeviceTcpServer(device).use { server ->
            // On a socket as the scan page's network discovery opens it, then on the connect dialog's
            val opens = listOf({ DeviceManager.getDefaultInstance()
                .create(SocketProtocolFactory.createFromIp("127.0.0.1", server.port).create(app), "tcp").apply { connect() } },
                { openFromTheConnectDialog(server.port) })
            for (open in opens) {
                val tap = open()
                val states = CopyOnWriteArrayList<ConnectionState>()
                // The server is reopened on the DISCONNECTED event itself, so any reconnect after
                // the drop can succeed.
                tap.addConnectionStateChangeListener({ state, _ ->
                    states += state
                    // The TAP is back after its reset
                    if (state == ConnectionState.DISCONNECTED) server.closesConnections = false
                }, false)
                start(tap.tag!!)

                // The TAP drops the link at the next keep-alive
                server.closesConnections = true
                // Passes once a DISCONNECTED has been seen and the latest state is CONNECTED
                // again, that is, once the service has reconnected.
                waitFor { states.takeIf { ConnectionState.DISCONNECTED in it && it.last() == ConnectionState.CONNECTED } }
                assertTrue(tap.isConnected)

                // A disconnect by the app must not be undone: 300 ms later the TAP is still down.
                tap.disconnect()
                Thread.sleep(300)
                assertFalse(tap.isConnected)
                stop()
            }
        }
    }

    @Test
    fun logsTheTapInWithTheStoredAccountThatAsksForAutoLogin() {
        AccountHelper.init(app)
        val accountManager = AccountManager.get(app)
        val tap = DeviceManager.getDefaultInstance().create(createQuickMockProtocol(), "tap")
        tap.connect()
        // The screen has read the TAP's application, under which its accounts are kept
        tap.service.gartaria.getAppName().execute()
        AccountHelper.addAccount(accountManager, AccountHelper.buildAccount(tap.appName, "admin"), "admin", "secret",
            AccountHelper.AccountOptions("admin", "secret", true))
        start("tap")

        // The service logs in on its own; waitFor returns once isLoggedIn("admin") is true.
        assertTrue(waitFor { tap.getAuthState().isLoggedIn("admin").takeIf { it } })
    }
}
