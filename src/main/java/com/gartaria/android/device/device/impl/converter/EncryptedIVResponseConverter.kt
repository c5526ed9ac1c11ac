/*
 * Mirrors the request converter for EncryptedIVResponse: decoding goes through
 * readEncryptedIVResponse and encoding through writeEncryptedIVResponse, while the ByteArray
 * overloads wrap a new reader or writer around those stream calls.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.EncryptedIVResponse

open class EncryptedIVResponseConverter: StreamConverter<EncryptedIVResponse>, BodyConverter<EncryptedIVResponse> {
    companion object {
        var _instance: EncryptedIVResponseConverter? = null
        /**
         * Creates the converter on the first call and hands back that same object afterwards.
         */
        fun instance(): EncryptedIVResponseConverter {
            if (_instance == null) {
                _instance = EncryptedIVResponseConverter()
            }
            return _instance!!
        }
    }

    override fun encode(model: EncryptedIVResponse, stream: TapStreamWriter): TapStreamWriter {
        stream.writeEncryptedIVResponse(model)
        return stream
   }

    override fun decode(stream: TapStreamReader): EncryptedIVResponse {
        return stream.readEncryptedIVResponse()
    }

    override fun decode(rawBodyData: ByteArray): EncryptedIVResponse {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: EncryptedIVResponse): ByteArray {
        // Each call uses a new writer, so the returned bytes contain only this response.
        return encode(model, TapStreamWriter()).toBytes()
    }
}
