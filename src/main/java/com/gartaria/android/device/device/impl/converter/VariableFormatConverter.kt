/*
 * Converts a variable format to and from a single unsigned byte. It serves both as a stream
 * converter for nested fields and as a body converter for whole message bodies. The byte-array
 * overloads wrap the data in a fresh reader or writer and delegate to the stream versions. The
 * companion offers a lazily created shared instance.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.VariableFormat

class VariableFormatConverter : StreamConverter<VariableFormat>, BodyConverter<VariableFormat> {
    override fun decode(stream: TapStreamReader): VariableFormat {
        return VariableFormat.from(stream.readUnsigned1())
    }

    override fun encode(model: VariableFormat, stream: TapStreamWriter): TapStreamWriter {
        stream.writeU1(model.rawValue)
        return stream
    }

    /**
     * Decoding starts at the first byte of rawBodyData and reads just that one byte; this method
     * does not read anything after it.
     */
    override fun decode(rawBodyData: ByteArray): VariableFormat {
        return decode(TapStreamReader(rawBodyData))
    }

    /**
     * The result holds only the single byte written into a new, empty writer.
     */
    override fun encode(model: VariableFormat): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        var _instance: VariableFormatConverter? = null

        // Lazily creates the shared converter on first use
        fun instance(): VariableFormatConverter {
            if (_instance == null) {
                _instance = VariableFormatConverter()
            }
            return _instance!!
        }
    }

}
