package com.gartaria.android.core.kaitai

import java.nio.ByteBuffer

/**
 * Big-endian reads over an array, on the Kaitai Struct runtime. Both share bb, so its position is
 * the read position.
 */
open class ByteBufferKaitaiStream(arr: ByteArray?) {

    protected val bb: ByteBuffer = ByteBuffer.wrap(arr ?: ByteArray(0))

    private val stream = io.kaitai.struct.ByteBufferKaitaiStream(bb)

    val isEof: Boolean
        get() = stream.isEof

    fun pos(): Int = stream.pos()

    fun readS1(): Byte = stream.readS1()

    fun readS2be(): Short = stream.readS2be()

    fun readS4be(): Int = stream.readS4be()

    fun readU1Int(): Int = stream.readU1()

    fun readU2be(): Int = stream.readU2be()

    fun readU4be(): Long = stream.readU4be()

    /**
     * The next n bits, most significant first.
     */
    fun readBitsInt(n: Int): Int = stream.readBitsIntBe(n).toInt()

    fun readBytes(n: Long): ByteArray = stream.readBytes(n)

    fun readBytesFull(): ByteArray? = stream.readBytesFull()
}
