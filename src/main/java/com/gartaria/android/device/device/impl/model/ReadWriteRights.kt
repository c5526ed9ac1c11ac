/*
 * Describes an access right entry: a header and group id as raw UInt values plus separate write
 * and read flags, all defaulting to zero or false.
 */
package com.gartaria.android.device.device.impl.model

open class ReadWriteRights(
            var header: UInt = 0u,
            var groupId: UInt = 0u,
            var write: Boolean = false,
            var read: Boolean = false
    ) {

    override fun toString(): String {
        return "ReadWriteRights[ header: $header, groupId: $groupId, write: $write, read: $read,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality needs the exact same runtime class and all four fields equal.
        if (javaClass != other?.javaClass) return false
        other as ReadWriteRights
        if (header != other.header) return false
        if (groupId != other.groupId) return false
        if (write != other.write) return false
        return read == other.read
    }

    companion object
}
