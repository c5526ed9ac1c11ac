/*
 * Drives RelayService under Robolectric the way the app does: RelayServiceController asks for the
 * start, runStartedRelay runs the service on the intent Robolectric recorded, and a remote client
 * then reaches a mock TAP through a local socket server or an MQTT broker. Each broadcast on the
 * relay result action is caught by the receiver registered in init and added to infos, so the
 * tests poll that list with waitFor until the state they expect appears. The foreground
 * notification's text is read back and checked as well. After each test, stopRelay tears the
 * service down and the device registry is cleared, while one broker serves the whole class.
 */
package com.gartaria.android.applibrary.services.relay

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcel
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.protocol.mqtt.GartaRiaMQTTClient
import com.gartaria.android.communication.protocol.mqtt.MQTTProtocol
import com.gartaria.android.communication.protocol.mqtt.relay.AnswerTopicBuilder
import com.gartaria.android.communication.protocol.mqtt.relay.MQTTRelayMessageEncoderDecoder
import com.gartaria.android.communication.protocol.socket.SocketProtocol
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.relay.RelayServiceInfoModel
import com.gartaria.android.device.relay.mqtt.MQTTRelayProtocolFactory
import com.gartaria.android.device.testing.createQuickMockProtocol
import com.gartaria.android.device.testing.deliveringBroadcastBursts
import com.gartaria.android.device.testing.mapMqttSettings
import com.gartaria.android.device.testing.runService
import com.gartaria.android.device.testing.waitFor
import com.gartaria.android.hosts.MqttBroker
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.ServerSocket
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class RelayServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Starts on this controller only record the service intent on the application's shadow;
     * nothing runs until runStartedRelay takes that intent.
     */
    private val controller = RelayServiceController(app)
    /**
     * Null until runStartedRelay runs the service; stopRelay sets it back to null so a later stop
     * destroys nothing twice.
     */
    private var service: ServiceController<RelayService>? = null
    /** The relay infos broadcast, each read back from a parcel as another process would. */
    private val infos = mutableListOf<RelayServiceInfoModel>()

    /**
     * JUnit builds a new instance for each test, so each test gets its own receiver and an empty
     * infos list.
     */
    init {
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val parcel = Parcel.obtain()
                // The info is written to a parcel and read back, so the assertions see only what
                // survives parceling; a broadcast with no RelayInfo extra makes the !! below
                // throw.
                parcel.writeParcelable(intent.getParcelableExtra<RelayServiceInfoModel>("RelayInfo"), 0)
                // Rewinds to the start, or the read would begin past the data just written.
                parcel.setDataPosition(0)
                infos.add(parcel.readParcelable(RelayServiceInfoModel::class.java.classLoader)!!)
                parcel.recycle()
            }
        }, IntentFilter("com.gartaria.ics.service.result.command"))
    }

    @After
    fun stop() {
        // Runs even when the test already stopped the relay, since the service is then null and
        // nothing is destroyed again.
        stopRelay()
        DeviceManager.getDefaultInstance().clear()
    }

    /**
     * The mock TAP's own MQTT settings point at the class broker but carry TAP_PASSWORD, which the
     * broker refuses (see badMqttCredentialsOfTheTapEndInTheirRelayError).
     */
    private fun tap(): GartaRiaDevice =
        DeviceManager.getDefaultInstance().create(createQuickMockProtocol().mapMqttSettings(broker, password = TAP_PASSWORD), "tap")

    /** Runs RelayService on the intent that the controller started it with, as Android would. */
    private fun runStartedRelay() {
        // nextStartedService consumes the recorded intent, so a second start must be fetched
        // again, as aSecondStartReplacesTheRunningRelay does.
        service = runService(RelayService::class.java, shadowOf(app).nextStartedService)
    }

    private fun stopRelay() {
        controller.stopForeground()
        // The service is destroyed only when the controller's stop produced a stop request; once
        // this returns, the first test expects the last info to be STOPPED with no error.
        if (shadowOf(app).nextStoppedService != null) deliveringBroadcastBursts { service?.destroy() }
        service = null
    }

    /**
     * Null when no notification is posted under the foreground ID, which the first test uses to
     * check that stopping removed it.
     */
    private fun notificationText(): String? = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun relaysTapFramesFromThePhoneSideServer() {
        // Port 0 lets the system pick a free port; the socket is closed at once so the relay can
        // bind that port.
        val port = ServerSocket(0).use { it.localPort }
        controller.startForeground(tap(), SocketProtocolFactory(URI("tcp://127.0.0.1:$port"), true))
        runStartedRelay()

        // A TAP client on the network connects to the relay's server once it listens.
        val remote = waitFor {
            // runCatching turns a failed connect, such as one made before the relay listens, into
            // null for waitFor.
            runCatching { GartaRiaDevice.fromProtocol(SocketProtocol.createFromIp("127.0.0.1", port)).apply { connect() } }.getOrNull()
        }
        assertEquals("MOCKTAP0001", remote.service.device.getSerialNumber().get())
        // Reading the serial number is one command, so waiting for one command sent to the target
        // waits until the counters show it.
        val running = waitFor { infos.lastOrNull()?.takeIf { it.commandSentToTargetCount == 1 } }
        assertEquals(RelayServiceInfoModel.State.RUNNING, running.state)
        assertEquals(1, running.commandReceivedByRelayCount)
        assertEquals(ConnectionState.CONNECTED, running.sourceInfo.state)
        assertEquals(HostProtocol.MOCK, running.targetInfo!!.type)
        val text = notificationText()!!
        assertTrue(text, text.startsWith("Relay is RUNNING"))
        // The notification lists the device side first and the remote side second, each with its
        // state and transport.
        assertTrue(text, text.contains("Device CONNECTED (over MOCK)\nRemote CONNECTED (over SOCKET)"))
        assertTrue(text, text.endsWith("Frame received: 1 - Frame sent to device: 1"))

        // The remote side leaves: the relay ends with its error.
        remote.disconnect()
        val ended = waitFor { infos.lastOrNull()?.takeIf { it.lastError != null && it.state == RelayServiceInfoModel.State.STOPPED } }
        // Disconnecting the remote ends the relay on its own, with error code 3 kept in the last
        // info.
        assertEquals("The remote side is disconnected (error code 3)", RelayServiceErrorCodeMap.getMessage(app, ended.lastError))

        stopRelay()
        assertEquals(RelayServiceInfoModel.State.STOPPED, infos.last().state)
        // The explicit stop sends a further info whose error is cleared.
        assertNull(infos.last().lastError)
        assertNull(notificationText())
        // Binding the port succeeds only if the relay's server no longer holds it.
        ServerSocket(port).close() // the relay's server is closed
    }

    @Test
    fun aSecondStartReplacesTheRunningRelay() {
        val port = ServerSocket(0).use { it.localPort }
        val tap = tap()
        controller.startForeground(tap, SocketProtocolFactory(URI("tcp://127.0.0.1:$port"), true))
        runStartedRelay()
        // Binding the port throws while the relay listens, so a non-null exception means the
        // server is up.
        waitFor { runCatching { ServerSocket(port).close() }.exceptionOrNull() } // the relay listens
        // A second START for the same TAP and port, while the relay runs
        controller.startForeground(tap, SocketProtocolFactory(URI("tcp://127.0.0.1:$port"), true))
        // Start ID 2 marks this as the service's second start command.
        deliveringBroadcastBursts { service!!.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2) }

        val remote = waitFor {
            runCatching { GartaRiaDevice.fromProtocol(SocketProtocol.createFromIp("127.0.0.1", port)).apply { connect() } }.getOrNull()
        }
        assertEquals("MOCKTAP0001", remote.service.device.getSerialNumber().get())
        // Stopping, with the remote still there, leaves no relay's server open
        stopRelay()
        // The port is free again even though the remote was still connected when the relay
        // stopped.
        ServerSocket(port).close()
        remote.disconnect()
    }

    @Test
    fun relaysTapFramesFromAnMqttBroker() {
        // The MQTT settings as the connect dialog's MQTT form holds them
        val settings = MQTTRelayProtocolFactory.MqttRelayInfo().apply {
            endpoint = broker.url
            login = broker.user
            password = broker.password
            netKey = NET_KEY
            clientId = CLIENT_ID
        }
        controller.startForeground(tap(), MQTTRelayProtocolFactory(settings))
        runStartedRelay()

        // An app elsewhere reaches the TAP through the broker.
        val subTopicKey = MQTTRelayMessageEncoderDecoder.computeSubTopicKey(CLIENT_ID, NET_KEY)
        val remote = MQTTProtocol(GartaRiaMQTTClient(broker.url, "remote-app", null).apply { setCredentials(broker.user, broker.password) })
            .setEncodingAlgo(MQTTRelayMessageEncoderDecoder())
            .setTopicResponseBuilder { "GARTARIA_DEV/${CLIENT_ID}_DEV/$subTopicKey/COMMAND" }
        // The remote listens on the answer topic that the same client ID and net key give.
        remote.subscribeToTopics(arrayOf(AnswerTopicBuilder(CLIENT_ID, NET_KEY).buildMessageTopic()))
        val remoteDevice = GartaRiaDevice.fromProtocol(remote).apply { connect() }
        try {
            assertEquals("MOCKTAP0001", remoteDevice.service.device.getSerialNumber().get())
            assertEquals("TestApp", remoteDevice.service.gartaria.getAppName().get())
            // The serial number and the app name read above are two commands, hence a count of 2.
            val info = waitFor { infos.lastOrNull()?.takeIf { it.commandSentToTargetCount == 2 } }
            assertEquals(RelayServiceInfoModel.State.RUNNING, info.state)
            assertEquals(HostProtocol.MQTT, info.sourceInfo.type)
            assertTrue(notificationText()!!.endsWith("Remote CONNECTED (over MQTT)\nFrame received: 2 - Frame sent to device: 2"))
        } finally {
            // Runs even when an assertion fails, so the broker connection is always released.
            remote.disconnectIgnoreError()
        }
    }

    @Test
    fun badMqttCredentialsOfTheTapEndInTheirRelayError() {
        // The relay type that AutoStartService reads from the preferences; the TAP's password is refused.
        controller.startDeviceRelay(tap(), RelayServiceController.DEVICE_RELAY_MQTT)
        runStartedRelay()

        val info = waitFor { infos.lastOrNull()?.takeIf { it.lastError != null && it.state == RelayServiceInfoModel.State.STOPPED } }
        assertEquals("Invalid MQTT credentials. Check your MQTT credentials (error code 6)", RelayServiceErrorCodeMap.getMessage(app, info.lastError))
    }

    companion object {
        const val CLIENT_ID = "TAP0001"
        const val NET_KEY = "net-id:net-pass"
        const val TAP_PASSWORD = "not-the-broker-password"
        /**
         * Set once by startBroker before any test, and shared by all of them.
         */
        private lateinit var broker: MqttBroker

        @BeforeClass @JvmStatic
        fun startBroker() {
            broker = MqttBroker()
        }

        @AfterClass @JvmStatic
        fun stopBroker() = broker.close()
    }
}
