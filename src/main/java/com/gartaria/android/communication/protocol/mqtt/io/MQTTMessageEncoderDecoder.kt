/*
 * Serializes an MQTTMessagePayload into a length-prefixed byte frame and parses such frames back.
 * Encoding writes a four-byte big-endian count of the remaining bytes, then senderId,
 * requestReferenceId and paload in that order. Decoding reads the count, limits reading to that
 * many bytes, and splits them into four bytes, then two bytes, then whatever remains.
 */
package com.gartaria.android.communication.protocol.mqtt.io

import com.gartaria.android.communication.protocol.mqtt.model.MQTTMessagePayload
import com.gartaria.android.core.converter.EncoderDecoder
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import java.nio.ByteOrder

class MQTTMessageEncoderDecoder : EncoderDecoder<MQTTMessagePayload, ByteArray> {
    @Throws(Exception::class)
    override fun encode(mqttMessagePayload: MQTTMessagePayload): ByteArray {
        // Example: a 4-byte senderId, 2-byte reference and 10-byte paload give length 16 and a
        // 20-byte frame.
        val length = (mqttMessagePayload.paload.size + mqttMessagePayload.senderId.size + mqttMessagePayload.requestReferenceId.size).toLong()
        (TapStreamWriter()).let { writer ->
                writer.writeU4(length, ByteOrder.BIG_ENDIAN)
                writer.writeBytes(mqttMessagePayload.senderId)
                writer.writeBytes(mqttMessagePayload.requestReferenceId)
                writer.writeBytes(mqttMessagePayload.paload)
                return writer.toBytes()
            }
    }

    @Throws(Exception::class)
    override fun decode(buffer: ByteArray): MQTTMessagePayload {

        val payload = MQTTMessagePayload()

        val reader = TapStreamReader(buffer)

        // The first 4 bytes hold the length of the remaining message
        reader.subStream(reader.readU4().toLong()).let { payloadReader ->
            payload.setSenderId(payloadReader.readBytes(4))
            payload.setRequestReferenceId(payloadReader.readBytes(2))
            payload.setPayload(payloadReader.readBytes())
        }
        return payload
    }
}
