/*
 * Holds the raw codes for a tap APDU request as two enums. Default carries the single class byte
 * CLA, and MethodType maps GET and PUT_OR_POST to their instruction codes. Each enum exposes its
 * code through RawValuable and looks a code back up through EnumHelper. The outer class has no
 * fields, so its toString prints only the bracketed name, and any two instances are equal.
 */
package com.gartaria.android.communication.client.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

class TapApduRequest {
    @ExperimentalUnsignedTypes
    enum class Default(var rawValue: UInt) : RawValuable {
        CLA(0xa2u);

        override fun asRawValue(): UInt {
            return rawValue
        }

        companion object {
            @JvmStatic
            fun from(rawValue: UInt): Default {
                return EnumHelper.fromRawValue(rawValue, Default::class) as Default
            }
            @JvmStatic
            fun from(rawValue: Long): Default {
                // toUInt keeps only the low 32 bits of the Long, so 0xa2L and 0x1_0000_00a2L are
                // both looked up as the code 0xa2.
                return from(rawValue.toUInt())
            }
        }
    }

    @ExperimentalUnsignedTypes
    enum class MethodType(var rawValue: UInt) : RawValuable {
        GET(0xcau),
        PUT_OR_POST(0xdau);

        override fun asRawValue(): UInt {
            return rawValue
        }

        companion object {
            @JvmStatic
            fun from(rawValue: UInt): MethodType {
                return EnumHelper.fromRawValue(rawValue, MethodType::class) as MethodType
            }
            @JvmStatic
            fun from(rawValue: Long): MethodType {
                return from(rawValue.toUInt())
            }
        }
    }

    companion object {}
    override fun toString(): String {
        val builder = StringBuilder("TapApduRequest[")
        return builder.append("  ").append("]").toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val that = other as TapApduRequest;

        return true
    }
}
