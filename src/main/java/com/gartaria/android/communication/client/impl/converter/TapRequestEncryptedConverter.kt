/*
 * Converts encrypted requests between model and bytes. The stream overloads do the reading and
 * writing, and the byte-array overloads wrap the input or a new writer and delegate to them, so
 * both forms stay consistent.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.TapRequestEncrypted
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

open class TapRequestEncryptedConverter : StreamConverter<TapRequestEncrypted>, BodyConverter<TapRequestEncrypted> {
    companion object {
        var _instance: TapRequestEncryptedConverter? = null
        /**
         * The first call stores a new converter in the public _instance, and later calls return
         * it. Setting _instance to null causes a new one to be created.
         */
        fun instance(): TapRequestEncryptedConverter {
            if (_instance == null) {
                _instance = TapRequestEncryptedConverter()
            }
            return _instance!!
        }
    }

    override fun encode(model: TapRequestEncrypted, stream: TapStreamWriter): TapStreamWriter {
        stream.writeTapRequestEncrypted(model)
        return stream
    }

    override fun decode(stream: TapStreamReader): TapRequestEncrypted {
        return stream.readTapRequestEncrypted()
    }

    override fun decode(rawBodyData: ByteArray): TapRequestEncrypted {
        return decode(TapStreamReader(rawBodyData))
    }

    /**
     * A fresh writer is used on each call, so the returned bytes hold only this model's encoding.
     */
    override fun encode(model: TapRequestEncrypted): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }
}
