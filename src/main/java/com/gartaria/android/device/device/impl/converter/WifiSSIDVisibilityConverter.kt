/*
 * Converts a WifiSSIDVisibility to and from a single unsigned byte for both stream-based and
 * body-based encoding. The body-based methods wrap the stream-based ones, creating a new reader or
 * writer on each call. The companion object stores one instance, which is created the first time
 * instance() is asked for it.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.WifiSSIDVisibility

open class WifiSSIDVisibilityConverter :
    StreamConverter<WifiSSIDVisibility>,
    BodyConverter<WifiSSIDVisibility> {
    override fun decode(stream: TapStreamReader): WifiSSIDVisibility {
        // Reads one byte and lets WifiSSIDVisibility.from pick the matching value.
        return WifiSSIDVisibility.from(stream.readUnsigned1())
    }

    override fun encode(
        model: WifiSSIDVisibility,
        stream: TapStreamWriter
    ): TapStreamWriter {
        // Writes rawValue as a single byte at the writer's current position.
        stream.writeU1(model.rawValue)
        return stream
    }

    override fun decode(rawBodyData: ByteArray): WifiSSIDVisibility {
        // Only the first byte is used, and any further body bytes are ignored.
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: WifiSSIDVisibility): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        var _instance: WifiSSIDVisibilityConverter? = null
        fun instance(): WifiSSIDVisibilityConverter {
            // The first call creates the converter, and later calls return the stored one.
            if (_instance == null) {
                _instance = WifiSSIDVisibilityConverter()
            }
            return _instance!!
        }
    }
}
