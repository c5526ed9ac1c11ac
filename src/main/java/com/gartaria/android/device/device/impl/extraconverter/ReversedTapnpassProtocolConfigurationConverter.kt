/*
 * Adapts TapnpassProtocolConfigurationConverter to a reversed byte order. encode reverses the
 * whole output of the wrapped converter. decode takes the first 8 bytes, reverses them and hands
 * them to the wrapped converter's stream decoder.
 */
package com.gartaria.android.device.device.impl.extraconverter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.device.device.impl.converter.TapnpassProtocolConfigurationConverter
import com.gartaria.android.device.device.impl.model.TapnpassProtocolConfiguration

class ReversedTapnpassProtocolConfigurationConverter(
    val converter: TapnpassProtocolConfigurationConverter = TapnpassProtocolConfigurationConverter()
) :
    BodyConverter<TapnpassProtocolConfiguration> {
    override fun encode(model: TapnpassProtocolConfiguration): ByteArray {
        val bs = converter.encode(model)
        // reverse() works in place on the array that the wrapped encode returned.
        bs.reverse()
        return bs
    }

    // Only the first 8 bytes are decoded, in reversed byte order
    override fun decode(bytes: ByteArray): TapnpassProtocolConfiguration {
        // Input shorter than 8 bytes is rejected before slicing.
        if (bytes.size < 8) throw IllegalArgumentException("Encoded uart settings frame should be at least 8 bytes")
        // For a 10-byte input [b0..b9], the slice is [b0..b7], and after reversing it becomes
        // [b7..b0]. b8 and b9 are dropped. The slice is a copy, so the caller's array is left
        // unchanged.
        val bs = bytes.sliceArray(0..7)
        bs.reverse()
        val stream = TapStreamReader(bs)
        return converter.decode(stream)
    }
}
