/*
 * Extension functions that decode and encode device-interface models on the Tap bit/byte streams.
 * Each read function has a matching write function with the same field order and widths, so a
 * written value reads back the same. Fixed records (credentials, security options, frame sizes) go
 * field by field. Enum-like values go through from()/rawValue with a caller-chosen bit width.
 * Multi frames are length-prefixed items repeated until the stream ends, and each inner frame is
 * parsed from a sub-stream of that length. Every writer returns the same writer so calls can be
 * chained.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.impl.converter.readTapRequestFrame
import com.gartaria.android.communication.client.impl.converter.readTapResponseFrame
import com.gartaria.android.communication.client.impl.converter.writeTapRequestFrame
import com.gartaria.android.communication.client.impl.converter.writeTapResponseFrame
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.LoginCredential
import com.gartaria.android.device.device.impl.model.LoginCredentialHashed
import com.gartaria.android.device.device.impl.model.LowPowerOptimizationLevel
import com.gartaria.android.device.device.impl.model.MultiRequestFrame
import com.gartaria.android.device.device.impl.model.MultiResponseFrame
import com.gartaria.android.device.device.impl.model.NfcConnectionPriority
import com.gartaria.android.device.device.impl.model.NfcPairingMode
import com.gartaria.android.device.device.impl.model.ProtocolMaxFrameSize
import com.gartaria.android.device.device.impl.model.SecurityOptions
import com.gartaria.android.device.device.impl.model.ServiceCode

/**
 * Reads two fixed-width 16 fields, username then password; writeLoginCredential emits them in the
 * same order and widths.
 */
fun TapStreamReader.readLoginCredential(): LoginCredential {
    val username = readString(16)
    val password = readString(16)
    return LoginCredential(
        username, password)
}

/**
 * Same layout as readLoginCredential, except the password is read as 16 raw bytes and kept as
 * bytes rather than decoded as text.
 */
fun TapStreamReader.readLoginCredentialHashed(): LoginCredentialHashed {
    val username = readString(16)
    val password = readBytes(16)
    return LoginCredentialHashed(
        username, password)
}

/**
 * Decodes a 16-bit layout: one whole byte and then three bits are consumed and dropped, and the
 * remaining five single bits are the flags, in the order listed. Skipping those 8+3 bits keeps the
 * flags at the same positions that writeSecurityOptions uses.
 */
fun TapStreamReader.readSecurityOptions(): SecurityOptions {
    val unused0 = readBytes(1)
    val unused1 = readBits(3)
    val scramActivated = this.readBoolean(1)
    val hashPassword = this.readBoolean(1)
    val disableHardwareFactoryReset = this.readBoolean(1)
    val disableLoginWithUID = this.readBoolean(1)
    val disableResourceFactoryReset = this.readBoolean(1)
    return SecurityOptions(
        scramActivated, hashPassword, disableHardwareFactoryReset, disableLoginWithUID, disableResourceFactoryReset)
}

/**
 * Reads bitSize bits (8 unless given) as an integer and maps it through NfcPairingMode.from.
 * writeNfcPairingMode must use the same width, or every later field shifts.
 */
fun TapStreamReader.readNfcPairingMode(bitSize: Int = 8): NfcPairingMode {
    return NfcPairingMode.from(readBitsInt(bitSize).toUInt())
}

/**
 * Same pattern as readNfcPairingMode, applied to LowPowerOptimizationLevel.
 */
fun TapStreamReader.readLowPowerOptimizationLevel(bitSize: Int = 8): LowPowerOptimizationLevel {
    return LowPowerOptimizationLevel.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readServiceCode(bitSize: Int = 8): ServiceCode {
    return ServiceCode.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readNfcConnectionPriority(bitSize: Int = 8): NfcConnectionPriority {
    return NfcConnectionPriority.from(readBitsInt(bitSize).toUInt())
}

/**
 * Two unsigned 2-byte values, request limit first and response limit second, for 4 bytes in total.
 */
fun TapStreamReader.readProtocolMaxFrameSize(): ProtocolMaxFrameSize {
    val request = (readUnsigned2())
    val response = (readUnsigned2())
    return ProtocolMaxFrameSize(
        request, response)
}

/**
 * Reads items until isEof, so the reader must be bounded to exactly this frame; any bytes after
 * the last item are parsed as another item. An empty stream yields an empty request list.
 */
fun TapStreamReader.readMultiRequestFrame(): MultiRequestFrame {
    val requests = mutableListOf<MultiRequestFrame.RequestItem>()
    while (!isEof) {
        requests.add(readMultiRequestFrameRequestItem())
    }
    return MultiRequestFrame(
        requests)
}

/**
 * Each item is a 2-byte length, that many bytes holding a request frame, then one status byte.
 * Parsing the request from subStream(requestLen) bounds the inner parser to the declared length.
 * For example, requestLen 5 gives 2 + 5 + 1 = 8 bytes for the item.
 */
fun TapStreamReader.readMultiRequestFrameRequestItem(): MultiRequestFrame.RequestItem {
    val requestLen = (readUnsigned2())
    val request = subStream(requestLen).readTapRequestFrame()
    val expectedResponseStatus = (readUnsigned1())
    return MultiRequestFrame.RequestItem(
        requestLen, request, expectedResponseStatus)
}

fun TapStreamReader.readMultiRequestFrameExpectedResponseStatus(bitSize: Int = 8): MultiRequestFrame.ExpectedResponseStatus {
    return MultiRequestFrame.ExpectedResponseStatus.from(readBitsInt(bitSize).toUInt())
}


/**
 * Same loop as readMultiRequestFrame: items are read until the stream ends, so an empty stream
 * gives no responses.
 */
fun TapStreamReader.readMultiResponseFrame(): MultiResponseFrame {
    val responses = mutableListOf<MultiResponseFrame.ResponseItem>()
    while (!isEof) {
        responses.add(readMultiResponseFrameResponseItem())
    }
    return MultiResponseFrame(
        responses)
}
/**
 * A response item is a 2-byte length followed by a response frame parsed from a sub-stream of that
 * length; unlike request items, there is no trailing status byte.
 */
fun TapStreamReader.readMultiResponseFrameResponseItem(): MultiResponseFrame.ResponseItem {
    val responseLen = (readUnsigned2())
    val response = subStream(responseLen).readTapResponseFrame()
    return MultiResponseFrame.ResponseItem(
        responseLen, response)
}

// Extension methods for writing values to a [TapStreamWriter].

fun TapStreamWriter.writeLoginCredential(model: LoginCredential): TapStreamWriter {
    writeString(model.username, 16)
    writeString(model.password, 16)
    return this
}

fun TapStreamWriter.writeLoginCredentialHashed(model: LoginCredentialHashed): TapStreamWriter {
    writeString(model.username, 16)
    writeBytes(model.password, 16)
    return this
}

/**
 * Mirrors readSecurityOptions: 8 bits and then 3 bits are skipped without writing values, then the
 * five one-bit flags follow in the reader's order.
 */
fun TapStreamWriter.writeSecurityOptions(model: SecurityOptions): TapStreamWriter {
    forwardBits(8)
    forwardBits(3)
    writeBoolean(model.scramActivated, 1)
    writeBoolean(model.hashPassword, 1)
    writeBoolean(model.disableHardwareFactoryReset, 1)
    writeBoolean(model.disableLoginWithUID, 1)
    writeBoolean(model.disableResourceFactoryReset, 1)
    return this
}

/**
 * Writes rawValue in bitSize bits; the reader must be given the same width.
 */
fun TapStreamWriter.writeNfcPairingMode(model: NfcPairingMode, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize);
    return this
}

fun TapStreamWriter.writeLowPowerOptimizationLevel(model: LowPowerOptimizationLevel, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize);
    return this
}

fun TapStreamWriter.writeServiceCode(model: ServiceCode, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize);
    return this
}

fun TapStreamWriter.writeNfcConnectionPriority(model: NfcConnectionPriority, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize);
    return this
}

fun TapStreamWriter.writeProtocolMaxFrameSize(model: ProtocolMaxFrameSize): TapStreamWriter {
    writeUnsigned2(model.request)
    writeUnsigned2(model.response)
    return this
}
/**
 * Writes items back to back with no count or terminator, so a reader can find the end only by
 * reaching the end of the stream.
 */
fun TapStreamWriter.writeMultiRequestFrame(model: MultiRequestFrame): TapStreamWriter {
    for(v in model.requests){
        writeMultiRequestFrameRequestItem(v)
    }
    return this
}
/**
 * requestLen is written as stored, not measured from the encoded request. It must equal the byte
 * length that writeTapRequestFrame produces, or the reader's sub-stream will cut the frame at the
 * wrong place.
 */
fun TapStreamWriter.writeMultiRequestFrameRequestItem(model: MultiRequestFrame.RequestItem): TapStreamWriter {
    writeUnsigned2(model.requestLen)
    writeTapRequestFrame(model.request)
    writeUnsigned1(model.expectedResponseStatus)
    return this
}
fun TapStreamWriter.writeMultiRequestFrameExpectedResponseStatus(model: MultiRequestFrame.ExpectedResponseStatus, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize);
    return this
}

fun TapStreamWriter.writeMultiResponseFrame(model: MultiResponseFrame): TapStreamWriter {
    for(v in model.responses){
        writeMultiResponseFrameResponseItem(v)
    }
    return this
}
/**
 * As with request items, responseLen must equal the encoded size of response, because the reader
 * bounds the frame by it.
 */
fun TapStreamWriter.writeMultiResponseFrameResponseItem(model: MultiResponseFrame.ResponseItem): TapStreamWriter {
    writeUnsigned2(model.responseLen)
    writeTapResponseFrame(model.response)
    return this
}
