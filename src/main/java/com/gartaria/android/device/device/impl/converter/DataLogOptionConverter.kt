/*
 * Converts DataLogOption to bytes and back by delegating to the bit-level readDataLogOption and
 * writeDataLogOption extensions. The ByteArray overloads build a fresh reader or writer per call
 * and route through the stream overloads, so both paths share one bit layout.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.DataLogOption

open class DataLogOptionConverter: StreamConverter<DataLogOption>, BodyConverter<DataLogOption> {
    companion object {
        var _instance: DataLogOptionConverter? = null
        /**
         * Creates the converter on the first call and returns that same object on later calls.
         */
        fun instance(): DataLogOptionConverter {
            if (_instance == null) {
                _instance = DataLogOptionConverter()
            }
            return _instance!!
        }
    }

    override fun encode(model: DataLogOption, stream: TapStreamWriter): TapStreamWriter {
        return stream.writeDataLogOption(model)
   }

    override fun decode(stream: TapStreamReader): DataLogOption {
        return stream.readDataLogOption()
    }

    override fun decode(rawBodyData: ByteArray): DataLogOption {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: DataLogOption): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }
}
