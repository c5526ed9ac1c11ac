/*
 * Converts variable metadata, a name and a unit, between the model and the stream layout defined
 * by readVariableMeta and writeVariableMeta. The stream overloads delegate to those extension
 * functions. The byte-array overloads first wrap the data in a new reader or writer, so both paths
 * produce the same encoding. The companion keeps a lazily created shared instance.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.VariableMeta

class VariableMetaConverter : StreamConverter<VariableMeta>, BodyConverter<VariableMeta> {
    override fun encode(model: VariableMeta, stream: TapStreamWriter): TapStreamWriter {
        return stream.writeVariableMeta(model)
    }

    override fun decode(stream: TapStreamReader): VariableMeta {
        return stream.readVariableMeta()
    }

    /**
     * The whole body is read as one metadata record starting at its first byte.
     */
    override fun decode(rawBodyData: ByteArray): VariableMeta {
      return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: VariableMeta): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {

        var _instance: VariableMetaConverter? = null

        // Lazily creates the shared converter on first use
        fun instance(): VariableMetaConverter {
            if (_instance == null) {
                _instance = VariableMetaConverter()
            }
            return _instance!!
        }
    }

}
