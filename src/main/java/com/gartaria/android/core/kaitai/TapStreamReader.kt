/*
 * Adds big-endian integer reads, UInt conversions, bit reads, padding, strings and sub-streams to
 * the Kaitai byte-buffer stream. Every method consumes from one shared position, so calls must
 * follow the field order of the format being parsed. Integer reads choose their width from a size
 * of 1, 2 or 4 bytes, and string reads decode UTF-8. Sub-streams copy a slice into a new reader
 * that starts at zero.
 */
package com.gartaria.android.core.kaitai

class TapStreamReader(arr: ByteArray?) : ByteBufferKaitaiStream(arr) {

    fun readBytes(): ByteArray {
        // Reads everything left from the current position; a null result becomes an empty array,
        // so callers never get null.
        val x = super.readBytesFull();
        return if (x != null)
            x
        else {
            return ByteArray(0);
        }
    }

    /** Read dynamic size Unsigned integer  */
    fun readUnsigned(size: Int): UInt {
        // Only widths of 1, 2 and 4 bytes are accepted; any other size, such as a 3-byte field,
        // throws.
        return when (size) {
            1 -> this.readUnsigned1()
            2 -> this.readUnsigned2()
            4 -> this.readUnsigned4()
            else -> throw IllegalArgumentException("TapStreamRead.readUnsigned illegal size parameter $size")
        }
    }

    /** Read dynamic size signed integer  */
    fun readSigned(size: Int): Int {
        return when (size) {
            // The signed byte is sign-extended, so 0xFF reads as -1.
            1 -> this.readS1().toInt()
            2 -> this.readSigned2()
            4 -> this.readSigned4()
            else -> throw IllegalArgumentException("TapStreamRead.readUnsigned illegal size parameter $size")
        }
    }

    fun readU1(): UInt {
        return readU1Int().toUInt()
    }

    fun readUnsigned1(): UInt {
        return readU1Int().toUInt()
    }

    fun readU2(): UInt {
        return super.readU2be().toUInt()
    }

    fun readUnsigned2(): UInt {
        return super.readU2be().toUInt()
    }

    fun readU4(): UInt {
        // The 32-bit value comes back as a Long; truncating it to Int keeps the bit pattern, so
        // 0xFFFFFFFF becomes -1 and then 4294967295u.
        return super.readU4be().toInt().toUInt()
    }

    fun readUnsigned4(): UInt {
        return super.readU4be().toInt().toUInt()
    }

    fun readS2(): Int {
        return super.readS2be().toInt()
    }

    fun readSigned2(): Int {
        return super.readS2be().toInt()
    }

    fun readS4(): Int {
        return super.readS4be()
    }

    fun readSigned4(): Int {
        return super.readS4be()
    }

    /**
     * Total buffer capacity, not the number of bytes still unread.
     */
    val streamSize: Int
        get() = bb.capacity()

    /**
     * True when any of the nbits bits read is set.
     */
    fun readBoolean(nbits: Int = 1): Boolean {
        return readBitsInt(nbits) != 0
    }

    fun forwardBits(n: Int) {
        readBitsInt(n)
    }

    fun readBits(n: Int): UInt {
        return readBitsInt(n).toUInt()
    }

    fun readBytes(size: UInt): ByteArray {
        return readBytes(size.toLong())
    }

    fun readBytes(size: Int): ByteArray {
        return readBytes(size.toLong())
    }

    fun readFunctionPadding(modulo: Int, offset: Int = 0): ByteArray {
        val blockSize = modulo
        val pos = this.pos() + offset
        // Bytes needed to reach the next multiple of modulo, counting offset as already read: with
        // modulo 4 and position 6 this is (4 - 2) % 4 = 2, and at position 8 it is 0 rather than
        // 4.
        val padding = (blockSize - pos % blockSize) % blockSize
        return this.readBytes(padding)
    }

    fun readString(length: Long): String {
        return String(readBytes(length), Charsets.UTF_8)
    }

    fun readStringTerminator(c: Char): String {
        // Reads up to c and consumes it; without c, reads to the end.
        val text = java.io.ByteArrayOutputStream()
        while (!isEof) {
            val next = readU1Int()
            if (next == c.code) break
            text.write(next)
        }
        return String(text.toByteArray(), Charsets.UTF_8)
    }

    fun readString(): String {
        return String(readBytes(), Charsets.UTF_8)
    }

    /**
     * Consumes length bytes here and wraps a copy, so the child reads from position 0 and cannot
     * run past its slice.
     */
    fun subStream(length: Long): TapStreamReader {
        return TapStreamReader(readBytes(length))
    }

    fun subStream(length: UInt): TapStreamReader {
        return subStream(length.toLong())
    }

}
