/*
 * Pairs a username with a plain text password and compares credentials by both strings.
 */
package com.gartaria.android.device.device.impl.model

/**
 * A Pair of String that stores the plain text password
 */
public open class LoginCredential constructor(
    public var username: String,
    public var password: String
) {
    override fun toString(): String {
        // The password is replaced with asterisks so that logging the object does not print it.
        // The username is still shown.
        return  "LoginCredential" + "[ username: ${this.username}" + ", password: ****" + ",  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LoginCredential
        if (username != other.username) return false
        if (password != other.password) return false

        return true
    }

    public companion object
}
