/*
 * Identifies one Modbus variable by function code, slave and address, all unsigned and defaulting
 * to 0, with equals comparing the three fields.
 */
package com.gartaria.android.device.device.impl.model

open class ModbusVariableAddress (
    var functionCode: UInt = 0u,
    var slave: UInt = 0u,
    var address: UInt = 0u,
) {
    companion object {}

    override fun toString(): String {
        return "ModbusVariableAddress[ functionCode: ${functionCode}, slave: ${slave}, address: ${address},  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the same runtime class, so a subclass instance with the same three values is
        // not equal.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as ModbusVariableAddress
        if (functionCode != other.functionCode)
            return false
        if (slave != other.slave)
            return false
        if (address != other.address)
            return false
        return true
    }
}
