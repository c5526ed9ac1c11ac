/*
 * Reads and writes the single-packet wire formats as extension functions on TapStreamReader and
 * TapStreamWriter, one read/write pair per structure. Each writer emits fields in the same order
 * and widths that the matching reader consumes, and returns the writer so calls can be chained. A
 * packet is a 4-byte send time, then the header, then the payload, so readSinglePacket depends on
 * those three reads running in that order on one stream. Sub-byte fields such as packet type,
 * chunk format and chunk length share bytes through the bit-level read and write calls.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import com.gartaria.android.communication.client.impl.converter.body.enumRawValue
import com.gartaria.android.core.kaitai.FunctionCrc32Param
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.core.kaitai.byteSize
import com.gartaria.android.core.kaitai.toInt
import com.gartaria.android.device.device.impl.model.SinglePacket
import com.gartaria.android.device.device.impl.model.SinglePacketChunk
import com.gartaria.android.device.device.impl.model.SinglePacketStoreInfo

fun TapStreamReader.readSinglePacketStoreInfo(): SinglePacketStoreInfo {
    // Leading padding bytes are skipped
    readBytes(3)
    // The state takes the whole fourth byte, right after the three discarded bytes.
    val state = readSinglePacketStoreInfoState(8)
    return SinglePacketStoreInfo(state = state)
}

/**
 * Reads bitSize bits as an unsigned raw value and lets State.from map it to an enum case; the
 * default of 8 takes one whole byte.
 */
fun TapStreamReader.readSinglePacketStoreInfoState(bitSize: Int = 8) =
    SinglePacketStoreInfo.State.from(readBitsInt(bitSize).toUInt())

fun TapStreamReader.readSinglePacket() = SinglePacket(
    sendTime = readUnsigned4(),
    header = readSinglePacketHeader(),
    payload = readSinglePacketPayload()
)

fun TapStreamReader.readSinglePacketHeader(): SinglePacket.Header {
    val packetLength = readUnsigned2()
    val packetId = readUnsigned2()
    val configVersion = readUnsigned4()
    // The 4-bit type and the four single-bit fields that follow, including the reserved one, fill
    // exactly one byte, so senderId starts byte-aligned and the header totals 2+2+4+1+1+2 = 12
    // bytes.
    val messageType = readSinglePacketPacketType(4)
    // Reserved bit
    readBoolean(1)
    val isExtended = readBoolean(1)
    val encryption = readBoolean(1)
    val ack = readBoolean(1)
    val senderId = readUnsigned1()
    val salt = readUnsigned2()
    return SinglePacket.Header(
        packetLength = packetLength,
        packetId = packetId,
        configVersion = configVersion,
        messageType = messageType,
        isExtended = isExtended,
        encryption = encryption,
        ack = ack,
        senderId = senderId,
        salt = salt
    )
}

fun TapStreamReader.readSinglePacketPayload(): SinglePacket.Payload {
    val logTime = readUnsigned4()
    val dataSize = readUnsigned2()
    // When dataSize is zero, the data runs from here to the 4 trailing CRC bytes.
    val data = readBytes(if (toInt(dataSize) == 0) streamSize - pos() - 4 else toInt(dataSize))
    // Pads the payload to a multiple of 4 bytes
    val padding = readBytes((4 - (byteSize(data) + 10) % 4) % 4)
    // The last 4 bytes are kept as the stored CRC value.
    val crc = readUnsigned4()
    return SinglePacket.Payload(
        logTime = logTime,
        dataSize = dataSize,
        data = data,
        padding = padding,
        crc = crc
    )
}

fun TapStreamReader.readSinglePacketPacketType(bitSize: Int = 8) =
    SinglePacket.PacketType.from(readBitsInt(bitSize).toUInt())

fun TapStreamReader.readSinglePacketChunk(): SinglePacketChunk {
    val format = readSinglePacketChunkFormat(4)
    // The 4 format bits and the 12 length bits together fill two bytes, so length ranges from 0 to
    // 4095 blocks.
    val length = readBits(12)
    // Offset is 2 bytes wide unless the format's raw value is 8, in which case it is 4 bytes;
    // writeSinglePacketChunk applies the same rule.
    val offset = readUnsigned(if (enumRawValue(format as RawValuable) != 8) 2 else 4)
    // Byte size is defined in terms of 128 bit chunks or 16 bytes
    val data = readBytes(toInt(length) * 16)
    return SinglePacketChunk(
        format = format,
        length = length,
        offset = offset,
        data = data
    )
}

fun TapStreamReader.readSinglePacketChunkFormat(bitSize: Int = 8) =
    SinglePacketChunk.Format.from(readBitsInt(bitSize).toUInt())

fun TapStreamWriter.writeSinglePacketStoreInfo(model: SinglePacketStoreInfo): TapStreamWriter {
    // Forwarding 24 bits matches the 3 bytes the reader discards before the state byte.
    forwardBits(24)
    writeSinglePacketStoreInfoState(model.state, 8)
    return this
}

fun TapStreamWriter.writeSinglePacketStoreInfoState(
    model: SinglePacketStoreInfo.State,
    bitSize: Int = 8
): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeSinglePacket(model: SinglePacket): TapStreamWriter {
    writeUnsigned4(model.sendTime)
    writeSinglePacketHeader(model.header)
    writeSinglePacketPayload(model.payload)
    return this
}

fun TapStreamWriter.writeSinglePacketHeader(model: SinglePacket.Header): TapStreamWriter {
    writeUnsigned2(model.packetLength)
    writeUnsigned2(model.packetId)
    writeUnsigned4(model.configVersion)
    writeSinglePacketPacketType(model.messageType, 4)
    // Skipping the reserved bit keeps the three flags at the bit positions the reader expects.
    forwardBits(1)
    writeBoolean(model.isExtended, 1)
    writeBoolean(model.encryption, 1)
    writeBoolean(model.ack, 1)
    writeUnsigned1(model.senderId)
    writeUnsigned2(model.salt)
    return this
}

fun TapStreamWriter.writeSinglePacketPayload(model: SinglePacket.Payload): TapStreamWriter {
    writeUnsigned4(model.logTime)
    writeUnsigned2(model.dataSize)
    // A zero dataSize writes the whole data array, the counterpart of the reader taking everything
    // up to the CRC; otherwise exactly dataSize bytes are written.
    writeBytes(model.data, if (toInt(model.dataSize) == 0) byteSize(model.data) else toInt(model.dataSize))
    // Uses the same formula as the reader, so both sides agree on how many padding bytes follow
    // the data.
    writeFunctionPadding(
        model.padding,
        (4 - (byteSize(model.data) + 10) % 4) % 4
    )
    writeFunctionCrc32(
        crc = model.crc,
        size = 4u,
        params = FunctionCrc32Param(offset = 4)
    )
    return this
}

fun TapStreamWriter.writeSinglePacketPacketType(
    model: SinglePacket.PacketType,
    bitSize: Int = 8
): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeSinglePacketChunk(model: SinglePacketChunk): TapStreamWriter {
    writeSinglePacketChunkFormat(model.format, 4)
    writeBits(model.length, 12)
    writeUnsigned(model.offset, if (enumRawValue(model.format as RawValuable) != 8) 2 else 4)
    // A nonzero length writes length × 16 bytes, so 2 gives 32; a zero length writes the whole
    // data array.
    writeBytes(model.data, if (toInt(model.length) == 0) byteSize(model.data) else toInt(model.length) * 16)
    return this
}

fun TapStreamWriter.writeSinglePacketChunkFormat(
    model: SinglePacketChunk.Format,
    bitSize: Int = 8
): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}
