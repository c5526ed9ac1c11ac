/*
 * Serializes ApduResponse values by handing them to the stream writer, and deserializes them by
 * reading from a stream reader. The array-based encode and decode create a fresh writer or reader
 * and forward to the stream versions, which hold the real format. A single lazily created instance
 * is shared through the companion object.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.ApduResponse
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

/**
 * Converter for [ApduResponse].
 *
 * This class implements [BodyConverter] and [StreamConverter].
 * It uses kaitai specifications for serialization.
 */
open class ApduResponseConverter : StreamConverter<ApduResponse>, BodyConverter<ApduResponse> {

    /**
     * The writer passed in is returned unchanged in identity, so several models can be appended to
     * one stream.
     */
    override fun encode(model: ApduResponse, stream: TapStreamWriter): TapStreamWriter {
        stream.writeApduResponse(model)
        return stream
    }

    override fun decode(stream: TapStreamReader): ApduResponse = stream.readApduResponse()


    /**
     * Decoding begins at the start of the array, because a new reader is created for each call.
     */
    override fun decode(rawBodyData: ByteArray): ApduResponse {
        return this.decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: ApduResponse): ByteArray {
        return this.encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        /**
         * Because this field is public and writable, outside code can swap or null it, and the
         * next instance() call builds a new converter.
         */
        var _instance: ApduResponseConverter? = null;

        /**
         * Builds the converter on the first call and reuses it on later calls.
         */
        fun instance() : ApduResponseConverter {
            if (ApduResponseConverter._instance == null) {
                ApduResponseConverter._instance = ApduResponseConverter();
            }
            return ApduResponseConverter._instance!!;
        }
    }
}
