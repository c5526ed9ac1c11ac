/*
 * Reads and writes a WifiProtocol as one unsigned byte, either as part of a larger stream or as a
 * complete body. The body overloads build a fresh TapStreamReader or TapStreamWriter and defer to
 * the stream overloads. instance() hands out one lazily created converter stored in the companion
 * object.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.WifiProtocol

open class WifiProtocolConverter :
    StreamConverter<WifiProtocol>, BodyConverter<WifiProtocol> {
    override fun decode(stream: TapStreamReader): WifiProtocol {
        // WifiProtocol.from receives the single unsigned byte read here.
        return WifiProtocol.from(stream.readUnsigned1())
    }

    override fun encode(
        model: WifiProtocol,
        stream: TapStreamWriter
    ): TapStreamWriter {
        // The encoded form is only rawValue, so it always takes exactly one byte.
        stream.writeU1(model.rawValue)
        return stream
    }

    override fun decode(rawBodyData: ByteArray): WifiProtocol {
        // A body of any length decodes from its first byte alone.
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: WifiProtocol): ByteArray {
        // A new writer per call means the result holds just this one byte.
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        var _instance: WifiProtocolConverter? = null
        fun instance(): WifiProtocolConverter {
            if (_instance == null) {
                _instance = WifiProtocolConverter()
            }
            return _instance!!
        }
    }
}
