/*
 * Turns MultiRequestFrame into bytes and back by delegating to frame routines on the reader and
 * writer. The ByteArray methods only wrap a new reader or writer around the stream methods, so the
 * format is defined in one place.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.MultiRequestFrame

open class MultiRequestFrameConverter : StreamConverter<MultiRequestFrame>, BodyConverter<MultiRequestFrame> {
	/**
	 * Returns the passed writer so callers can chain further writes after the frame.
	 */
	override fun encode(model: MultiRequestFrame, stream: TapStreamWriter): TapStreamWriter {
		stream.writeMultiRequestFrame(model)
		return stream
	}

	override fun decode(stream: TapStreamReader): MultiRequestFrame {
		return stream.readMultiRequestFrame()
	}

	override fun decode(rawBodyData: ByteArray): MultiRequestFrame {
		// Leftover bytes after the frame are not rejected here.
		return decode(TapStreamReader(rawBodyData))
	}

	override fun encode(model: MultiRequestFrame): ByteArray {
		val writer = encode(model, TapStreamWriter())
		return writer.toBytes()
	}

	companion object {
    var _instance: MultiRequestFrameConverter? = null

    /**
     * Creates the shared converter lazily and reuses it on later calls.
     */
    fun instance(): MultiRequestFrameConverter {
        if (_instance == null) {
            _instance = MultiRequestFrameConverter()
        }
        return _instance!!
    }

	}
}
