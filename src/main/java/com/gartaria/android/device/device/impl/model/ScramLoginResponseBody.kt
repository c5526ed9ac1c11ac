/*
 * Holds the three values a SCRAM login response carries (server nonce, salt and iteration count)
 * as mutable properties, with value-style equality and a readable text form.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.core.hexstr

open class ScramLoginResponseBody {
    companion object

    /**
     * Server nonce
     */
    var serverNonce: UInt = 0u

    /**
     * Salt
     */
    var salt: ByteArray

    /**
     * Number of iterations to compute passwords
     */
    var iterationNumber: UInt = 0u

    constructor(serverNonce: UInt = 0u, salt: ByteArray, iterationNumber: UInt = 0u) {
        this.serverNonce = serverNonce
        this.salt = salt
        this.iterationNumber = iterationNumber
    }

    override fun toString(): String {
        // The salt is rendered through the hexstr extension, so the text shows its bytes as hex
        // rather than an array reference.
        return "ScramLoginResponseBody[ serverNonce: ${serverNonce}, salt: ${salt?.hexstr}, iterationNumber: ${iterationNumber},  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ScramLoginResponseBody
        if (serverNonce != other.serverNonce) return false
        if (salt != null) {
            if (other.salt == null) return false
            // Salts are compared by content, so two bodies holding equal bytes in separate arrays
            // are equal.
            if (!salt!!.contentEquals(other.salt!!)) return false
        } else if (other.salt != null) return false
        if (iterationNumber != other.iterationNumber) return false
        return true
    }
}
