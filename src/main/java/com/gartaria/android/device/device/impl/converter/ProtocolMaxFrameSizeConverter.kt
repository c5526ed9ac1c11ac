/*
 * Converts ProtocolMaxFrameSize to and from bytes through routines on the reader and writer that
 * handle that type. The ByteArray overloads only wrap a new reader or writer around the stream
 * overloads, so the encoded form is the same whichever entry point is used.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.ProtocolMaxFrameSize

open class ProtocolMaxFrameSizeConverter : StreamConverter<ProtocolMaxFrameSize>, BodyConverter<ProtocolMaxFrameSize> {
	override fun encode(model: ProtocolMaxFrameSize, stream: TapStreamWriter): TapStreamWriter {
		// Returns the given writer so further fields can be appended after this value.
		stream.writeProtocolMaxFrameSize(model)
		return stream
	}

	override fun decode(stream: TapStreamReader): ProtocolMaxFrameSize {
		return stream.readProtocolMaxFrameSize()
	}

	override fun decode(rawBodyData: ByteArray): ProtocolMaxFrameSize {
		// Decoding starts at the first byte, and extra bytes after the value go unchecked here.
		return decode(TapStreamReader(rawBodyData))
	}

	override fun encode(model: ProtocolMaxFrameSize): ByteArray {
		val writer = encode(model, TapStreamWriter())
		return writer.toBytes()
	}

	companion object {
    var _instance: ProtocolMaxFrameSizeConverter? = null

    /**
     * Creates the converter on first call and reuses it until _instance is reassigned.
     */
    fun instance(): ProtocolMaxFrameSizeConverter {
        if (_instance == null) {
            _instance = ProtocolMaxFrameSizeConverter()
        }
        return _instance!!
    }

	}
}
