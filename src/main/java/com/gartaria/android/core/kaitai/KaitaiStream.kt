/*
 * Seeking by Int or Long offset, current position, total size, end check.
 */
package com.gartaria.android.core.kaitai

/**
 * A positioned byte stream.
 */
interface KaitaiStream {
    val isEof: Boolean

    fun seek(newPos: Int)

    fun seek(newPos: Long)

    fun pos(): Int

    fun size(): Long
}
