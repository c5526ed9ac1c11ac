/*
 * Binary readers and writers for the APDU and tap frame models, as extension functions on
 * TapStreamReader and TapStreamWriter. Each read function takes fields in a fixed order and builds
 * a model. Its matching write function emits the same fields in the same order, so a written model
 * reads back with the same layout. Composite structures call the smaller functions in turn: an
 * encrypted request is a five-byte APDU header followed by a request frame, whose header is a
 * method type and a three-field path. Writers return the writer so calls can be chained.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.impl.model.ApduRequest
import com.gartaria.android.communication.client.impl.model.ApduResponse
import com.gartaria.android.communication.client.impl.model.TapApduRequest
import com.gartaria.android.communication.client.impl.model.TapEncryptedFrame
import com.gartaria.android.communication.client.impl.model.TapRequestEncrypted
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.core.kaitai.toInt

/** ------------------------------------------------------------
 * START readers
 * ------------------------------------------------------------ */
fun TapStreamReader.readApduRequest(): ApduRequest {
    // The header's lc byte gives the data length, so the header must be read first; an lc of 3
    // reads exactly three data bytes.
    val header = readApduRequestHeader()
    val data = readBytes(header.lc)
    return ApduRequest(header = header, data = data)
}

/**
 * Reads exactly five bytes; lc is the length of the data that readApduRequest reads next.
 */
fun TapStreamReader.readApduRequestHeader(): ApduRequest.Header {
    val cla = readUnsigned1()
    val ins = readUnsigned1()
    val p1 = readUnsigned1()
    val p2 = readUnsigned1()
    val lc = readUnsigned1()
    return ApduRequest.Header(cla = cla, ins = ins, p1 = p1, p2 = p2, lc = lc)
}

fun TapStreamReader.readApduResponse(): ApduResponse {
    // The data length comes from the total stream size, not the current position, so the reader
    // must start at the response's first byte; a 10-byte stream gives 8 data bytes and uses the
    // last 2 as status.
    val data = readBytes(this.streamSize - 2)
    val status = readUnsigned2()
    return ApduResponse(data = data, status = status)
}

fun TapStreamReader.readApduResponseStatus(bitSize: Int = 8): ApduResponse.Status {
    // Reads bitSize bits (default 8) and maps the raw value through Status.from;
    // writeApduResponseStatus must use the same bitSize to keep the layout.
    val rawValue = readBitsInt(bitSize)
    return ApduResponse.Status.from(rawValue.toUInt());
}

fun TapStreamReader.readTapRequestEncrypted(): TapRequestEncrypted {
    val header = readApduRequestHeader()
    // The frame follows straight after the five-byte header, and its payload carries no length
    // field of its own.
    val request = readTapRequestFrame()
    return TapRequestEncrypted(header = header, request = request)
}



fun TapStreamReader.readTapApduRequest(): TapApduRequest {
    // Builds the model with no arguments and reads no bytes from the stream.
    return TapApduRequest();
}

fun TapStreamReader.readTapApduRequestMethodType(bitSize: Int = 8): TapApduRequest.MethodType {
    val rawValue = readBitsInt(bitSize)
    return TapApduRequest.MethodType.from(rawValue.toUInt());
}

fun TapStreamReader.readTapApduRequestDefault(bitSize: Int = 8): TapApduRequest.Default {
    val rawValue = readBitsInt(bitSize)
    return TapApduRequest.Default.from(rawValue.toUInt());
}

fun TapStreamReader.readTapEncryptedFrame(): TapEncryptedFrame {
    val id = readUnsigned2()
    val len = readUnsigned2()
    // Worked example of the padding below: len 5 gives (16 - 13 % 16) % 16 = 3 bytes, for 16 in
    // total; len 8 gives (16 - 0) % 16 = 0, so the outer modulo turns a full block of 16 into no
    // padding.
    val payload = readBytes(len)
    // Pads id/len (4 bytes) + payload + crc (4 bytes) up to a multiple of 16
    val padding = readBytes(
        (16 - (len.toInt() + 4 + 4) % 16) % 16
    )
    val crc = readUnsigned4()
    return TapEncryptedFrame(id = id, len = len, payload = payload, padding = padding, crc = crc)
}

fun TapStreamReader.readTapRequestFrame(): TapRequestFrame {
    val header = readTapRequestFrameHeader()
    // No count is passed, so the payload size is set by the reader, not by a length in the header.
    val payload = readBytes()
    return TapRequestFrame(header = header, payload = payload)
}

fun TapStreamReader.readTapRequestFrameHeader(): TapRequestFrame.Header {
    val methodType = readTapRequestFrameMethodType()
    val path = readTapRequestFramePath()
    return TapRequestFrame.Header(methodType = methodType, path = path)
}

fun TapStreamReader.readTapRequestFramePath(): TapRequestFrame.Path {
    val objectId = readUnsigned2()
    val objectInstanceId = readUnsigned2()
    val resourceId = readUnsigned2()
    return TapRequestFrame.Path(objectId = objectId, objectInstanceId = objectInstanceId, resourceId = resourceId)
}

fun TapStreamReader.readTapRequestFrameMethodType(bitSize: Int = 8): TapRequestFrame.MethodType {
    val rawValue = readBitsInt(bitSize)
    return TapRequestFrame.MethodType.from(rawValue.toUInt());
}

fun TapStreamReader.readTapResponseFrame(): TapResponseFrame {
    // One status byte, then the data, read with no count as in readTapRequestFrame.
    val status = readUnsigned1()
    val data = readBytes()
    return TapResponseFrame(status = status, data = data)
}

/**
 * /** ------------------------------------------------------------
 * END   readers
 * ------------------------------------------------------------ */
 *
 * /** ------------------------------------------------------------
 * START writers
 * ------------------------------------------------------------ */
 */

fun TapStreamWriter.writeApduRequest(model: ApduRequest): TapStreamWriter {
    writeApduRequestHeader(model.header)
    // The byte count passed is header.lc, not data.size, so lc must match the data for
    // readApduRequest to read it back.
    writeBytes(model.data, model.header.lc)
    return this
}

fun TapStreamWriter.writeApduRequestHeader(model: ApduRequest.Header): TapStreamWriter {
    writeUnsigned1(model.cla)
    writeUnsigned1(model.ins)
    writeUnsigned1(model.p1)
    writeUnsigned1(model.p2)
    writeUnsigned1(model.lc)
    return this
}

fun TapStreamWriter.writeApduResponse(model: ApduResponse): TapStreamWriter {
    // Writes in the order readApduResponse expects, with the status as the final two bytes.
    writeBytes(model.data)
    writeUnsigned2(model.status)
    return this
}

fun TapStreamWriter.writeApduResponseStatus(model: ApduResponse.Status, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeTapRequestEncrypted(model: TapRequestEncrypted): TapStreamWriter {
    writeApduRequestHeader(model.header)
    writeTapRequestFrame(model.request)
    return this
}

fun TapStreamWriter.writeTapApduRequest(model: TapApduRequest): TapStreamWriter {
    // Writes nothing and returns the writer, the mirror of readTapApduRequest, which reads
    // nothing.
    return this;
}

fun TapStreamWriter.writeTapApduRequestMethodType(model: TapApduRequest.MethodType, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeTapApduRequestDefault(model: TapApduRequest.Default, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeTapEncryptedFrame(model: TapEncryptedFrame): TapStreamWriter {
    writeUnsigned2(model.id)
    writeUnsigned2(model.len)
    writeBytes(model.payload, model.len)
    // The padding length uses the same formula as readTapEncryptedFrame, so both sides agree on
    // the alignment; the crc goes last with a width of 4.
    writeFunctionPadding(model.padding, (16 - (model.len.toInt() + 4 + 4) % 16) % 16)
    writeFunctionCrc32(model.crc, 4u)
    return this
}

fun TapStreamWriter.writeTapRequestFrame(model: TapRequestFrame): TapStreamWriter {
    writeTapRequestFrameHeader(model.header)
    // The payload follows the header directly, with no length prefix.
    writeBytes(model.payload)
    return this
}

fun TapStreamWriter.writeTapRequestFrameHeader(model: TapRequestFrame.Header): TapStreamWriter {
    writeTapRequestFrameMethodType(model.methodType)
    writeTapRequestFramePath(model.path)
    return this
}

fun TapStreamWriter.writeTapRequestFramePath(model: TapRequestFrame.Path): TapStreamWriter {
    writeUnsigned2(model.objectId)
    writeUnsigned2(model.objectInstanceId)
    writeUnsigned2(model.resourceId)
    return this
}

fun TapStreamWriter.writeTapRequestFrameMethodType(model: TapRequestFrame.MethodType, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeTapResponseFrame(model: TapResponseFrame): TapStreamWriter {
    writeUnsigned1(model.status)
    writeBytes(model.data)
    return this
}

/**
 * /** ------------------------------------------------------------
 * END   writers
 * ------------------------------------------------------------ */
 *
 */
