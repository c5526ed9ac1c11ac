/*
 * Converts MultiResponseFrame between objects and bytes by delegating to the reader's and writer's
 * frame routines. The ByteArray overloads wrap a new reader or writer and reuse the stream
 * overloads, so both paths produce the same encoding.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.MultiResponseFrame

open class MultiResponseFrameConverter : StreamConverter<MultiResponseFrame>, BodyConverter<MultiResponseFrame> {
	override fun encode(model: MultiResponseFrame, stream: TapStreamWriter): TapStreamWriter {
		stream.writeMultiResponseFrame(model)
		return stream
	}

	override fun decode(stream: TapStreamReader): MultiResponseFrame {
		return stream.readMultiResponseFrame()
	}

	override fun decode(rawBodyData: ByteArray): MultiResponseFrame {
		// Parsing starts at the first byte of rawBodyData, and any trailing data is left unchecked
		// here.
		return decode(TapStreamReader(rawBodyData))
	}

	override fun encode(model: MultiResponseFrame): ByteArray {
		// Each call encodes into its own new writer and returns that writer's bytes.
		val writer = encode(model, TapStreamWriter())
		return writer.toBytes()
	}

	companion object {
    var _instance: MultiResponseFrameConverter? = null

    /**
     * Lazily creates one converter and returns it on every later call unless _instance is
     * replaced.
     */
    fun instance(): MultiResponseFrameConverter {
        if (_instance == null) {
            _instance = MultiResponseFrameConverter()
        }
        return _instance!!
    }

	}
}
