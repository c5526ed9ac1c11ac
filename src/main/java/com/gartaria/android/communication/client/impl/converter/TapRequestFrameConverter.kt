/*
 * Converts request frames between model and bytes. The byte-array overloads wrap the data in a new
 * reader or writer and delegate to the stream overloads, so a frame can be written alone or
 * embedded in a larger stream.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

open class TapRequestFrameConverter : StreamConverter<TapRequestFrame>, BodyConverter<TapRequestFrame> {
    companion object {
        var _instance: TapRequestFrameConverter? = null
        /**
         * Shares one converter through the public _instance, creating it only when that field is
         * null.
         */
        fun instance(): TapRequestFrameConverter {
            if (_instance == null) {
                _instance = TapRequestFrameConverter()
            }
            return _instance!!
        }
    }

    override fun encode(model: TapRequestFrame, stream: TapStreamWriter): TapStreamWriter {
        stream.writeTapRequestFrame(model)
        return stream
    }

    override fun decode(stream: TapStreamReader): TapRequestFrame {
        return stream.readTapRequestFrame()
    }

    /**
     * Decoding starts at the beginning of the array; any bytes after the frame are read only if
     * the reader's frame format consumes them.
     */
    override fun decode(rawBodyData: ByteArray): TapRequestFrame {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: TapRequestFrame): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }
}
