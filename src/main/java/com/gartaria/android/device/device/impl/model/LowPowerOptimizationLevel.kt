/*
 * Maps each low-power level to the unsigned raw value used as a RawValuable, with companion
 * lookups from raw numbers; the raw values are 0, 2 and 3, leaving 1 unassigned.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

import kotlin.ExperimentalUnsignedTypes
import kotlin.jvm.JvmStatic

@ExperimentalUnsignedTypes
enum class LowPowerOptimizationLevel(var rawValue: UInt) : RawValuable {
    NO(0u),
    STANDBY(2u),
    SHUTDOWN(3u), ;

    override fun asRawValue(): UInt {
        return this.rawValue
    }

    companion object {
        @JvmStatic
        fun from(rawValue: Long): LowPowerOptimizationLevel {
            return from(rawValue.toUInt())
        }

        @JvmStatic
        fun from(rawValue: UInt): LowPowerOptimizationLevel {
            return EnumHelper.fromRawValue(rawValue, LowPowerOptimizationLevel::class)
        }
    }
}
