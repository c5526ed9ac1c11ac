/*
 * Enumerates the NFC pairing codes 0 to 2 and converts between each constant and its raw UInt via
 * asRawValue and one shared EnumHelper lookup.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
enum class NfcPairingMode(var rawValue: UInt) : RawValuable {
    NO(0x0u), MANDATORY(0x1u), MANDATORY_FOR_LOGIN(0x2u);


    override fun asRawValue(): UInt {
        return rawValue
    }

    companion object {
        @JvmStatic
        fun from(rawValue: Long): NfcPairingMode {
            // Delegates after toUInt, so only the low 32 bits of the Long count.
            return from(rawValue.toUInt())
        }

        @JvmStatic
        fun from(rawValue: UInt): NfcPairingMode {
            return EnumHelper.fromRawValue(rawValue, NfcPairingMode::class)
        }
    }

}
