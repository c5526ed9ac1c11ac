/*
 * Declares fixed-width signed, unsigned and floating-point writers in both byte orders, plus raw
 * byte output, on top of KaitaiStream.
 */
package com.gartaria.android.core.kaitai

interface KaitaiStreamWriter : KaitaiStream {

    fun writeS1(v: Byte)

    fun writeS2le(v: Short)

    fun writeS4le(v: Int)

    fun writeS8le(v: Long)

    fun writeS2be(v: Short)

    fun writeS4be(v: Int)

    fun writeS8be(v: Long)

    fun writeU1(v: UInt)

    fun writeU2le(v: UInt)

    fun writeU4le(v: UInt)

    fun writeU8le(v: Long)

    fun writeU2be(v: UInt)

    fun writeU4be(v: UInt)

    /**
     * The default delegates to writeS8be, since both put the same 64 bits.
     */
    fun writeU8be(v: Long) {
        writeS8be(v)
    }

    fun writeF4le(v: Float)

    fun writeF8le(v: Double)

    fun writeF4be(v: Float)

    fun writeF8be(v: Double)

    fun writeBytes(v: ByteArray)
}
