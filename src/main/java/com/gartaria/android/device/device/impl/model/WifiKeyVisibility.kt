/*
 * Gives the two key-visibility states the unsigned raw values 0 and 1 for conversion through
 * RawValuable. The Long from overload truncates to UInt before delegating, so 4294967296L resolves
 * like 0u (VISIBLE), and asRawValue returns the stored number.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

@ExperimentalUnsignedTypes
enum class WifiKeyVisibility (var rawValue :UInt) :RawValuable {

    VISIBLE(rawValue=0u),
    HIDDEN(rawValue=1u), ;

    companion object {
        @JvmStatic
        fun from (rawValue:Long):WifiKeyVisibility {
            return from(rawValue.toUInt());
        }
        @JvmStatic
        fun from (rawValue:UInt):WifiKeyVisibility {
            return EnumHelper.fromRawValue(rawValue, WifiKeyVisibility::class);
        }

    }

    override fun asRawValue() :UInt {
        return this.rawValue;
    }
}
