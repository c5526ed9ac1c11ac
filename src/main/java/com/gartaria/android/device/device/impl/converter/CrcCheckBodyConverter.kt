/*
 * Converts a CrcCheckBody to bytes and back through the readCrcCheckBody and writeCrcCheckBody
 * stream extensions, which handle address, size and crc in that order. The ByteArray overloads
 * wrap the stream overloads, so both paths share one layout.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.CrcCheckBody

open class CrcCheckBodyConverter: StreamConverter<CrcCheckBody>, BodyConverter<CrcCheckBody> {
    companion object {
        var _instance: CrcCheckBodyConverter? = null
        /**
         * Creates the converter on the first call and returns the same object afterwards; the
         * class has no fields, so sharing it keeps no per-call state.
         */
        fun instance(): CrcCheckBodyConverter {
            if (_instance == null) {
                _instance = CrcCheckBodyConverter()
            }
            return _instance!!
        }
    }

    override fun encode(model: CrcCheckBody, stream: TapStreamWriter): TapStreamWriter {
        return stream.writeCrcCheckBody(model)
   }

    override fun decode(stream: TapStreamReader): CrcCheckBody {
        return stream.readCrcCheckBody()
    }

    override fun decode(rawBodyData: ByteArray): CrcCheckBody {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: CrcCheckBody): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }
}
