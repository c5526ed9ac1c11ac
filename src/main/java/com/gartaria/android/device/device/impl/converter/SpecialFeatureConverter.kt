/*
 * Converts a SpecialFeature to and from a single unsigned byte. Decoding reads one byte and maps
 * it with SpecialFeature.from, and encoding writes the feature's raw value back. The ByteArray
 * overloads build a fresh reader or writer and delegate to the stream methods, and the companion
 * offers a lazily created shared instance.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.SpecialFeature

open class SpecialFeatureConverter : StreamConverter<SpecialFeature>,
    BodyConverter<SpecialFeature> {
    override fun decode(stream: TapStreamReader): SpecialFeature {
        // Only the first byte is consumed, so any further bytes in a raw body are ignored.
        val value = stream.readUnsigned1()
        return SpecialFeature.from(value)
    }


    override fun encode(model: SpecialFeature, stream: TapStreamWriter): TapStreamWriter {
        stream.writeU1(model.rawValue)
        return stream
    }

    override fun decode(rawBodyData: ByteArray): SpecialFeature {
        return decode(
            TapStreamReader(
                rawBodyData
            )
        )
    }

    override fun encode(model: SpecialFeature): ByteArray {
        return encode(
            model,
            TapStreamWriter()
        ).toBytes()
    }

    companion object {
        var _instance: SpecialFeatureConverter? = null
        /**
         * Creates the converter on the first call and hands back that same object afterwards,
         * unless the public _instance is reassigned.
         */
        fun instance(): SpecialFeatureConverter {
            if (_instance == null) {
                _instance =
                    SpecialFeatureConverter()
            }
            return _instance!!
        }
    }
}
