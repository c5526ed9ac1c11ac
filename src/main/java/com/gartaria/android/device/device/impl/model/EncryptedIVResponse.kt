/*
 * Holds an IV and a response as byte arrays, prints both as hex, and treats two instances as equal
 * when both arrays match byte for byte rather than by reference.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.core.hexstr

open class EncryptedIVResponse(
    var iv: ByteArray,
    var response: ByteArray
) {
    override fun toString(): String {
        return "EncryptedIVResponse" + "[ iv: ${iv.hexstr}" + ", response: ${response.hexstr}" + ",  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a subclass instance never equals a base
        // instance even with identical bytes.
        if (javaClass != other?.javaClass) return false
        other as EncryptedIVResponse

        if (!iv.contentEquals(other.iv)) return false
        if (!response.contentEquals(other.response)) return false

        return true
    }

    companion object
}
