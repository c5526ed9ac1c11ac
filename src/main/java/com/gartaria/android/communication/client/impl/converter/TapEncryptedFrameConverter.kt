/*
 * Converts encrypted frames with the shared stream reader and writer. The byte-array overloads
 * wrap a fresh reader or writer and delegate to the stream overloads, so both paths produce and
 * accept the same format.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.TapEncryptedFrame
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

open class TapEncryptedFrameConverter : StreamConverter<TapEncryptedFrame>, BodyConverter<TapEncryptedFrame> {
    companion object {
        var _instance: TapEncryptedFrameConverter? = null
        /**
         * Creates the shared converter lazily on the first call and returns that same object
         * afterwards, unless _instance has been reassigned from outside.
         */
        fun instance(): TapEncryptedFrameConverter {
            if (_instance == null) {
                _instance = TapEncryptedFrameConverter()
            }
            return _instance!!
        }
    }

    /**
     * Returns the writer it was given, so a caller can write more into the same stream after the
     * frame.
     */
    override fun encode(model: TapEncryptedFrame, stream: TapStreamWriter): TapStreamWriter {
        stream.writeTapEncryptedFrame(model)
        return stream
    }

    override fun decode(stream: TapStreamReader): TapEncryptedFrame {
        return stream.readTapEncryptedFrame()
    }

    override fun decode(rawBodyData: ByteArray): TapEncryptedFrame {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: TapEncryptedFrame): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }
}
