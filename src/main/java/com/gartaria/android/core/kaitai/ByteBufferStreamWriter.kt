/*
 * Serializes primitive values into a ByteBuffer at its current position, for the
 * KaitaiStreamWriter interface. Each write first calls checkAvailableSize, which only logs a
 * shortage, and then puts the value, advancing the position. Most multi-byte writes set the
 * buffer's byte order right before the put, so that order stays on the shared buffer until another
 * call changes it. Overloads without an order argument use big-endian, and the be/le interface
 * methods pass a fixed order. seek and pos read and move the same position that writes advance,
 * and toBytes copies everything before it.
 */
package com.gartaria.android.core.kaitai

import android.util.Log
import java.io.Closeable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

open class ByteBufferStreamWriter : KaitaiStreamWriter, Closeable {
    /**
     * Allocates a heap buffer of the given capacity, 512 bytes by default; once it is full,
     * further puts throw BufferOverflowException.
     */
    constructor(initalCapacity: Int = 512) {
        bb = ByteBuffer.allocate(initalCapacity)
        dynamicBufferSize = true
    }

    /**
     * Writes go into the caller's buffer starting at its current position, so the caller shares
     * both its contents and its position.
     */
    constructor(buffer: ByteBuffer) {
        bb = buffer
        dynamicBufferSize = false
    }

    /**
     * Wraps arr without copying, so written bytes appear in arr itself and the capacity is
     * arr.size.
     */
    constructor(arr: ByteArray): this(ByteBuffer.wrap(arr))


    override fun writeBytes(v: ByteArray) {
        checkAvailableSize(v.size)
        bb.put(v)
    }


    /**
     * When n differs from v.size, only the first n bytes are written: a 5-byte v with n = 3 writes
     * 3 bytes. If n is larger than v.size, take yields just v.size bytes, and a negative n throws.
     */
    fun writeBytes(v: ByteArray, n: Int) {
        if (n != v.size) {
            checkAvailableSize(n)
            bb.put(v.take(n).toByteArray())
        }
        else
            writeBytes(v)
    }

    fun writeBytes(v: ByteArray, n: UInt) {
        writeBytes(v, n.toInt())
    }

    /**
     * Only reports a shortage through Log.d; the write that follows still goes to ByteBuffer
     * unchanged.
     */
    private fun checkAvailableSize(size: Int) {
        if (bb.remaining() < size)
            Log.d(TAG, "Not enought space left in buffer. Required $size byte(s) but only ${bb.remaining()} bytes available")
        if (dynamicBufferSize) {
            // The buffer is never grown; writes past its capacity fail in ByteBuffer.
        }
    }

    override fun writeS1(v: Byte) {
        checkAvailableSize(Types.BYTE.byteSize())
        bb.put(v)
    }

    fun writeSigned1(v: Byte) {
        checkAvailableSize(Types.BYTE.byteSize())
        bb.put(v)
    }

    fun writeS2(v: Short, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.SHORT.byteSize())
        bb.order(byteOrder); bb.putShort(v)
    }

    fun writeSigned2(v: Short, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.SHORT.byteSize())
        bb.order(byteOrder)
        bb.putShort(v)
    }

    override fun writeS2be(v: Short) {
        writeS2(v, ByteOrder.BIG_ENDIAN)
    }

    override fun writeS2le(v: Short) {
        writeS2(v, ByteOrder.LITTLE_ENDIAN)
    }

    fun writeS4(v: Int, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.INT.byteSize)
        bb.order(byteOrder)
        bb.putInt(v)
    }

    fun writeSigned4(v: Int, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.INT.byteSize)
        bb.order(byteOrder)
        bb.putInt(v)
    }

    override fun writeS4le(v: Int) {
        writeS4(v, ByteOrder.LITTLE_ENDIAN)
    }

    override fun writeS4be(v: Int) {
        writeS4(v, ByteOrder.BIG_ENDIAN)
    }

    fun writeS8(v: Long, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.LONG.byteSize)
        bb.order(byteOrder)
        bb.putLong(v)
    }

    override fun writeS8be(v: Long) {
        writeS8(v, ByteOrder.BIG_ENDIAN)
    }

    override fun writeS8le(v: Long) {
        writeS8(v, ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * Dispatches by byte width using the default big-endian order, so writeUnsigned(0x1234u, 2)
     * writes 0x12 0x34. Any width other than 1, 2 or 4 throws IllegalArgumentException.
     */
    fun writeUnsigned(v: UInt, size: Int) {
        when(size) {
            1 -> this.writeU1(v)
            2 -> this.writeU2(v)
            4 -> this.writeU4(v)
            else -> throw IllegalArgumentException("TapStreamWriter.writeUnsigned received an unexpected size: $size")
        }
    }

    fun writeUnsigned(v: UInt, size: UInt) {
        writeUnsigned(v, size.toInt())
    }

    fun writeSigned(v: Int, size: UInt) {
        writeSigned(v, size.toInt())
    }

    /**
     * Narrows v to the given width and keeps only its low bits: writeSigned(300, 1) writes 300 -
     * 256 = 44.
     */
    fun writeSigned(v: Int, size: Int) {
        when(size) {
            1 -> this.writeS1(v.toByte())
            2 -> this.writeS2(v.toShort())
            4 -> this.writeS4(v)
            else -> throw IllegalArgumentException("TapStreamWriter.writeSigned received an unexpected size: $size")
        }
    }

    override fun writeU1(v: UInt) {
        checkAvailableSize(Types.BYTE.byteSize())
        bb.put(v.toByte())
    }

    fun writeUnsigned1(v: UInt) {
        checkAvailableSize(Types.BYTE.byteSize())
        bb.put(v.toByte())
    }

    fun writeUnsigned1(v: Int) {
        checkAvailableSize(Types.BYTE.byteSize())
        bb.put(v.toByte())
    }

    fun writeU2(v: UInt, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.SHORT.byteSize())
        bb.order(byteOrder); bb.putShort(v.toShort())
    }

    fun writeUnsigned2(v: UInt, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.SHORT.byteSize())
        bb.order(byteOrder); bb.putShort(v.toShort())
    }

    fun writeUnsigned2(v: Int, byteOrder: ByteOrder = defaultByteOrder) {
        writeUnsigned2(v.toUInt(), byteOrder)
    }


    override fun writeU2be(v: UInt) {
        writeU2(v, ByteOrder.BIG_ENDIAN)
    }

    override fun writeU2le(v: UInt) {
        writeU2(v, ByteOrder.LITTLE_ENDIAN)
    }

    fun writeU4(v: UInt, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.INT.byteSize)
        bb.order(byteOrder); bb.putInt(v.toInt())
    }

    fun writeUnsigned4(v: UInt, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.INT.byteSize)
        bb.order(byteOrder); bb.putInt(v.toInt())
    }

    /**
     * Takes a Long but writes only its low 32 bits, so 0x1_0000_0002 is written as 2.
     */
    fun writeU4(v: Long, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.INT.byteSize)
        bb.order(byteOrder); bb.putInt(v.toInt())
    }


    override fun writeU4be(v: UInt) {
        writeU4(v, ByteOrder.BIG_ENDIAN)
    }

    override fun writeU4le(v: UInt) {
        writeU4(v, ByteOrder.LITTLE_ENDIAN)
    }

    fun writeF4(v: Float, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.INT.byteSize)
        bb.order(byteOrder)
        bb.putFloat(v)
    }

    override fun writeF4be(v: Float) {
        writeF4(v, ByteOrder.BIG_ENDIAN)
    }

    override fun writeF4le(v: Float) {
        writeF4(v, ByteOrder.LITTLE_ENDIAN)
    }

    fun writeF8(v: Double, byteOrder: ByteOrder = defaultByteOrder) {
        checkAvailableSize(Types.LONG.byteSize)
        bb.order(byteOrder)
        bb.putDouble(v)
    }

    override fun writeF8be(v: Double) {
        writeF8(v, ByteOrder.BIG_ENDIAN)
    }

    override fun writeF8le(v: Double) {
        writeF8(v, ByteOrder.LITTLE_ENDIAN)
    }

    override fun close() {
        fc?.close()
        fc = null
    }

    /**
     * True once the position reaches the limit, which for a freshly allocated buffer is its full
     * capacity.
     */
    override val isEof get() = !bb.hasRemaining()

    /**
     * Calling position through Buffer binds to the base-class method that exists on every Java and
     * Android level.
     */
    override fun seek(newPos: Int) {
        (bb as Buffer).position(newPos)
    }

    override fun seek(newPos: Long) {
        // Rejects offsets above Integer.MAX_VALUE because ByteBuffer positions are Int; a negative
        // value passes this check and fails inside position.
        if (newPos > Integer.MAX_VALUE)
            throw IllegalArgumentException("Java ByteBuffer can't be seeked past Integer.MAX_VALUE")
        (bb as Buffer).position(newPos.toInt())
    }

    override fun pos(): Int {
        return bb.position()
    }

    /**
     * Returns the limit, not the number of bytes written: a writer created with the default
     * capacity reports 512 before any write.
     */
    override fun size(): Long {
        return bb.limit().toLong()
    }

    /**
     * Copies the bytes from index 0 up to the current position, so after writeU2be and writeU1 it
     * returns 3 bytes. Seeking backwards shortens the result, and a buffer without an accessible
     * array makes array() throw.
     */
    open fun toBytes(): ByteArray {
        val bs = bb.array()
        return bs.copyOfRange( 0, bb.position())
    }

    internal var bb: ByteBuffer
    private var dynamicBufferSize: Boolean

    companion object {
        val TAG = "ByteBufferStreamWriter"
    }

    private var fc: FileChannel? = null

    protected var bits: Byte = 0
    protected var bitsLeft = 8

    /**
     * Order used by every overload whose byteOrder argument is left out, including the SHORT and
     * INT cases of writeU.
     */
    private var defaultByteOrder: ByteOrder = ByteOrder.BIG_ENDIAN

    /**
     * Byte widths used by the space checks and by writeU; bitSize multiplies by 8, so LONG gives
     * 64.
     */
    enum class Types(val byteSize: Int) {
        BYTE(1), SHORT(2), INT(4), LONG(8);

        fun byteSize(): Int {
            return byteSize
        }

        fun bitSize(): Int {
            return byteSize() * 8
        }

    }

    /**
     * Converts through toUInt, which keeps only the low 32 bits before dispatch.
     */
    fun writeU(v: Long, length: ByteBufferStreamWriter.Types) {
        writeU(v.toUInt(), length)
    }

    fun writeU(v: UInt, length: ByteBufferStreamWriter.Types) {
        when (length) {
            ByteBufferStreamWriter.Types.BYTE -> writeU1(v)
            ByteBufferStreamWriter.Types.SHORT -> writeU2(v)
            ByteBufferStreamWriter.Types.INT -> writeU4(v)
            ByteBufferStreamWriter.Types.LONG -> writeU8(v)
        }
    }

    /**
     * Writes eight bytes whose top four are zero, so 0xFFFFFFFFu becomes 0x00000000FFFFFFFF.
     */
    fun writeU8(v: UInt) {
        checkAvailableSize(Types.LONG.byteSize)
        bb.putLong(v.toLong() and 0xFFFFFFFF)
    }

    /**
     * Sets little-endian on the shared buffer, and that order stays in effect for later writes.
     */
    override fun writeU8le(v: Long) {
        checkAvailableSize(Types.LONG.byteSize)
        bb.order(ByteOrder.LITTLE_ENDIAN)
        bb.putLong(v)
    }
}
