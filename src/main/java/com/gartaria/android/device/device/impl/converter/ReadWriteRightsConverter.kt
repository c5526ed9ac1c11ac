/*
 * Converts ReadWriteRights between its model and bytes by delegating to matching routines on the
 * reader and writer. The byte-array methods wrap a new reader or writer around the stream methods,
 * so both share one format.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.ReadWriteRights

open class ReadWriteRightsConverter : StreamConverter<ReadWriteRights>, BodyConverter<ReadWriteRights> {
	override fun encode(model: ReadWriteRights, stream: TapStreamWriter): TapStreamWriter {
		stream.writeReadWriteRights(model)
		return stream
	}

	override fun decode(stream: TapStreamReader): ReadWriteRights {
		// The reader's position moves past the rights value, so a caller can go on reading the
		// following fields.
		return stream.readReadWriteRights()
	}

	override fun decode(rawBodyData: ByteArray): ReadWriteRights {
		return decode(TapStreamReader(rawBodyData))
	}

	override fun encode(model: ReadWriteRights): ByteArray {
		// A fresh writer holds only this value, and its bytes become the result.
		val writer = encode(model, TapStreamWriter())
		return writer.toBytes()
	}

	companion object {
    var _instance: ReadWriteRightsConverter? = null

    /**
     * Builds the converter lazily once and returns it on every later call.
     */
    fun instance(): ReadWriteRightsConverter {
        if (_instance == null) {
            _instance = ReadWriteRightsConverter()
        }
        return _instance!!
    }

	}
}
