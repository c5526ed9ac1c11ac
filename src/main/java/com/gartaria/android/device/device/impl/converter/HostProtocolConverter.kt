/*
 * Converts HostProtocol to and from a two-byte unsigned value, either inside a shared
 * TapStreamReader or TapStreamWriter or as a standalone body. The byte-array methods wrap a fresh
 * reader or writer and call the stream methods, so both paths share one format, and instance()
 * returns a lazily created shared converter.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.HostProtocol

/**
 * Converter for HostProtocol
 */
open class HostProtocolConverter: StreamConverter<HostProtocol>,
    BodyConverter<HostProtocol> {
    override fun decode(stream: TapStreamReader): HostProtocol {
        // Consumes two bytes, so a HostProtocol takes a two-byte field in the stream.
        val rawValue = stream.readUnsigned2()
        return HostProtocol.from(rawValue)
    }

    override fun encode(model: HostProtocol, stream: TapStreamWriter): TapStreamWriter {
        stream.writeU2(model.rawValue)
        return stream
    }

    override fun decode(rawBodyData: ByteArray): HostProtocol {
        return decode(TapStreamReader(rawBodyData))
    }

    /**
     * A new writer is used, so the returned array holds just these two bytes.
     */
    override fun encode(model: HostProtocol): ByteArray {
        return encode(model,
            TapStreamWriter()
        ).toBytes()
    }

    companion object {
        var _instance: HostProtocolConverter? = null

        /**
         * Builds the converter once on first use and then keeps returning it.
         */
        fun instance(): HostProtocolConverter {
            if (_instance == null) {
                _instance =
                    HostProtocolConverter()
            }
            return _instance!!
        }
    }
}
