/*
 * Encodes and decodes signed Int values of a fixed byte width through TapStreamReader and
 * TapStreamWriter. Shared 1-, 2- and 4-byte instances are created on first request. The same size
 * sets both the writer buffer and the width of the field that is read or written.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

import kotlin.jvm.JvmStatic

class SignedIntegerConverter(val size: Int) : BodyConverter<Int> {
    companion object {
                /**
                 * These cached instances are filled by int32, int16 and int8 on their first call,
                 * and each stays null until then.
                 */
                var _int32: SignedIntegerConverter? = null
                var _int16: SignedIntegerConverter? = null
                var _int8: SignedIntegerConverter? = null
        @JvmStatic
                fun int32() : SignedIntegerConverter {
            if (_int32 == null) {
                _int32 = SignedIntegerConverter(4)
            }
            return _int32!!;
        }

        @JvmStatic
        fun int16() : SignedIntegerConverter {
            if (_int16 == null) {
                _int16 = SignedIntegerConverter(2)
            }
            return _int16!!;
        }

        @JvmStatic
        fun int8() : SignedIntegerConverter {
            if (_int8 == null) {
                _int8 = SignedIntegerConverter(1)
            }
            return _int8!!;
        }
    }

    override fun decode(data: ByteArray): Int {
        val reader = TapStreamReader(data);
        return reader.readSigned(size);
    }

    override fun encode(value: Int): ByteArray {
        val writer = TapStreamWriter(size);
        writer.writeSigned(value, size);
        return writer.toBytes();
    }
}
