/*
 * Splits a byte packet into fixed-size chunks, zero-pads each chunk to whole blocks, and tags each
 * chunk with its length and offset, both counted in blocks.
 */
package com.gartaria.android.device.device.impl.singlepacket

import com.gartaria.android.core.buffer.ByteArrayHelper
import com.gartaria.android.device.device.impl.model.SinglePacketChunk
import kotlin.math.ceil

open class SinglePacketSplitter(
        var chunkSize: Int = DEFAULT_CHUNK_SIZE,
        var sizeMultiplicator: Int = DEFAULT_BLOCK_SIZE) {
    fun chunk(packet: ByteArray): Collection<SinglePacketChunk> {
        // One format is picked for the whole packet, so every chunk shares it. Four-byte offsets
        // are used once an offset in blocks can pass 0xffff.
        val format = if (packet.size / sizeMultiplicator > 0xffff) SinglePacketChunk.Format.OFFSET_ON_4_BYTES else SinglePacketChunk.Format.OFFSET_ON_2_BYTES

        // The last chunk may be shorter than chunkSize, and an empty packet yields no chunks.
        val chunks = packet.toList().chunked(chunkSize)
        var currentOffset = 0

        return chunks.map {  chunk ->
            var data = chunk.toByteArray()
            val padSize = ByteArrayHelper.computePadSize(data.size, sizeMultiplicator)
            if (padSize > 0) {
                data = data.copyOf(data.size + padSize)
            }

            val chunk = SinglePacketChunk(
                    format = format,
                    length = ceil((data.size /sizeMultiplicator.toDouble())).toInt().toUInt(),
                    offset = ceil(currentOffset /sizeMultiplicator.toDouble()).toInt().toUInt(),
                    data = data
            )
            // Offsets advance by the padded size. With unpadded 192-byte chunks and 16-byte
            // blocks, the offsets run 0, 12, 24.
            currentOffset += data.size
            chunk
        }
    }

    companion object {
        @JvmStatic
        val DEFAULT_CHUNK_SIZE = 192
        @JvmStatic
        val DEFAULT_BLOCK_SIZE = 16
    }
}
