/*
 * Checks the relay wire format of MQTTRelayMessageEncoderDecoder and the topic key it derives. A
 * message is hex text: a four-byte length, a four-byte sender id, a two-byte request reference,
 * the payload, then a CRC32 of everything before it. Decoding fills the sender, reference and
 * payload; encoding an answer reuses the sender and reference of the request the same codec
 * decoded before it. The expected values are computed here with java.util.zip.CRC32 and a PBKDF2
 * derivation instead of being taken from the codec.
 */
package com.gartaria.android.communication.protocol.mqtt.relay

import com.gartaria.android.communication.protocol.mqtt.model.MQTTMessagePayload
import com.gartaria.android.communication.protocol.mqtt.model.MqttMessageWrapper
import com.gartaria.android.core.algo.crc.CRCEncoderDecoder
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.zip.CRC32
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

@RunWith(RobolectricTestRunner::class)
class MQTTRelayMessageEncoderDecoderTest {
    /**
     * Length 0000000A is 10: four sender bytes, two reference bytes and four payload bytes.
     */
    private val body = "0000000A" + "01020304" + "0506" + "CAFEBABE"
    /**
     * The CRC32 is taken over the body's bytes, not its hex text, and appended as eight upper-case
     * hex digits.
     */
    private val wire = body + "%08X".format(CRC32().apply { update(hex(body)) }.value)

    private fun hex(text: String) = ByteArray(text.length / 2) { text.substring(2 * it, 2 * it + 2).toInt(16).toByte() }

    /**
     * The MQTT payload is the hex text's characters, so the codec reads text rather than raw
     * bytes.
     */
    private fun message(text: String) = MqttMessageWrapper("topic", MqttMessage(text.toByteArray()))

    @Test
    fun decodesARelayMessageAndAnswersWithItsSenderAndReference() {
        val codec = MQTTRelayMessageEncoderDecoder()
        val request = codec.decode(message(wire))
        assertArrayEquals(hex("01020304"), request.senderId)
        assertArrayEquals(hex("0506"), request.requestReferenceId)
        assertArrayEquals(hex("CAFEBABE"), request.paload)

        // The answer copies the sender and reference of the request, with the length before and the CRC after.
        val answer = codec.encode(MQTTMessagePayload().setPayload(hex("9000")))
        // Length 8 is four sender bytes, two reference bytes and the two-byte payload 9000.
        val answerBody = "00000008" + "01020304" + "0506" + "9000"
        assertEquals(answerBody + "%08X".format(CRC32().apply { update(hex(answerBody)) }.value),
            String(answer.message.payload))
        assertEquals(null, answer.topic)
    }

    @Test
    fun checksTheCrcOnlyWhenTheCodecIsToldTo() {
        // Replaces the last two hex digits, the low byte of the CRC, with 00.
        val corrupted = wire.dropLast(2) + "00"
        // A codec with no CRC algorithm set decodes the corrupted message anyway.
        assertArrayEquals(hex("CAFEBABE"), MQTTRelayMessageEncoderDecoder().decode(message(corrupted)).paload)

        val checking = MQTTRelayMessageEncoderDecoder().setCrcAlgo(CRCEncoderDecoder())
        assertArrayEquals(hex("CAFEBABE"), checking.decode(message(wire)).paload)
        // With CRCEncoderDecoder set, the intact message decodes and the corrupted one throws with
        // "Invalid CRC" in its message.
        val error = assertThrows(Exception::class.java) { checking.decode(message(corrupted)) }
        assertTrue(error.message, error.message!!.contains("Invalid CRC"))
    }

    @Test
    fun derivesTheAnswerTopicFromTheSerialAndTheNetKey() {
        // PBKDF2 with HMAC-SHA256 over the net key followed by the serial, salt "MQTTsubtopic",
        // 5000 iterations and 320 bits; the first 32 upper-case hex digits, 16 of the 40 bytes,
        // form the subtopic key.
        val spec = PBEKeySpec("net-id:net-passTAP0001".toCharArray(), "MQTTsubtopic".toByteArray(), 5000, 40 * 8)
        val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        val key = hash.joinToString("") { "%02X".format(it) }.take(32)
        assertEquals(key, MQTTRelayMessageEncoderDecoder.computeSubTopicKey("TAP0001", "net-id:net-pass"))
        // The answer topic puts that key between the serial part and ANSWER.
        assertEquals("GARTARIA_DEV/TAP0001_DEV/$key/ANSWER",
            AnswerTopicBuilder("TAP0001", "net-id:net-pass").buildMessageTopic())
    }
}
