/*
 * Builds a big-endian byte buffer with bit-level writes, zero padding, fixed-length strings and
 * CRC fields. Bits gather most significant first in the inherited bits byte, and bitsLeft counts
 * the free slots. A full byte is written at once, while a partial one is written only when toBytes
 * runs. CRC fields are computed over bytes already in the buffer, so they must be written after
 * the data they cover.
 */
package com.gartaria.android.core.kaitai

import com.gartaria.android.core.algo.crc.CRC
import java.nio.Buffer
import kotlin.experimental.and
import kotlin.experimental.inv
import kotlin.experimental.or

class TapStreamWriter(initialCapacity: Int = 512) :
    ByteBufferStreamWriter(initialCapacity) {

    fun writeFunctionCrc32(crc: UInt, size: UInt, params: FunctionCrc32Param = FunctionCrc32Param(0)) {
        // A nonzero crc is written as given; zero asks for the CRC to be computed from
        // params.offset up to the current position.
        if (crc != 0u) {
            writeS4(crc.toInt())
        } else {
            this.appendCRC(params.offset)
        }
    }

    fun writeFunctionPadding(data: ByteArray?, sizeValue: Int) {
        if (data == null || data.size == 0) {
            // Null or empty data is replaced by sizeValue zero bytes.
            this.appendPadding(sizeValue)
        } else {
            writeBytes(data)
        }
    }

    fun appendPadding(padSize: Int) {
        writeBytes(ByteArray(padSize))
    }

    fun appendCRC(offset: Int = 0) {
        // Moves the position back to offset so that CRC.fromBytes covers the position - offset
        // bytes written since then, for example all 10 bytes when offset is 0 and the position is
        // 10.
        val position: Int = bb.position()
        (bb as Buffer).position(offset)
        this.writeS4(CRC.fromBytes(bb, position - offset).toInt())
    }
    fun writeBits(rawValue: UInt, n: Int) {
        writeBits(rawValue.toLong(), n)
    }

    fun writeBits(v: Long, n: Int) {
        // Writes the low n bits of v, so v = 5 with n = 3 gives 1, 0, 1.
        var i = n -1;
        while (i >= 0) {
            // Write bits from the most significant one
            this.writeBoolean(((v shr i) and 1) == 1L);
            i--;
        }
    }

    fun forwardBits(n: Int) {
        this.writeBits(0, n);
    }

    fun writeBoolean(value: Boolean, n: Int = 1) {
        for (i in 1..n) {
            _flushBitsLeftIfNeeded();
            // With bitsLeft at 8 the mask is 0x80, so the first bit fills the top slot; each bit
            // is explicitly set or cleared, so no stale value survives.
            val bitMask: Byte = (1 shl (bitsLeft - 1)).toByte();
            if (value) bits = bits or bitMask;
            else bits = bits and bitMask.inv();
            bitsLeft -= 1
            // Flushing right after the eighth bit writes the byte at once instead of waiting for
            // the next bit.
            _flushBitsLeftIfNeeded();
        }
    }

    fun writeString(value: String, length: Int) {
        // Writes a fixed-width field: the text is cut to length chars, encoded, cut again to
        // length bytes and zero-padded, so "abc" with length 5 gives 61 62 63 00 00.
        var s = value.substring(0, if (value.length > length) length else value.length)
        val b = ByteArray(length)
        val data = s.toByteArray()
        data.copyInto(b, 0, 0, minOf(data.size, length))
        this.writeBytes(b)
    }

    fun writeString(value: String) {
        this.writeBytes(value.toByteArray(Charsets.UTF_8))
    }

    override fun toBytes(): ByteArray {
        // A pending partial byte is written with its unused low bits as zero; this changes the
        // writer's state, so any bits written afterwards start a new byte.
        if (bitsLeft < 8) {
            _flushBits();
        }
        return super.toBytes()
    }

    private fun _flushBits() {
        writeU1(bits.toUInt());
        bits = 0;
        bitsLeft = 8;
    }

    private fun _flushBitsLeftIfNeeded() {
        if (bitsLeft <= 0) {
            _flushBits()
        }
    }

    private fun addPadding(padSize: Long) {
        this.writeBytes(ByteArray(padSize.toInt()));
    }



}
