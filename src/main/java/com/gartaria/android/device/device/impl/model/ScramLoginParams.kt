/*
 * Carries the username and numeric client nonce for a SCRAM login step; the nonce defaults to 0
 * unless a caller passes one.
 */
package com.gartaria.android.device.device.impl.model

open class ScramLoginParams(var username: String, var clientNonce: UInt = 0u) {

    override fun toString(): String {
        return "ScramLoginParams[ username: $username, clientNonce: $clientNonce,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ScramLoginParams
        if (username != other.username) return false
        return clientNonce == other.clientNonce
    }

    companion object
}
