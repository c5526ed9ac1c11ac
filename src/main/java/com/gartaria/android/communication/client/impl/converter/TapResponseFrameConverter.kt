/*
 * Converts response frames between model and bytes. The stream overloads read or write directly,
 * and the byte-array overloads wrap the data in a new reader or writer and delegate to them, so
 * standalone and embedded frames use the same format.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

open class TapResponseFrameConverter : StreamConverter<TapResponseFrame>, BodyConverter<TapResponseFrame> {
    companion object {
        var _instance: TapResponseFrameConverter? = null
        /**
         * Lazily builds the shared converter on the first call and returns the stored one
         * afterwards.
         */
        fun instance(): TapResponseFrameConverter {
            if (_instance == null) {
                _instance = TapResponseFrameConverter()
            }
            return _instance!!
        }
    }

    /**
     * Writes into the caller's stream and hands the same stream back, so the frame can be part of
     * a larger payload.
     */
    override fun encode(model: TapResponseFrame, stream: TapStreamWriter): TapStreamWriter {
        stream.writeTapResponseFrame(model)
        return stream
    }

    override fun decode(stream: TapStreamReader): TapResponseFrame {
        return stream.readTapResponseFrame()
    }

    override fun decode(rawBodyData: ByteArray): TapResponseFrame {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: TapResponseFrame): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }
}
