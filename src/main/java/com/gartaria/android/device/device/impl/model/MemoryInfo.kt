/*
 * Describes a memory region by start address, length and a VariableFormat. equals compares it
 * field by field, and toString prints the format by its rawValue.
 */
package com.gartaria.android.device.device.impl.model

open class MemoryInfo (
    var address: UInt = 0u,
    var length: UInt = 0u,
    var format: VariableFormat,
) {
    companion object {}

    override fun toString(): String {
        return "MemoryInfo[ address: ${address}, length: ${length}, format: ${format.rawValue},  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires an exact class match, so a subclass instance never equals a MemoryInfo.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as MemoryInfo
        if (address != other.address)
            return false
        if (length != other.length)
            return false
        if (format != other.format)
            return false
        return true
    }
}
