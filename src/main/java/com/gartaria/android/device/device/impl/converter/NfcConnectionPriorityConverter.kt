/*
 * Maps NfcConnectionPriority to a single unsigned byte and back. Decoding reads one byte and
 * passes it to NfcConnectionPriority.from. Encoding writes the model's rawValue with writeU1. The
 * ByteArray overloads wrap a new reader or writer around these stream methods.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.NfcConnectionPriority

open class NfcConnectionPriorityConverter : StreamConverter<NfcConnectionPriority>, BodyConverter<NfcConnectionPriority> {
	override fun decode(stream: TapStreamReader): NfcConnectionPriority {
		// Only one byte is consumed, and a value with no matching priority is handled by
		// NfcConnectionPriority.from, not here.
		val rawValue = stream.readUnsigned1()
		val priority = NfcConnectionPriority.from(rawValue)
		return priority
	}

	override fun encode(model: NfcConnectionPriority, stream: TapStreamWriter): TapStreamWriter {
		// rawValue is written as one unsigned byte, so decode reads back the same value.
		stream.writeU1(model.rawValue)
		return stream
	}

	override fun decode(rawBodyData: ByteArray): NfcConnectionPriority {
		return decode(TapStreamReader(rawBodyData))
	}

	override fun encode(model: NfcConnectionPriority): ByteArray {
		val writer = encode(model, TapStreamWriter())
		return writer.toBytes()
	}

	companion object {
    var _instance: NfcConnectionPriorityConverter? = null

    /**
     * Creates the converter on first use and reuses it on later calls.
     */
    fun instance(): NfcConnectionPriorityConverter {
        if (_instance == null) {
            _instance = NfcConnectionPriorityConverter()
        }
        return _instance!!
    }

	}
}
