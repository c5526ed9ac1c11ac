/*
 * Shows ConnectToDeviceDialog in a bare activity with five protocols offered, fills its
 * per-protocol forms through the spinner and the dialog buttons, and records in chosen what the
 * listener receives: a ProtocolFactory on connect, or the string "cancel". open then builds a
 * device from a chosen factory the way the main screen does, so a form passes only when that
 * device reaches a TAP and reads its serial number. One TapDevice is served over both TCP and
 * WebSocket, and both servers are closed after each test. Each UI step idles the main looper, so
 * fragment and dialog work has run before anything is asserted.
 */
package com.gartaria.android.applibrary.ui.device

import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.ui.protocol.SelectProtocolTypeSpinner
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.device.device.impl.factory.ProtocolDeviceFactory
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.relay.mqtt.MQTTRelayProtocolFactory
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.gartaria.android.hosts.TapDeviceWebSocketServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The connect dialog as the main screen offers it, with the forms of each protocol. */
@RunWith(RobolectricTestRunner::class)
class ConnectToDeviceDialogTest {
    /**
     * setup drives the activity through to resumed, which the dialog fragment needs before it can
     * be shown.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Its only resource holds the bytes that the tests later read back as the serial number.
     */
    private val tap = TapDevice(resources = mapOf("/3//2" to "TAP0042".toByteArray()))
    private val tcp = TapDeviceTcpServer(tap)
    private val webSocket = TapDeviceWebSocketServer(tap)
    /**
     * Typed Any because a cancel adds a String marker next to the factories.
     */
    private val chosen = mutableListOf<Any>()
    private val listener = object : ConnectToDeviceDialog.OnConnectClickListener {
        override fun onConnectClicked(factory: ProtocolFactory<*>) { chosen.add(factory) }
        override fun onConnectCancel() { chosen.add("cancel") }
        // Reset is checked through the fields it restores, so the callback records nothing.
        override fun onResetClicked() {}
    }

    @After
    fun stop() {
        DeviceManager.getDefaultInstance().clear()
        tcp.close()
        webSocket.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(): AlertDialog {
        val dialog = ConnectToDeviceDialog()
        // The order added is the spinner's order, and MOCK first makes its form the one shown on
        // opening.
        listOf(HostProtocol.MOCK, HostProtocol.BLE, HostProtocol.MQTT, HostProtocol.SOCKET, HostProtocol.WEBSOCKET)
            .forEach { dialog.addAvailableProtocol(it) }
        dialog.setOnConnectClickListener(listener).show(activity.supportFragmentManager, "connect")
        idle()
        // The fragment builds an AlertDialog, and the helpers below need its buttons and views.
        return dialog.dialog as AlertDialog
    }

    private fun AlertDialog.pick(protocol: HostProtocol) {
        // The !! fails the test if the dialog has no protocol spinner.
        val spinner = findViewById<SelectProtocolTypeSpinner>(R.id.dialog_connect_to_device_spinner_select_protocol)!!
        spinner.setSelection(spinner.getPosition(protocol))
        // Idling lets the spinner's selection swap in the picked protocol's form.
        idle()
    }

    /**
     * Looks only in the form shown, so the !! fails when the picked protocol has no such field.
     */
    private fun AlertDialog.field(id: Int) = findViewById<EditText>(id)!!

    private fun AlertDialog.click(button: Int) {
        getButton(button).performClick()
        // Idling applies the click's dismissal or form changes before isShowing is checked.
        idle()
    }

    /** What the main screen does with the factory: create the device, which connects and reads its serial number. */
    private fun open(factory: Any) = ProtocolDeviceFactory(factory as ProtocolFactory<*>, null).create(activity)

    @Test
    fun connectsToTheTapOfTheFormFilled() {
        // The first protocol's form shows first: the simulated TAP, which needs nothing filled
        var dialog = show()
        assertEquals(activity.getString(R.string.mock_protocol_description),
            (dialog.findViewById<ViewGroup>(R.id.frame_connect_to_device_form)!!.getChildAt(0) as TextView).text.toString())
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertFalse(dialog.isShowing)
        // removeAt(0) takes the factory this step chose, leaving chosen empty for the next.
        assertEquals("MOCKTAP0001", open(chosen.removeAt(0)).serialNumber)

        // A TAP on a socket, its address typed as host:port
        dialog = show()
        dialog.pick(HostProtocol.SOCKET)
        assertEquals("192.168.0.1", dialog.field(R.id.et_socket_url).text.toString())
        // The socket form takes host and port in one field, unlike the WebSocket form, which has a
        // separate port field.
        dialog.field(R.id.et_socket_url).setText("127.0.0.1:${tcp.port}")
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("TAP0042", open(chosen.removeAt(0)).serialNumber)

        // A TAP behind a WebSocket server
        dialog = show()
        dialog.pick(HostProtocol.WEBSOCKET)
        dialog.field(R.id.et_socket_url).setText("127.0.0.1")
        dialog.field(R.id.et_socket_port).setText("${webSocket.port}")
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("TAP0042", open(chosen.removeAt(0)).serialNumber)
    }

    @Test
    fun formsResetHandTheirFieldsOnAndBadAddressesAreRefused() {
        val dialog = show()
        // Reset puts the form back to its protocol's defaults, and shows them
        dialog.pick(HostProtocol.WEBSOCKET)
        dialog.field(R.id.et_socket_url).setText("tap.local")
        // The neutral button is reset: it restores the defaults without closing the dialog.
        dialog.click(DialogInterface.BUTTON_NEUTRAL)
        assertEquals("192.168.0.1", dialog.field(R.id.et_socket_url).text.toString())
        assertEquals("2080", dialog.field(R.id.et_socket_port).text.toString())
        assertTrue(dialog.isShowing)

        // The relay settings typed reach the MQTT factory
        dialog.pick(HostProtocol.MQTT)
        dialog.field(R.id.et_mqtt_broker_url).setText("tcp://127.0.0.1:1883")
        dialog.field(R.id.et_mqtt_client_id).setText("TAP0042")
        dialog.field(R.id.et_login).setText("relay")
        dialog.field(R.id.et_password).setText("secret")
        dialog.field(R.id.et_mqtt_netkey).setText("net-id:net-pass")
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        // single() also proves that exactly one factory was chosen.
        val info = (chosen.single() as MQTTRelayProtocolFactory).relayInfo
        assertEquals(listOf("tcp://127.0.0.1:1883", "TAP0042", "relay", "secret", "net-id:net-pass"),
            listOf(info.endpoint, info.clientId, info.login, info.password, info.netKey))

        // An empty BLE address and a port that is no number make no device
        chosen.clear()
        // Both forms still hand a factory to the listener; only building a device from it fails.
        show().apply { pick(HostProtocol.BLE) }.click(DialogInterface.BUTTON_POSITIVE)
        show().apply { pick(HostProtocol.SOCKET); field(R.id.et_socket_url).setText("127.0.0.1:tap") }
            .click(DialogInterface.BUTTON_POSITIVE)
        // Every chosen factory must fail with IllegalArgumentException; the AssertionError is not
        // caught, so a device made from bad input fails the test.
        chosen.forEach { factory ->
            try {
                open(factory)
                throw AssertionError("made a device of $factory")
            } catch (e: IllegalArgumentException) {
            }
        }
        // A WebSocket port left empty or no number keeps the dialog open and chooses nothing
        chosen.clear()
        // Unlike the socket form, the WebSocket form checks its port itself, so the listener gets
        // no factory.
        listOf("", "tap").forEach { port ->
            val webSocketForm = show().apply { pick(HostProtocol.WEBSOCKET); field(R.id.et_socket_port).setText(port) }
            webSocketForm.click(DialogInterface.BUTTON_POSITIVE)
            assertTrue(webSocketForm.isShowing)
        }
        assertTrue(chosen.isEmpty())
        show().click(DialogInterface.BUTTON_NEGATIVE)
        // The negative button reports a cancel, not a factory.
        assertEquals("cancel", chosen.last())
    }
}
