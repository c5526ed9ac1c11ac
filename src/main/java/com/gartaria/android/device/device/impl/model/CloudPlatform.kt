/*
 * Maps cloud platform choices to consecutive unsigned codes, from 0 for NO_PLATFORM to 4 for
 * CUSTOM. asRawValue encodes a value, and two from overloads decode one through EnumHelper.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

@ExperimentalUnsignedTypes
enum class CloudPlatform (
        var rawValue:UInt
): RawValuable {
    
    NO_PLATFORM(0u),
    GARTARIA(1u),
    IBM_BLUEMIX(2u),
    AMAZON_AWS(3u),
    CUSTOM(4u);

    override fun asRawValue(): UInt = this.rawValue
    companion object {
        @JvmStatic
        fun from(rawValue: Long) = from(rawValue.toUInt())
        
        @JvmStatic
        fun from(rawValue:UInt) = EnumHelper.fromRawValue(rawValue, CloudPlatform::class) as CloudPlatform
    }
}
