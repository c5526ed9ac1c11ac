package com.gartaria.android.communication.client.impl.converter.body

/**
 * A constant with the number that stands for it on the wire.
 */
interface RawValuable {
    fun asRawValue(): UInt
}
