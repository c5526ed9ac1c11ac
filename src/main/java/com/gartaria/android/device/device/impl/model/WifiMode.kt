/*
 * Encodes whether Wi-Fi runs peer to peer (0) or on a network (1) as an unsigned raw value. Both
 * from overloads end in an EnumHelper lookup by raw value, the Long one narrowing to UInt first,
 * and asRawValue reverses the mapping.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

@ExperimentalUnsignedTypes
enum class WifiMode (var rawValue :UInt) :RawValuable {
    PEER_TO_PEER(rawValue=0u),
    NETWORK(rawValue=1u), ;

    companion object {
        @JvmStatic
        fun from (rawValue:Long):WifiMode {
            return from(rawValue.toUInt());
        }
        @JvmStatic
        fun from (rawValue:UInt):WifiMode {
            return EnumHelper.fromRawValue(rawValue, WifiMode::class);
        }

    }

    override fun asRawValue() :UInt {
        return this.rawValue;
    }
}
