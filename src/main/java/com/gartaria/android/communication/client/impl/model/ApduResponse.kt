/*
 * Models a response APDU as returned data plus a 32-bit status word that defaults to 0. Like the
 * request model, it has content-based equals and hashCode and a hexstr-based toString. The nested
 * Status enum maps known raw status words to named values through EnumHelper.
 */
package com.gartaria.android.communication.client.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import com.gartaria.android.core.hexstr

class ApduResponse(
    var data: ByteArray,
    var status: UInt = 0u)  {

    override fun toString(): String {
        var builder = StringBuilder()

        builder.append("ApduResponse[ ")

        builder.append("data: ")
        builder.append(data.hexstr).append(", ")

        builder.append("status: ")
        builder.append(status.toString()).append(", ")

        builder.append(" ]")

        return builder.toString()
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApduResponse

        if (!data.contentEquals(other.data)) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    @ExperimentalUnsignedTypes
    enum class Status(var rawValue : UInt): RawValuable {

        OK((0x9000L).toUInt())

        ;

        override fun asRawValue(): UInt {
            return rawValue
        }

        companion object {
            @JvmStatic
            fun from(rawValue: Long): Status {
                return from(rawValue.toUInt())
            }

            @JvmStatic
            fun from(rawValue: UInt): Status {
                return EnumHelper.fromRawValue(rawValue, Status::class) as Status
            }
        }
    }

    companion object {

    }
}
