/*
 * Helpers that return a byte array's length or convert UInt or Int values to Int.
 */
package com.gartaria.android.core.kaitai

fun byteSize(input: ByteArray): Int {
    return input.size
}

fun toInt(input: UInt): Int {
    return input.toInt()
}
fun toInt(input: Int): Int {
    return input
}
