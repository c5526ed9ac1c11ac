/*
 * Maps a ServiceCode to and from a single unsigned byte. Decoding reads one byte and hands it to
 * ServiceCode.from, and encoding writes the model's rawValue. The two round-trip only when from
 * and rawValue agree for a code.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.ServiceCode

@OptIn(ExperimentalUnsignedTypes::class)
open class ServiceCodeConverter : StreamConverter<ServiceCode>, BodyConverter<ServiceCode> {
    override fun decode(stream: TapStreamReader): ServiceCode {
        return ServiceCode.from(stream.readUnsigned1())
    }

    override fun encode(model: ServiceCode, stream: TapStreamWriter): TapStreamWriter {
        stream.writeU1(model.rawValue)
        return stream
    }

    /**
     * Only the first byte of rawBodyData is read, and any further bytes are left unread.
     */
    override fun decode(rawBodyData: ByteArray): ServiceCode {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: ServiceCode): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        /**
         * Built by instance() on first use.
         */
        var _instance: ServiceCodeConverter? = null
        fun instance(): ServiceCodeConverter {
            if (_instance == null) {
                _instance = ServiceCodeConverter()
            }
            return _instance!!
        }
    }
}
