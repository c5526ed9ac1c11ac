/*
 * Carries an address, a size and a CRC as unsigned values, all defaulting to 0u, with equals and
 * hashCode based on those values.
 */
package com.gartaria.android.device.device.impl.model

open class CrcCheckBody (
        var address:UInt  =0u,
        var size:UInt  =0u,
        var crc:UInt  =0u
)  {

    override fun toString(): String {
        return "CrcCheckBody[ address: $address, size: $size, crc: $crc,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CrcCheckBody
        if (address != other.address) return false
        if (size != other.size) return false
        return crc == other.crc
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, so swapping the values of two
        // fields usually changes the result.
        var result = address.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + crc.hashCode()
        return result
    }
    
    companion object {
    }
}
