/*
 * Converts EncryptedIVRequest to bytes and back through the readEncryptedIVRequest and
 * writeEncryptedIVRequest stream extensions; the ByteArray overloads build a fresh reader or
 * writer per call and route through the stream overloads, so both paths share one layout.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.EncryptedIVRequest

open class EncryptedIVRequestConverter: StreamConverter<EncryptedIVRequest>, BodyConverter<EncryptedIVRequest> {
    companion object {
        var _instance: EncryptedIVRequestConverter? = null
        fun instance(): EncryptedIVRequestConverter {
            if (_instance == null) {
                _instance = EncryptedIVRequestConverter()
            }
            return _instance!!
        }
    }

    override fun encode(model: EncryptedIVRequest, stream: TapStreamWriter): TapStreamWriter {
        // The extension's return value is not used; the method returns the stream it was given, so
        // callers can keep writing to it.
        stream.writeEncryptedIVRequest(model)
        return stream
   }

    override fun decode(stream: TapStreamReader): EncryptedIVRequest {
        return stream.readEncryptedIVRequest()
    }

    override fun decode(rawBodyData: ByteArray): EncryptedIVRequest {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: EncryptedIVRequest): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }
}
