/*
 * Maps a WifiMode to one unsigned byte and back, working either on a shared stream or on a whole
 * body array. The array overloads delegate to the stream overloads through a new reader or writer
 * on each call. A single instance is created lazily in the companion object.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.WifiMode

open class WifiModeConverter : StreamConverter<WifiMode>,
        BodyConverter<WifiMode> {
    override fun decode(stream: TapStreamReader): WifiMode {
        // One byte is read, and WifiMode.from resolves it to a mode.
        return WifiMode.from(stream.readUnsigned1())
    }

    override fun encode(
        model: WifiMode,
        stream: TapStreamWriter
    ): TapStreamWriter {
        // Only the model's rawValue reaches the wire, as a single byte.
        stream.writeU1(model.rawValue)
        return stream
    }

    override fun decode(rawBodyData: ByteArray): WifiMode {
        // Bytes after the first one in rawBodyData are left unread.
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: WifiMode): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        var _instance: WifiModeConverter? = null
        fun instance(): WifiModeConverter {
            if (_instance == null) {
                _instance = WifiModeConverter()
            }
            return _instance!!
        }
    }
}
