/*
 * Wraps TargetSerialModbusProtocolConfigurationConverter so that the bytes appear in reversed
 * order. encode flips the wrapped converter's full output. decode copies the first 8 bytes,
 * reverses them and decodes the result through the wrapped converter's stream reader.
 */
package com.gartaria.android.device.device.impl.extraconverter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.device.device.impl.converter.TargetSerialModbusProtocolConfigurationConverter
import com.gartaria.android.device.device.impl.model.TargetSerialModbusProtocolConfiguration

class ReversedTargetSerialModbusProtocolConfigurationConverter(
    val converter: TargetSerialModbusProtocolConfigurationConverter = TargetSerialModbusProtocolConfigurationConverter()
) :
    BodyConverter<TargetSerialModbusProtocolConfiguration> {
    override fun encode(model: TargetSerialModbusProtocolConfiguration): ByteArray {
        val bs = converter.encode(model)
        // The array returned by the wrapped encode is reversed in place and then returned.
        bs.reverse()
        return bs
    }

    // Only the first 8 bytes are decoded, in reversed byte order
    override fun decode(bytes: ByteArray): TargetSerialModbusProtocolConfiguration {
        // Any input of fewer than 8 bytes throws IllegalArgumentException.
        if (bytes.size < 8) throw IllegalArgumentException("Encoded uart settings frame should be at least 8 bytes")
        // sliceArray copies indices 0 to 7, so the reversal below does not change the caller's
        // bytes. For example, a 9-byte input loses its last byte.
        val bs = bytes.sliceArray(0..7)
        bs.reverse()
        val stream = TapStreamReader(bs)
        return converter.decode(stream)
    }
}
