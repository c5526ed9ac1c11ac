/*
 * Converts ApduRequest values to and from bytes through the stream reader's and writer's APDU
 * request routines. The byte-array overloads only wrap the data in a new reader or writer and call
 * the stream overloads, so the format lives in the stream calls. The companion object hands out
 * one lazily created shared instance.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.ApduRequest
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

/**
 * Converter for [ApduRequest].
 *
 * This class implements [BodyConverter] and [StreamConverter].
 * It uses kaitai specifications for serialization.
 */
open class ApduRequestConverter : StreamConverter<ApduRequest>, BodyConverter<ApduRequest> {

    /**
     * Returns the writer it was given, so a caller can keep writing into the same stream before
     * calling toBytes.
     */
    override fun encode(model: ApduRequest, stream: TapStreamWriter): TapStreamWriter {
        stream.writeApduRequest(model);
        return stream;
    }

    override fun decode(stream: TapStreamReader): ApduRequest = stream.readApduRequest();

    /**
     * A new reader is built over the whole array, so decoding starts at its first byte.
     */
    override fun decode(rawBodyData: ByteArray): ApduRequest {
        return this.decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: ApduRequest): ByteArray {
        return this.encode(model, TapStreamWriter()).toBytes();
    }

    companion object {
        /**
         * This field is public and mutable, so replacing or clearing it makes instance() return or
         * build a different object.
         */
        var _instance: ApduRequestConverter? = null;

        /**
         * Creates the converter on the first call and then returns the same object on every later
         * call.
         */
        fun instance() : ApduRequestConverter {
            if (ApduRequestConverter._instance == null) {
                ApduRequestConverter._instance = ApduRequestConverter();
            }
            return ApduRequestConverter._instance!!;
        }
    }
}
