/*
 * Signals a body whose bytes or text do not have the expected shape.
 */
package com.gartaria.android.communication.client.impl.converter.body

class InvalidPayloadFormatException(message: String) : IllegalArgumentException(message)
