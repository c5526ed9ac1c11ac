/*
 * Lists power sources as the unsigned raw codes 1, 16 and 32. asRawValue encodes them, and the two
 * from overloads decode through EnumHelper, with the Long form narrowed to UInt first.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

@ExperimentalUnsignedTypes
enum class AvailablePowerSource (
        var rawValue:UInt
): RawValuable {
    
    DC_POWER(1u),
    S3P(16u),
    AC_EXTERNAL_POWER(32u);

    override fun asRawValue(): UInt = this.rawValue
    companion object {
        @JvmStatic
        fun from(rawValue: Long) = from(rawValue.toUInt())
        
        @JvmStatic
        fun from(rawValue:UInt) = EnumHelper.fromRawValue(rawValue, AvailablePowerSource::class) as AvailablePowerSource
    }
}
