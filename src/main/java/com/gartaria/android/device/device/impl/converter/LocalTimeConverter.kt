/*
 * Adapts the LocalTime stream extensions to both converter interfaces. The byte-array forms wrap a
 * new reader or writer and delegate to the stream forms, which call readLocalTime or
 * writeLocalTime.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.LocalTime

/**
 * Utility class to encode/decode [LocalTime].
 */
open class LocalTimeConverter: StreamConverter<LocalTime>, BodyConverter<LocalTime> {

    override fun encode(model: LocalTime, stream: TapStreamWriter): TapStreamWriter {
        stream.writeLocalTime(model)
        return stream
    }


    override fun decode(stream: TapStreamReader): LocalTime {
        return stream.readLocalTime()
    }

    /**
     * Wraps the whole body in a fresh reader, so decoding starts at its first byte.
     */
    override fun decode(rawBodyData: ByteArray): LocalTime {
        return decode(TapStreamReader(rawBodyData))
    }

    /**
     * Encodes into a new empty writer and returns that writer's bytes.
     */
    override fun encode(model: LocalTime): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        var _instance: LocalTimeConverter? = null

        /**
         * Creates the converter on the first call and returns that same object afterwards. Because
         * _instance is a public var, assigning it changes what later calls return.
         */
        fun instance(): LocalTimeConverter {
            if (_instance == null) {
                _instance = LocalTimeConverter()
            }
            return _instance!!;
        }
    }
}
