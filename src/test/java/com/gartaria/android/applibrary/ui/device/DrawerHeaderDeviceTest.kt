/*
 * Inflates the device drawer header through data binding in a bare activity, with the same
 * variables the device screen sets, and checks which views show for each connection and login
 * state of a mock TAP. The action handler only records click names in clicks, so the test changes
 * the TAP's state itself, then calls notifyChange on deviceInfo and idles so the bindings re-read
 * it. Other tests cover the cloud user tab, the protocol chooser filled from the TAP's protocols,
 * and the text DeviceStateTextView gives each connection state.
 */
package com.gartaria.android.applibrary.ui.device

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.cloud.CloudUserViewModel
import com.gartaria.android.applibrary.databinding.DrawerHeaderDeviceBinding
import com.gartaria.android.applibrary.tap.config.TapViewModel
import com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.device.testing.mockdevices.createDefaultMockDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device drawer header as the device screen binds it. */
@RunWith(RobolectricTestRunner::class)
class DrawerHeaderDeviceTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val tap = createDefaultMockDevice()
    private val clicks = mutableListOf<String>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the subset of the given ids whose views are shown, which needs the view and all its
     * ancestors visible and attached.
     */
    private fun visible(vararg ids: Int) = ids.filter { activity.findViewById<View>(it).isShown }.toSet()

    /**
     * Built from the TAP at construction; the test calls notifyChange on it after changing the
     * TAP, so bound views refresh.
     */
    private val deviceInfo = DeviceInfoBinding(tap)
    private val tabs = DrawerHeaderDeviceViewModel()
    private val cloudUser = CloudUserViewModel(activity.application)

    /** Binds the header as the device screen does: every variable, then the lifecycle owner. */
    private fun bind(): DrawerHeaderDeviceBinding {
        // The parent becomes the content view so the header is attached and isShown can be true.
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // Inflated with attachToRoot false, then added explicitly below.
        val header = DataBindingUtil.inflate<DrawerHeaderDeviceBinding>(activity.layoutInflater, R.layout.drawer_header_device, parent, false)
        parent.addView(header.root)
        header.deviceInfo = deviceInfo
        header.eventHandler = object : DeviceConnectionActionHandler {
            override fun onConnectClick(v: View) { clicks.add("connect") }
            override fun onDisconnectClick(v: View) { clicks.add("disconnect") }
            override fun onLoginClick(v: View) { clicks.add("login") }
            override fun onLogoutClick(v: View) { clicks.add("logout") }
        }
        header.drawerHeaderViewModel = tabs
        header.cloudUser = cloudUser
        header.tap = TapViewModel(activity.application, tap, "MOCKTAP0001")
        // Bindings that read LiveData update only once a lifecycle owner is set, and idling then
        // runs the pending bindings.
        header.lifecycleOwner = activity
        idle()
        return header
    }

    @Test
    fun showsTheTapAndItsActionsByStateAndTheCloudUserTab() {
        (tap.currentProtocol as MockProtocol).setConnectDelay(0).setDisconnectDelay(0)
        tap.connect()
        val header = bind()

        assertEquals("TestApp", header.navHeaderDeviceName.text)
        assertEquals("MOCKTAP0001", header.navHeaderDeviceSerialnumber.text)
        // No user has logged in yet, so the profile reads anonymous.
        assertEquals("anonymous", header.navHeaderProfile.text)
        // Connected, not logged in
        assertEquals(setOf(R.id.button_disconnect, R.id.button_login),
            visible(R.id.button_disconnect, R.id.button_tap_connect, R.id.button_login, R.id.button_logout))
        // The click only records "login"; the test logs in itself on the next line.
        header.buttonLogin.performClick()
        tap.login("admin", "pwd").execute().get()
        // The login happened outside the bindings, so they are told to re-read the device info.
        deviceInfo.notifyChange()
        idle()
        assertEquals("admin", header.navHeaderProfile.text)
        assertEquals(setOf(R.id.button_disconnect, R.id.button_logout),
            visible(R.id.button_disconnect, R.id.button_tap_connect, R.id.button_login, R.id.button_logout))
        header.buttonLogout.performClick()
        header.buttonDisconnect.performClick()
        // Disconnecting directly, as with the login, leaves only the connect button shown once the
        // bindings re-read the state.
        tap.disconnect()
        deviceInfo.notifyChange()
        idle()
        assertEquals(setOf(R.id.button_tap_connect),
            visible(R.id.button_disconnect, R.id.button_tap_connect, R.id.button_login, R.id.button_logout))
        header.buttonTapConnect.performClick()
        assertEquals(listOf("login", "logout", "disconnect", "connect"), clicks)

        // The cloud tab shows the signed-out user and its sign in and sign up actions
        header.tabsSelectHeader.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) { tabs.onTabSelectedListener(tab) }
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {}
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {}
        })
        // Tab 1 is the cloud user tab.
        header.tabsSelectHeader.getTabAt(1)!!.select()
        idle()
        assertEquals(View.GONE, header.tabDevice.visibility)
        assertEquals("Sign in to access Cloud features", activity.findViewById<TextView>(R.id.cloud_user_email).text)
        assertEquals(setOf(R.id.button_cloud_sign_in, R.id.button_cloud_sign_up),
            visible(R.id.button_cloud_sign_in, R.id.button_cloud_sign_up, R.id.button_cloud_sign_out))
        activity.findViewById<View>(R.id.button_cloud_sign_in).performClick()
        // The sign-in click posts an event whose content carries the clicked button's ID.
        assertTrue(cloudUser.signInClick.value!!.peekContent().id == R.id.button_cloud_sign_in)
    }

    @Test
    fun theProtocolChooserShowsTheProtocolInUseAndLeavesIt() {
        // The TAP can be reached over its mock transport and a socket; the one listed second is in use
        tap.client.addComProtocol(SocketProtocolFactory.createFromIp("127.0.0.1", 2000).create(activity))
        // The socket protocol just added is the last listed.
        val inUse = tap.comProtocols.last()
        tap.client.useComProtocol(inUse.type)
        val header = bind()
        assertEquals(2, header.drawerSelectComProtocol.count)
        // The chooser shows the protocol in use, and binding does not switch the TAP to another
        // one.
        assertSame(inUse, header.drawerSelectComProtocol.selectedProtocol)
        assertSame(inUse, tap.currentProtocol)
    }

    @Test
    fun connectionStateViewsNameEachState() {
        val view = DeviceStateTextView(activity)
        // Comparing with a map of exactly four entries also checks that ConnectionState has just
        // these values.
        val names = ConnectionState.values().associateWith { view.setConnectionState(it); view.text.toString() }
        assertEquals(mapOf(ConnectionState.CONNECTING to "Connecting…", ConnectionState.CONNECTED to "Connected",
            ConnectionState.DISCONNECTED to "Disconnected", ConnectionState.DISCONNECTING to "Disconnecting…"), names)
    }
}
