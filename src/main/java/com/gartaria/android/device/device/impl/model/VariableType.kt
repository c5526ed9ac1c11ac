/*
 * Describes a variable's type as a Domain plus a Data code, each an enum with a fixed unsigned raw
 * value. Numbers become constants through a companion from overload: the Long overload narrows to
 * UInt, then EnumHelper resolves the constant, and asRawValue gives the number back. Equality
 * compares both enums, and toString prints the raw numbers, not the constant names.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

class VariableType(domain: Domain, data: Data) {
    @ExperimentalUnsignedTypes
    enum class Domain (var rawValue :UInt) :RawValuable {

        TARGET(rawValue=0u),
        GPIO(rawValue=1u),
        IN_TAP_STATIC(rawValue=2u),
        IN_TAP_VOLATIL(rawValue=3u), ;

        companion object {
            @JvmStatic
            fun from (rawValue:Long):VariableType.Domain {
                // toUInt keeps only the low 32 bits, so -1L becomes 4294967295u and 4294967298L
                // matches 2u.
                return from(rawValue.toUInt());
            }
            @JvmStatic
            fun from (rawValue:UInt):VariableType.Domain {
                return EnumHelper.fromRawValue(rawValue, VariableType.Domain::class);
            }

        }

        override fun asRawValue() :UInt {
            return this.rawValue;
        }
    }
    @ExperimentalUnsignedTypes
    enum class Data (var rawValue :UInt) :RawValuable {

        BOOLEAN(rawValue=0u),
        INT8(rawValue=1u),
        INT16(rawValue=2u),
        INT32(rawValue=3u),
        /**
         * The codes skip numbers, so ordinal and raw value differ: UINT8 is ordinal 6 but raw 33.
         */
        ASCII(rawValue=8u),
        FLOAT32(rawValue=19u),
        UINT8(rawValue=33u),
        UINT16(rawValue=34u),
        UINT32(rawValue=35u), ;

        companion object {
            @JvmStatic
            fun from (rawValue:Long):VariableType.Data {
                return from(rawValue.toUInt());
            }
            @JvmStatic
            fun from (rawValue:UInt):VariableType.Data {
                return EnumHelper.fromRawValue(rawValue, VariableType.Data::class);
            }

        }

        override fun asRawValue() :UInt {
            return this.rawValue;
        }
    }

    @ExperimentalUnsignedTypes
    var domain :Domain = domain
    @ExperimentalUnsignedTypes
    var data :Data = data

    @ExperimentalUnsignedTypes
    companion object {

    }
    override fun toString() :String {
        return "VariableType[ domain: ${this.domain.rawValue}, data: ${this.data.rawValue},  ]"
    }

    override fun equals (other:  Any?) :Boolean {
        if (this === other) return true;
        // Checking the class before the cast makes null or another type return false instead of
        // throwing.
        if ((this.javaClass != other?.javaClass)) return false;
        other as VariableType;
        if (this.domain != other.domain) return false;
        if (this.data != other.data) return false;
        else return true;
    }
}
