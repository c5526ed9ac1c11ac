/*
 * Runs MQTTProtocol over a real broker started once for the class, with the relay codec on every
 * connection. The app side publishes TAP requests on the command topic and listens on the answer
 * topic; a second connection plays the relay, forwarding each command to a MockProtocol and
 * publishing the answer back. Every protocol built by mqtt() is kept in opened and disconnected
 * after each test with errors ignored, so a test that fails midway does not leave its clients
 * connected to the broker.
 */
package com.gartaria.android.communication.protocol.mqtt

import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.content
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.communication.protocol.mqtt.relay.AnswerTopicBuilder
import com.gartaria.android.communication.protocol.mqtt.relay.MQTTRelayMessageEncoderDecoder
import com.gartaria.android.communication.protocol.mqtt.relay.TopicConstants
import com.gartaria.android.hosts.MqttBroker
import org.eclipse.paho.client.mqttv3.MqttSecurityException
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MQTTProtocolTest {
    /**
     * Built from SERIAL and NET_KEY with the same AnswerTopicBuilder the relay uses below, so the
     * app listens where the relay answers.
     */
    private val answerTopic = AnswerTopicBuilder(SERIAL, NET_KEY).buildMessageTopic()
    /**
     * Same layout as the answer topic, with the command subtopic at the end; the middle part is
     * the key derived from SERIAL and NET_KEY.
     */
    private val commandTopic = TopicConstants.TOPIC_GENERAL + "/" + SERIAL + TopicConstants.TOPIC_SUFFIX + "/" +
        MQTTRelayMessageEncoderDecoder.computeSubTopicKey(SERIAL, NET_KEY) + "/" + TopicConstants.SUBTOPIC_COMMAND
    /**
     * Protocols opened during the current test, closed in close().
     */
    private val opened = mutableListOf<MQTTProtocol>()

    @After
    fun close() {
        opened.forEach { it.disconnectIgnoreError() }
    }

    /** An MQTT transport with the relay codec, subscribed to one topic and publishing on another. */
    private fun mqtt(clientId: String, password: String, subscribed: String, published: String) =
        MQTTProtocol(GartaRiaMQTTClient(broker.url, clientId, null).apply { setCredentials(broker.user, password) })
            .setEncodingAlgo(MQTTRelayMessageEncoderDecoder())
            .setTopicResponseBuilder { published }
            .also { it.subscribeToTopics(arrayOf(subscribed)); opened.add(it) }

    @Test
    fun sendsTapRequestsThroughTheBrokerAndGetsTheAnswersTheRelayPublishes() {
        // The relay side, as the app's relay runs it: requests from the command topic go to the TAP, its answers
        // go back on the answer topic.
        val tap = MockProtocol().setConnectDelay(0).setDisconnectDelay(0)
        // The mock TAP answers only these two requests.
        tap.mapResponse(TapRequestFrame.get("/3/0/1"), TapResponseFrame.content("TAP".toByteArray()))
        tap.mapResponse(TapRequestFrame.get("/3/0/2"), TapResponseFrame.content("0042".toByteArray()))
        tap.connect()
        // The relay listens on the command topic; its "unused" publish topic is replaced on the
        // next line by the answer topic builder.
        val relay = mqtt("relay", broker.password, commandTopic, "unused")
            .setTopicResponseBuilder(AnswerTopicBuilder(SERIAL, NET_KEY))
        // Each message from the broker is sent to the mock TAP and its answer is written back,
        // which publishes it on the answer topic.
        relay.addOnNewMessageListener(ComProtocol.OnNewMessageListener { relay.write(tap.send(it)) })
        relay.connect()

        // The app listens on the answer topic and publishes on the command topic, the reverse of
        // the relay.
        val client = TapClient.fromProtocol(mqtt("app", broker.password, answerTopic, commandTopic))
        client.connect()
        assertEquals("TAP", String(client.request(TapRequestFrame.get("/3/0/1")).data))
        assertEquals("0042", String(client.request(TapRequestFrame.get("/3/0/2")).data))
    }

    @Test
    fun refusesWrongCredentials() {
        val protocol = mqtt("app", "wrong-password", answerTopic, commandTopic)
        // The broker refuses the password, connect throws MqttSecurityException, and the state
        // stays DISCONNECTED.
        assertThrows(MqttSecurityException::class.java) { protocol.connect() }
        assertEquals(ConnectionState.DISCONNECTED, protocol.connectionStatus)
    }

    @Test
    fun readTimesOutWhenNoAnswerComes() {
        val protocol = mqtt("app", broker.password, answerTopic, commandTopic)
        // No relay runs in this test, so nothing answers and send gives up after the 200 ms send
        // timeout.
        protocol.configuration.sendTimeoutMillis = 200
        protocol.connect()
        assertThrows(TimeOutException::class.java) { protocol.send(byteArrayOf(1, 2, 3)) }
    }

    companion object {
        const val SERIAL = "TAP0001"
        const val NET_KEY = "net-id:net-pass"
        /**
         * Set in startBroker before any test runs and closed in stopBroker after the last one.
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
