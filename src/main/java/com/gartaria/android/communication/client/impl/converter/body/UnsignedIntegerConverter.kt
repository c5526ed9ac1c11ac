/*
 * Encodes and decodes UInt values of a fixed byte width through TapStreamReader and
 * TapStreamWriter. Shared 1-, 2- and 4-byte instances are created on first request. A null body
 * decodes to 0 instead of failing.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

import kotlin.jvm.JvmStatic

class UnsignedIntegerConverter(
        val size: Int
): BodyConverter<UInt> {
    companion object {
        private var _uint8: UnsignedIntegerConverter? = null;
        private var _uint32: UnsignedIntegerConverter? = null;
        private var _uint16: UnsignedIntegerConverter? = null;

       @JvmStatic
        fun uint32() : UnsignedIntegerConverter {
            if (_uint32 == null) {
                _uint32 = UnsignedIntegerConverter(4)
            }
            return _uint32!!;
        }

        fun uint16() : UnsignedIntegerConverter {
            if (_uint16 == null) {
                _uint16 = UnsignedIntegerConverter(2)
            }
            return _uint16!!;
        }

        fun uint8() : UnsignedIntegerConverter {
            if (_uint8 == null) {
                _uint8 = UnsignedIntegerConverter(1)
            }
            return _uint8!!;
        }
    }

    override fun decode(data: ByteArray?): UInt {
        if (data == null) {
            return 0u;
        }
        val reader = TapStreamReader(data);
        // Reads size bytes as an unsigned number, so size 2 gives a value in 0..65535.
        return reader.readUnsigned(size);
    }

    override fun encode(integer: UInt): ByteArray {
        // The writer capacity is fixed at 4 for every size, while size sets the field width passed
        // to writeUnsigned.
        val writer = TapStreamWriter(4);
        writer.writeUnsigned(integer, size);
        return writer.toBytes();
    }

}
