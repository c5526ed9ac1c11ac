/*
 * Converts a MAC address between its six raw bytes and colon-separated hex text, rejecting any
 * input that does not have exactly six parts.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter

/**
 * Six bytes as upper-case hex pairs joined by colons, e.g. "00:1A:2B:3C:4D:5E".
 */
class MacAddressConverter : BodyConverter<String> {

    override fun decode(body: ByteArray): String {
        if (body.size != 6) {
            throw InvalidPayloadFormatException("Expected an array of 6 bytes representing a MAC address.")
        }
        // Masking with 0xFF keeps bytes above 0x7F positive, so -1 prints as FF, not a negative
        // number.
        return body.joinToString(":") { "%02X".format(it.toInt() and 0xFF) }
    }

    override fun encode(address: String): ByteArray {
        val bytes = address.split(":")
        if (bytes.size != 6) {
            throw InvalidPayloadFormatException("Expected a string representing a MAC address.")
        }
        // Each part is parsed as base 16, so lowercase hex works too; a part that is not hex
        // throws NumberFormatException.
        return ByteArray(6) { bytes[it].toInt(16).toByte() }
    }
}
