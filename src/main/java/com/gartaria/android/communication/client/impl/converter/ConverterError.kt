/*
 * Exception for conversion failures; its factory puts the value's string form and an extra reason
 * into the message.
 */
package com.gartaria.android.communication.client.impl.converter

/**
 * Generic conversion error.
 */
class ConverterError(
        message: String,
        cause: Error? = null) : Exception(message, cause) {
    companion object {
        fun <T> cannotEncodeValue(value: T, msg: String): ConverterError {
            return ConverterError("Cannot encode value ${value}. ${msg}")
        }
    }
}
