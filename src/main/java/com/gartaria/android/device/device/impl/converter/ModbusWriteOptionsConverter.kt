/*
 * Converts ModbusWriteOptions to and from its wire bytes. The stream overloads hand the work to
 * the reader's and writer's own ModbusWriteOptions routines. The byte-array overloads wrap a new
 * reader or writer around them, so both entry points share one layout.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.ModbusWriteOptions

open class ModbusWriteOptionsConverter : StreamConverter<ModbusWriteOptions>, BodyConverter<ModbusWriteOptions> {
	override fun encode(model: ModbusWriteOptions, stream: TapStreamWriter): TapStreamWriter {
		stream.writeModbusWriteOptions(model)
		return stream
	}

	override fun decode(stream: TapStreamReader): ModbusWriteOptions {
		return stream.readModbusWriteOptions()
	}

	override fun decode(rawBodyData: ByteArray): ModbusWriteOptions {
		// Reading begins at the start of the array, and no check here looks at bytes left after
		// the value.
		return decode(TapStreamReader(rawBodyData))
	}

	override fun encode(model: ModbusWriteOptions): ByteArray {
		// A fresh writer per call keeps each encoding separate, and the stream overload hands back
		// that same writer.
		val writer = encode(model, TapStreamWriter())
		return writer.toBytes()
	}

	companion object {
    var _instance: ModbusWriteOptionsConverter? = null

    /**
     * Builds the converter on first call and returns that object afterwards until _instance is
     * assigned again.
     */
    fun instance(): ModbusWriteOptionsConverter {
        if (_instance == null) {
            _instance = ModbusWriteOptionsConverter()
        }
        return _instance!!
    }

	}
}
