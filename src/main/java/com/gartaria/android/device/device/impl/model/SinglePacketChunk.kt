/*
 * Models one chunk of a packet as a Format, a length, an offset and the chunk's bytes, with
 * field-wise toString and equals. Format ties each of its two variants to an unsigned raw value, 0
 * or 8, and converts through RawValuable and EnumHelper.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import com.gartaria.android.core.hexstr

/// \\ingroup model
open class SinglePacketChunk (
        var format : Format,
        var length: UInt = 0.toUInt(),
        var offset: UInt = 0.toUInt(),
        var data : ByteArray
) {

    override fun toString(): String {
        return "SinglePacketChunk[ format: ${format.rawValue}, length: ${length}, offset: ${offset}, data: ${data?.hexstr},  ]"
    }

    /**
     * The exact runtime class must match, as in the other models, and data is compared by content,
     * so two chunks holding separate copies of the same bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as SinglePacketChunk

        if (format != other.format) return false
        if (length != other.length) return false
        if (offset != other.offset) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    companion object {
    }

    @ExperimentalUnsignedTypes
    enum class Format (var rawValue: UInt) : RawValuable {
        OFFSET_ON_2_BYTES(0.toUInt()),
        OFFSET_ON_4_BYTES(8.toUInt());

        override fun asRawValue(): UInt = rawValue

        companion object {

            @JvmStatic
            fun from(rawValue: Long): Format {
                // A Long such as 4294967304 truncates to 8 here and resolves against the raw value
                // of OFFSET_ON_4_BYTES.
                return from(rawValue.toUInt())
            }

            @JvmStatic
            fun from(rawValue: UInt): Format {
                return EnumHelper.fromRawValue(rawValue, Format::class)
            }
        }
    }



}
