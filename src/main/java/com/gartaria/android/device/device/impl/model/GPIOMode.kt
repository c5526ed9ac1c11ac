package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import kotlin.ExperimentalUnsignedTypes

/**
 * Enum of possible GPIO modes.
 */
@ExperimentalUnsignedTypes
public enum class GPIOMode constructor(
    public var rawValue: UInt
) : RawValuable {
    /**
     * Input floating mode
     */
    INPUT_FLOATING(0U),
    /**
     * Open drain output
     */
    OUTPUT_OPEN_DRAIN(1U),
    /**
     * Push-pull output
     */
    OUTPUT_PUSH_PULL(3U),
    /**
     * Input pull-up
     */
    INPUT_PULL_UP(4U),
    /**
     * Open drain output with pull-up
     */
    OUTPUT_OPEN_DRAIN_PULL_UP(5U),
    /**
     * Input pull-down
     */
    INPUT_PULL_DOWN(8U);

    override fun asRawValue(): UInt {
        return rawValue
    }

    public companion object {
        @JvmStatic
        public fun from(rawValue: Long): GPIOMode {
            return from(rawValue.toUInt())
        }

        @JvmStatic
        public fun from(rawValue: UInt): GPIOMode {
            // Codes are not contiguous: 2, 6 and 7 match no mode.
            return EnumHelper.fromRawValue(rawValue, GPIOMode::class)
        }
    }
}
