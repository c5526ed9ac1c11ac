/*
 * Names the B, G and N protocols with raw values 1, 2 and 4, each a single distinct bit; no
 * constant holds 0 or a combination such as 3. Lookup goes through EnumHelper after the Long
 * overload narrows to UInt.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

@ExperimentalUnsignedTypes
enum class WifiProtocol (var rawValue :UInt) :RawValuable {
    B(rawValue=1u),
    G(rawValue=2u),
    N(rawValue=4u), ;

    companion object {
        @JvmStatic
        fun from (rawValue:Long):WifiProtocol {
            return from(rawValue.toUInt());
        }
        @JvmStatic
        fun from (rawValue:UInt):WifiProtocol {
            return EnumHelper.fromRawValue(rawValue, WifiProtocol::class);
        }

    }

    override fun asRawValue() :UInt {
        return this.rawValue;
    }
}
