/*
 * Maps each special feature to a fixed unsigned raw code from 100 to 105 and back again. Encoding
 * uses the RawValuable contract, and decoding goes through EnumHelper.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

@ExperimentalUnsignedTypes
enum class SpecialFeature (var rawValue: UInt) : RawValuable {
    SWD_DIRECT_ACCESS(100u),
    SERIAL_ACCESS(101u),
    MODBUS_DIRECT_ACCESS(102u),
    TAPNPASS_CONTROL_ACCESS(103u),
    SP_CODEEXEC_ACCESS(104u),
    MQTT_IDS_ACCESS(105u);

    override fun asRawValue(): UInt {
        return this.rawValue
    }

    companion object {
        @JvmStatic
        fun from(rawValue: UInt): SpecialFeature {
            // The lookup by raw code is passed to EnumHelper together with this enum's class.
            return EnumHelper.fromRawValue<SpecialFeature, UInt>(rawValue, SpecialFeature::class)
        }

        @JvmStatic
        fun from(rawValue: Long): SpecialFeature {
            // Long.toUInt keeps only the low 32 bits, so 4294967396 becomes 100 and resolves to
            // SWD_DIRECT_ACCESS.
            return SpecialFeature.from(rawValue.toUInt());
        }
    }
}
