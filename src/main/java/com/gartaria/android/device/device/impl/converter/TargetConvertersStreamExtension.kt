/*
 * Converts device target models to and from a bit-packed TAP stream through paired Kotlin
 * extension functions. Each reader pulls fields from TapStreamReader in a fixed order and widths,
 * and its matching writer emits the same fields in the same order. Composite records call the
 * smaller readers and writers, so a layout change must be made on both sides at once. Padding bits
 * are consumed with readBits/readBoolean on read and skipped with forwardBits on write. Enum-like
 * fields map raw values through from(...) on read and rawValue on write, and every writer returns
 * the stream for chaining.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.MemoryInfo
import com.gartaria.android.device.device.impl.model.MemoryWriteInfo
import com.gartaria.android.device.device.impl.model.ModbusOptions
import com.gartaria.android.device.device.impl.model.ModbusWriteOptions
import com.gartaria.android.device.device.impl.model.SerialSettings
import com.gartaria.android.device.device.impl.model.TargetComStats
import com.gartaria.android.device.device.impl.model.TargetCoreType
import com.gartaria.android.device.device.impl.model.TargetS3PProtocolConfiguration
import com.gartaria.android.device.device.impl.model.TargetSerialModbusProtocolConfiguration

/**
 * Reads bitSize bits, one full byte by default, as an unsigned value and maps it through
 * TargetCoreType.from. The width must match the one passed to writeTargetCoreType.
 */
fun TapStreamReader.readTargetCoreType(bitSize: Int = 8): TargetCoreType {
    return TargetCoreType.from(readBitsInt(bitSize).toUInt())
}

/**
 * Named arguments are evaluated in the order written, so the failure counter is the first 4-byte
 * field and the success counter the second, matching writeTargetComStats.
 */
fun TapStreamReader.readTargetComStats(): TargetComStats {
    return TargetComStats(
        nbFailCom = readUnsigned4(),
        nbSuccessfulCom = readUnsigned4()
    )
}

/**
 * The Modbus block comes first and is 12 bits wide. The serial block follows it with no padding,
 * so the combined record is 12 + 52 = 64 bits.
 */
fun TapStreamReader.readTargetSerialModbusProtocolConfiguration(): TargetSerialModbusProtocolConfiguration {
    return TargetSerialModbusProtocolConfiguration(
        modbus = readTargetSerialModbusProtocolConfigurationModbus(),
        serial = readTargetSerialModbusProtocolConfigurationSerial()
    )
}

fun TapStreamReader.readTargetSerialModbusProtocolConfigurationModbus(): TargetSerialModbusProtocolConfiguration.Modbus {
    val slave = readUnsigned1()
    // unused bits, skipped
    readBits(3)
    // One byte for slave plus 3 skipped bits plus this 1-bit flag leaves the stream 12 bits into
    // the record.
    val offsetFirstRegister = readBoolean(1)
    return TargetSerialModbusProtocolConfiguration.Modbus(
        slave = slave,
        offsetFirstRegister = offsetFirstRegister
    )
}

fun TapStreamReader.readTargetSerialModbusProtocolConfigurationSerial(): TargetSerialModbusProtocolConfiguration.Serial {
    // Only 20 bits are reserved, so baud rates up to 1,048,575 fit. In the combined configuration
    // this field ends at bit 32.
    val baudRate = readBits(20)
    // unused flag bits, skipped
    readBoolean(1)
    readBoolean(1)
    readBoolean(1)
    readBoolean(1)
    // The wire order is the order of these arguments: port 4 bits, stop bits 2, parity 4, data
    // bits 2, handshake 4, flow control 4, then a timeout byte. That is 20 + 4 + 20 + 8 = 52 bits,
    // and the timeout starts at bit 56 of the combined record.
    return TargetSerialModbusProtocolConfiguration.Serial(
        baudRate = baudRate,
        physicalPort = readSerialSettingsPhysicalPort(4),
        stopBits = readSerialSettingsStopBits(2),
        bitParity = readSerialSettingsBitParity(4),
        dataBits = readSerialSettingsDataBits(2),
        handshakeDelimiter = readSerialSettingsHandshakeDelimiter(4),
        hardwareFlowControl = readSerialSettingsHardwareFlowControl(4),
        timeout = readUnsigned1()
    )
}

/**
 * The delay byte comes first, then the mode as a full 8-bit value, for 16 bits in total.
 */
fun TapStreamReader.readTargetS3PProtocolConfiguration(): TargetS3PProtocolConfiguration {
    return TargetS3PProtocolConfiguration(
        delay = readUnsigned1(),
        mode = readTargetS3PProtocolConfigurationMode(8)
    )
}

fun TapStreamReader.readTargetS3PProtocolConfigurationMode(bitSize: Int = 8): TargetS3PProtocolConfiguration.Mode {
    return TargetS3PProtocolConfiguration.Mode.from(readBitsInt(bitSize).toUInt())
}

/**
 * The options header is read first and the raw payload after it, in the same order as
 * writeModbusWriteOptions.
 */
fun TapStreamReader.readModbusWriteOptions(): ModbusWriteOptions {
    return ModbusWriteOptions(
        options = readModbusOptions(),
        data = readBytes()
    )
}

fun TapStreamReader.readModbusOptions(): ModbusOptions {
    // unused bits, skipped
    readBits(5)
    // The 5 skipped bits plus the 3-bit object type fill one byte. Then follow slave (1 byte),
    // address (2), length (4) and an 8-bit format, giving 9 bytes in all.
    return ModbusOptions(
        objectType = readModbusOptionsObjectType(3),
        slave = readUnsigned1(),
        address = readUnsigned2(),
        length = readUnsigned4(),
        format = readVariableFormat(8)
    )
}

fun TapStreamReader.readModbusOptionsObjectType(bitSize: Int = 8): ModbusOptions.ObjectType {
    return ModbusOptions.ObjectType.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readMemoryInfo(): MemoryInfo {
    // The record is a 4-byte address, a 4-byte length and an 8-bit format: 9 bytes.
    return MemoryInfo(
        address = readUnsigned4(),
        length = readUnsigned4(),
        format = readVariableFormat(8)
    )
}

/**
 * The memory header is read first, then the payload bytes.
 */
fun TapStreamReader.readMemoryWriteInfo(): MemoryWriteInfo {
    return MemoryWriteInfo(
        info = readMemoryInfo(),
        data = readBytes()
    )
}

fun TapStreamReader.readSerialSettings(): SerialSettings {
    // Consumes no stream data and returns a default-constructed SerialSettings.
    // writeSerialSettings likewise emits nothing, so both sides stay zero-width.
    return SerialSettings()
}

/**
 * The serial enum readers default to 8 bits, but readTargetSerialModbusProtocolConfigurationSerial
 * passes narrower widths of 2 or 4 bits. Any change here must be made in the writer too.
 */
fun TapStreamReader.readSerialSettingsBitParity(bitSize: Int = 8): SerialSettings.BitParity {
    return SerialSettings.BitParity.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readSerialSettingsHardwareFlowControl(bitSize: Int = 8): SerialSettings.HardwareFlowControl {
    return SerialSettings.HardwareFlowControl.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readSerialSettingsStopBits(bitSize: Int = 8): SerialSettings.StopBits {
    return SerialSettings.StopBits.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readSerialSettingsPhysicalPort(bitSize: Int = 8): SerialSettings.PhysicalPort {
    return SerialSettings.PhysicalPort.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readSerialSettingsHandshakeDelimiter(bitSize: Int = 8): SerialSettings.HandshakeDelimiter {
    return SerialSettings.HandshakeDelimiter.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readSerialSettingsDataBits(bitSize: Int = 8): SerialSettings.DataBits {
    return SerialSettings.DataBits.from(readBitsInt(bitSize).toUInt())
}

/**
 * Writes rawValue in bitSize bits. The width must equal the one readTargetCoreType is called with,
 * or later fields shift.
 */
fun TapStreamWriter.writeTargetCoreType(model: TargetCoreType, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeTargetComStats(model: TargetComStats): TapStreamWriter {
    // The failure counter is written first to mirror readTargetComStats.
    writeUnsigned4(model.nbFailCom)
    writeUnsigned4(model.nbSuccessfulCom)
    return this
}

fun TapStreamWriter.writeTargetSerialModbusProtocolConfiguration(model: TargetSerialModbusProtocolConfiguration): TapStreamWriter {
    writeTargetSerialModbusProtocolConfigurationModbus(model.modbus)
    writeTargetSerialModbusProtocolConfigurationSerial(model.serial)
    return this
}

fun TapStreamWriter.writeTargetSerialModbusProtocolConfigurationModbus(model: TargetSerialModbusProtocolConfiguration.Modbus): TapStreamWriter {
    writeUnsigned1(model.slave)
    // Advances past the 3 padding bits instead of writing values, mirroring readBits(3) in the
    // reader.
    forwardBits(3)
    writeBoolean(model.offsetFirstRegister, 1)
    return this
}

fun TapStreamWriter.writeTargetSerialModbusProtocolConfigurationSerial(model: TargetSerialModbusProtocolConfiguration.Serial): TapStreamWriter {
    // The four forwardBits(1) calls skip the four flag bits the reader consumes with readBoolean,
    // keeping the field offsets identical.
    writeBits(model.baudRate, 20)
    forwardBits(1)
    forwardBits(1)
    forwardBits(1)
    forwardBits(1)
    // These widths must match the reader's exactly: 4, 2, 4, 2, 4, 4 bits.
    writeSerialSettingsPhysicalPort(model.physicalPort, 4)
    writeSerialSettingsStopBits(model.stopBits, 2)
    writeSerialSettingsBitParity(model.bitParity, 4)
    writeSerialSettingsDataBits(model.dataBits, 2)
    writeSerialSettingsHandshakeDelimiter(model.handshakeDelimiter, 4)
    writeSerialSettingsHardwareFlowControl(model.hardwareFlowControl, 4)
    writeUnsigned1(model.timeout)
    return this
}

fun TapStreamWriter.writeTargetS3PProtocolConfiguration(model: TargetS3PProtocolConfiguration): TapStreamWriter {
    writeUnsigned1(model.delay)
    // An explicit 8 bits keeps the mode a full byte, matching readTargetS3PProtocolConfiguration.
    writeTargetS3PProtocolConfigurationMode(model.mode, 8)
    return this
}

fun TapStreamWriter.writeTargetS3PProtocolConfigurationMode(model: TargetS3PProtocolConfiguration.Mode, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeModbusWriteOptions(model: ModbusWriteOptions): TapStreamWriter {
    // The header comes before the payload, as readModbusWriteOptions expects.
    writeModbusOptions(model.options)
    writeBytes(model.data)
    return this
}

fun TapStreamWriter.writeModbusOptions(model: ModbusOptions): TapStreamWriter {
    // The 5 skipped bits come before the 3-bit object type, so the type sits in the low part of
    // the first byte as the reader reads it.
    forwardBits(5)
    writeModbusOptionsObjectType(model.objectType, 3)
    writeUnsigned1(model.slave)
    writeUnsigned2(model.address)
    writeUnsigned4(model.length)
    writeVariableFormat(model.format, 8)
    return this
}

fun TapStreamWriter.writeModbusOptionsObjectType(model: ModbusOptions.ObjectType, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeMemoryInfo(model: MemoryInfo): TapStreamWriter {
    // The order is address, length, format, mirroring readMemoryInfo.
    writeUnsigned4(model.address)
    writeUnsigned4(model.length)
    writeVariableFormat(model.format, 8)
    return this
}

fun TapStreamWriter.writeMemoryWriteInfo(model: MemoryWriteInfo): TapStreamWriter {
    // The memory header comes before the data, as readMemoryWriteInfo expects.
    writeMemoryInfo(model.info)
    writeBytes(model.data)
    return this
}

/**
 * Like the other serial enum writers, this takes the width from the caller, and the default of 8
 * is overridden inside the serial block.
 */
fun TapStreamWriter.writeSerialSettingsBitParity(model: SerialSettings.BitParity, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeSerialSettingsHardwareFlowControl(model: SerialSettings.HardwareFlowControl, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeSerialSettingsStopBits(model: SerialSettings.StopBits, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeSerialSettingsPhysicalPort(model: SerialSettings.PhysicalPort, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeSerialSettingsHandshakeDelimiter(model: SerialSettings.HandshakeDelimiter, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeSerialSettingsDataBits(model: SerialSettings.DataBits, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeSerialSettings(model: SerialSettings): TapStreamWriter {
    // Writes nothing and returns the stream unchanged, mirroring readSerialSettings, which reads
    // nothing.
    return (this)
}
