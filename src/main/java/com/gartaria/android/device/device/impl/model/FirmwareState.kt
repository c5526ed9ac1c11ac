/*
 * Maps firmware states to UInt codes and back. Both `from` overloads end in the EnumHelper lookup
 * by raw value.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import kotlin.ExperimentalUnsignedTypes

/**
 * Each code is a distinct single bit: 1, 2 and 4.
 */
@ExperimentalUnsignedTypes
public enum class FirmwareState constructor(
    public var rawValue: UInt
) : RawValuable {
    /**
     * The firmware is running normally.
     */
    NORMAL(1U),
    /**
     * The firmware is updating.
     */
    UPDATING(2U),
    /**
     * The firmware is updated.
     */
    UPDATED(4U);

    override fun asRawValue(): UInt {
        return rawValue
    }

    public companion object {
        @JvmStatic
        public fun from(rawValue: Long): FirmwareState {
            // Long.toUInt keeps only the low 32 bits, so 4294967297L becomes 1U and resolves to
            // NORMAL.
            return from(rawValue.toUInt())
        }

        @JvmStatic
        public fun from(rawValue: UInt): FirmwareState {
            return EnumHelper.fromRawValue(rawValue, FirmwareState::class)
        }
    }
}
