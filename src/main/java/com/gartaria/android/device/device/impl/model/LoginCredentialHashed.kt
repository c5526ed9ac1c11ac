/*
 * Pairs a username with a password hash held as bytes. The array is compared and hashed by
 * content, so equal credentials behave as equal keys.
 */
package com.gartaria.android.device.device.impl.model

/**
 * A username paired with a hashed password
 */
public open class LoginCredentialHashed constructor(
    public var username: String,
    public var password: ByteArray
) {
    override fun toString(): String {
        // The hash bytes are masked just like the plain password is in LoginCredential.
        return  "LoginCredentialHashed" + "[ username: ${this.username}" + ", password: ****" + ",  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LoginCredentialHashed
        if (username != other.username) return false
        // contentEquals compares bytes, so two separate arrays holding the same hash still match.
        if (!password.contentEquals(other.password)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = username.hashCode()
        // contentHashCode follows the same byte content that equals checks, so equal instances
        // always produce the same hash.
        result = 31 * result + password.contentHashCode()
        return result
    }

    public companion object
}
