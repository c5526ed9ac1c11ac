/*
 * Assigns three SSID visibility states the raw values 0 to 2, separating hidden from scans (1)
 * from fully hidden (2). The from overloads resolve a number through EnumHelper, narrowing a Long
 * to UInt first, and asRawValue returns the number.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

@ExperimentalUnsignedTypes
enum class WifiSSIDVisibility (var rawValue :UInt) :RawValuable {
    VISIBLE(rawValue=0u),
    HIDDEN_FROM_SCAN(rawValue=1u),
    HIDDEN(rawValue=2u), ;

    companion object {
        @JvmStatic
        fun from (rawValue:Long):WifiSSIDVisibility {
            return from(rawValue.toUInt());
        }
        @JvmStatic
        fun from (rawValue:UInt):WifiSSIDVisibility {
            return EnumHelper.fromRawValue(rawValue, WifiSSIDVisibility::class);
        }

    }

    override fun asRawValue() :UInt {
        return this.rawValue;
    }
}
