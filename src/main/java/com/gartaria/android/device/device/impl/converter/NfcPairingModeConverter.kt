/*
 * Stores NfcPairingMode as one unsigned byte. decode reads the byte and maps it through
 * NfcPairingMode.from. encode writes rawValue with writeU1. The byte-array methods build a new
 * reader or writer and reuse the stream methods.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.NfcPairingMode

open class NfcPairingModeConverter : StreamConverter<NfcPairingMode>, BodyConverter<NfcPairingMode> {
	override fun decode(stream: TapStreamReader): NfcPairingMode {
		// Consumes exactly one byte, and NfcPairingMode.from decides the outcome for a raw value
		// it does not know.
		val rawValue = stream.readUnsigned1()
		val pairingMode = NfcPairingMode.from(rawValue)
		return pairingMode
	}

	override fun encode(model: NfcPairingMode, stream: TapStreamWriter): TapStreamWriter {
		// Writing rawValue as one unsigned byte keeps encode symmetric with decode.
		stream.writeU1(model.rawValue)
		return stream
	}

	override fun decode(rawBodyData: ByteArray): NfcPairingMode {
		return decode(TapStreamReader(rawBodyData))
	}

	override fun encode(model: NfcPairingMode): ByteArray {
		val writer = encode(model, TapStreamWriter())
		return writer.toBytes()
	}

	companion object {
    var _instance: NfcPairingModeConverter? = null

    /**
     * Lazily builds the single converter and hands the same object back afterwards.
     */
    fun instance(): NfcPairingModeConverter {
        if (_instance == null) {
            _instance = NfcPairingModeConverter()
        }
        return _instance!!
    }

	}
}
