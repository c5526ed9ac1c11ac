/*
 * Converts TapApduRequest models to and from bytes by delegating to the stream extension functions
 * readTapApduRequest and writeTapApduRequest. The ByteArray overloads either wrap the raw bytes in
 * a new TapStreamReader or create a fresh TapStreamWriter and take its bytes, then call the stream
 * overloads.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.TapApduRequest
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

@kotlin.OptIn(ExperimentalUnsignedTypes::class)

open class TapApduRequestConverter : StreamConverter<TapApduRequest>, BodyConverter<TapApduRequest>  {
    companion object {
        var _instance: TapApduRequestConverter? = null
        /**
         * Creates the converter on the first call and returns that same object afterwards;
         * _instance is a public var, so assigning it changes what later calls return.
         */
        fun instance(): TapApduRequestConverter {
            if (_instance == null) {
                _instance = TapApduRequestConverter()
            }
            return _instance!!
        }
    }

        override fun encode(model:TapApduRequest, stream: TapStreamWriter): TapStreamWriter {
                stream.writeTapApduRequest(model)
                return stream
            }

        override fun decode(stream: TapStreamReader): TapApduRequest {
                return stream.readTapApduRequest()
            }

        override fun decode(rawBodyData: ByteArray): TapApduRequest {
                return decode(TapStreamReader(rawBodyData));
            }

        override fun encode(model: TapApduRequest): ByteArray {
                return encode(model, TapStreamWriter()).toBytes()
            }
    }
