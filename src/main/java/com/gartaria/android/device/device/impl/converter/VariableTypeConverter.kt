/*
 * Converts a variable type to and from one byte holding a 2-bit domain and a 6-bit data kind,
 * delegating to readVariableType and writeVariableType. The byte-array overloads wrap input or
 * output in a new reader or writer and then call the stream overloads, so body and stream
 * encodings are identical. The companion exposes a lazily created shared instance.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.VariableType

class VariableTypeConverter : StreamConverter<VariableType>, BodyConverter<VariableType> {
    override fun encode(model: VariableType, stream: TapStreamWriter): TapStreamWriter {
        return stream.writeVariableType(model)
    }

    override fun decode(stream: TapStreamReader): VariableType {
        return stream.readVariableType()
    }

    override fun decode(rawBodyData: ByteArray): VariableType {
        return decode(TapStreamReader(rawBodyData))
    }

    /**
     * A fresh writer receives the 2 + 6 bits, so the encoded body is one byte long.
     */
    override fun encode(model: VariableType): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {

        var _instance: VariableTypeConverter? = null

        // Lazily creates the shared converter on first use
        fun instance(): VariableTypeConverter {
            if (_instance == null) {
                _instance = VariableTypeConverter()
            }
            return _instance!!
        }
    }

}
