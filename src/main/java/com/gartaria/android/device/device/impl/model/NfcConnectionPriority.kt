/*
 * Maps the two NFC connection priority codes, 0 and 1, to enum constants and back: asRawValue
 * gives the code, and both from overloads resolve a code through EnumHelper.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
enum class NfcConnectionPriority(var rawValue: UInt) : RawValuable {
    NFC_PRIORITY(0x0u), NFC_NON_PRIORITY(0x1u);


    override fun asRawValue(): UInt {
        return rawValue
    }

    companion object {
        @JvmStatic
        fun from(rawValue: Long): NfcConnectionPriority {
            // The Long overload truncates to 32 bits before the lookup.
            return from(rawValue.toUInt())
        }

        @JvmStatic
        fun from(rawValue: UInt): NfcConnectionPriority {
            return EnumHelper.fromRawValue(rawValue, NfcConnectionPriority::class)
        }
    }

}
