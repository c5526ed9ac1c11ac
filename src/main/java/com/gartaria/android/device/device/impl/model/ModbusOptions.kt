/*
 * Bundles what identifies a Modbus access: the object type, slave, address, length and a
 * VariableFormat. The nested ObjectType enum maps each object type to its unsigned raw value, and
 * equals compares all five fields.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

import kotlin.ExperimentalUnsignedTypes
import kotlin.jvm.JvmStatic

open class ModbusOptions (
    var objectType: ObjectType,
    var slave: UInt = 0u,
    var address: UInt = 0u,
    var length: UInt = 0u,
    var format: VariableFormat,
) {
    companion object {}

    /**
     * Raw values run from 0 to 4, with DEFAULT at 0. from(Long) truncates to 32 bits and then
     * passes to the UInt overload, which calls EnumHelper.fromRawValue.
     */
    @ExperimentalUnsignedTypes
    enum class ObjectType (var rawValue: UInt) : RawValuable {
        DEFAULT(0u),
        COIL(1u),
        DISCRET_INPUT(2u),
        HOLDING_REGISTER(3u),
        INPUT_REGISTER(4u), ;

        override fun asRawValue(): UInt {
            return this.rawValue
        }

        companion object {
            @JvmStatic
            fun from(rawValue: Long): ObjectType {
                return from(rawValue.toUInt())
            }

            @JvmStatic
            fun from(rawValue: UInt): ObjectType {
                return EnumHelper.fromRawValue(rawValue, ObjectType::class)
            }
        }
    }

    override fun toString(): String {
        // objectType and format are printed by rawValue, not by name, so COIL appears as 1.
        return "ModbusOptions[ objectType: ${objectType.rawValue}, slave: ${slave}, address: ${address}, length: ${length}, format: ${format.rawValue},  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires an exact class match, so subclass instances never equal a ModbusOptions.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as ModbusOptions
        if (objectType != other.objectType)
            return false
        if (slave != other.slave)
            return false
        if (address != other.address)
            return false
        if (length != other.length)
            return false
        if (format != other.format)
            return false
        return true
    }
}
