/*
 * Converts a WifiKeyVisibility to and from a single unsigned byte, either inside a shared stream
 * or as a standalone body. The byte-array overloads wrap the stream overloads and create a new
 * reader or writer on each call. The companion object keeps one lazily created instance for
 * callers.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.WifiKeyVisibility

open class WifiKeyVisibilityConverter :
    StreamConverter<WifiKeyVisibility>, BodyConverter<WifiKeyVisibility> {
    override fun decode(stream: TapStreamReader): WifiKeyVisibility {
        // Consumes exactly one byte, and WifiKeyVisibility.from turns it into the model value.
        return WifiKeyVisibility.from(stream.readUnsigned1())
    }

    override fun encode(
        model: WifiKeyVisibility,
        stream: TapStreamWriter
    ): TapStreamWriter {
        stream.writeU1(model.rawValue)
        // Returning the same writer lets a caller chain more fields after this byte.
        return stream
    }

    override fun decode(rawBodyData: ByteArray): WifiKeyVisibility {
        // Only the first byte of the body is read, and nothing checks for trailing bytes.
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: WifiKeyVisibility): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        /**
         * Stays null until instance() is first called.
         */
        var _instance: WifiKeyVisibilityConverter? = null
        fun instance(): WifiKeyVisibilityConverter {
            if (_instance == null) {
                _instance = WifiKeyVisibilityConverter()
            }
            return _instance!!
        }
    }
}
