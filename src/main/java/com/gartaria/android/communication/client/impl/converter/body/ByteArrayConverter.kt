/*
 * Passes body bytes through unchanged both ways, returning the same array it received.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter

/**
 * The body as is.
 */
class ByteArrayConverter : BodyConverter<ByteArray> {

    override fun decode(body: ByteArray): ByteArray = body

    override fun encode(value: ByteArray): ByteArray = value
}
