/*
 * Reads and writes FirmwareState as a raw bit field that is 8 bits wide by default. Reads and
 * writes CrcCheckBody as three readUnsigned4 values in the order address, size, crc.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.CrcCheckBody
import com.gartaria.android.device.device.impl.model.FirmwareState

fun TapStreamReader.readFirmwareState(bitSize: Int = 8): FirmwareState {
    return FirmwareState.from(this.readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readCrcCheckBody(): CrcCheckBody {
    val address = this.readUnsigned4()
    val size = this.readUnsigned4()
    val crc = this.readUnsigned4()
    // The constructor arguments follow the read order; writeCrcCheckBody must write the fields in
    // this same order for encode and decode to round-trip.
    return CrcCheckBody(address, size, crc)
}

fun TapStreamWriter.writeFirmwareState(model: FirmwareState, bitSize: Int = 8): TapStreamWriter {
    this.writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeCrcCheckBody(model: CrcCheckBody): TapStreamWriter {
    writeUnsigned4(model.address)
    writeUnsigned4(model.size)
    writeUnsigned4(model.crc)
    return this
}
