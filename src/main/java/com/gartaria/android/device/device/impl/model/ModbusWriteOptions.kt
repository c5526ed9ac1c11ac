/*
 * Pairs ModbusOptions describing the target with the raw bytes to write. equals compares the
 * options by their own equals and the bytes by content.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.core.hexstr

open class ModbusWriteOptions (
    var options: ModbusOptions,
    var data: ByteArray,
) {
    companion object {}

    override fun toString(): String {
        return "ModbusWriteOptions[ options: ${options}, data: ${data.hexstr},  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as ModbusWriteOptions
        if (options != other.options)
            return false
        // Equality depends on the byte content, not on array identity.
        if (!data.contentEquals(other.data))
            return false
        return true
    }
}
