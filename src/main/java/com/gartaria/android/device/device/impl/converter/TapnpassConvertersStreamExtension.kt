/*
 * Converts three binary records (a Tap'n pass protocol configuration, an ADP statistics block, and
 * an ADP control request and response) between TapStreamReader/TapStreamWriter streams and their
 * model classes. Each record has a reader that pulls fields in a fixed order and bit width and a
 * writer that emits the same fields in the same order and widths, so any layout change must be
 * made on both sides. The stream position is the only shared state, so the sub-readers and
 * sub-writers must run in exactly the order shown. Reserved fields are read and dropped on input,
 * and passed over with forwardBits on output.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.AdpControlIn
import com.gartaria.android.device.device.impl.model.AdpControlOut
import com.gartaria.android.device.device.impl.model.AdpStats
import com.gartaria.android.device.device.impl.model.TapnpassProtocolConfiguration

/**
 * Modbus and serial together take 12 + 52 = 64 bits (8 bytes), and USB aliases fill the rest of
 * the stream, so the USB part must come last and nothing may follow it. For example, two aliases
 * give 8 + 2 × 5 = 18 bytes.
 */
fun TapStreamReader.readTapnpassProtocolConfiguration(): TapnpassProtocolConfiguration {
  val _modbus = readTapnpassProtocolConfigurationModbus()
  val _serial = readTapnpassProtocolConfigurationSerial()
  val _usb = readTapnpassProtocolConfigurationUsb()
  return TapnpassProtocolConfiguration(
    modbus = _modbus,
    serial = _serial,
    usb = _usb
  )
}

fun TapStreamReader.readTapnpassProtocolConfigurationModbus(): TapnpassProtocolConfiguration.Modbus {
   val _slave = readUnsigned1() // 8
    // These three bits are discarded, and the writer advances three bits at the same spot.
    readBits(3) // 3
    val _offsetFirstRegister = readBoolean(1) // 1
  return TapnpassProtocolConfiguration.Modbus(
    slave = _slave,
    offsetFirstRegister = _offsetFirstRegister
  )
}

fun TapStreamReader.readTapnpassProtocolConfigurationSerial(): TapnpassProtocolConfiguration.Serial {
   // The 20-bit field caps the baud rate at 2^20 − 1 = 1,048,575.
   val _baudRate = readBits(20) // 20
    val _identification = readBoolean(1) // 1
    // This unnamed bit and the one after ledStatus are read and dropped; the writer uses
    // forwardBits(1) at both positions.
    readBoolean(1) // 1
    val _ledStatus = readBoolean(1) // 1
    readBoolean(1) // 1
    // These widths (4, 2, 4, 2, 4, 4) must match those passed to the writeSerialSettings* calls in
    // the serial writer.
    val _physicalPort = readSerialSettingsPhysicalPort(4) // 4
    val _stopBits = readSerialSettingsStopBits(2) // 2
    val _bitParity = readSerialSettingsBitParity(4) // 4
    val _dataBits = readSerialSettingsDataBits(2) // 2
    val _handshakeDelimiter = readSerialSettingsHandshakeDelimiter(4) // 4
    val _hardwareFlowControl = readSerialSettingsHardwareFlowControl(4) // 4
    val _timeout = readUnsigned1() // 8
  return TapnpassProtocolConfiguration.Serial(
    baudRate = _baudRate,
    identification = _identification,
    ledStatus = _ledStatus,
    physicalPort = _physicalPort,
    stopBits = _stopBits,
    bitParity = _bitParity,
    dataBits = _dataBits,
    handshakeDelimiter = _handshakeDelimiter,
    hardwareFlowControl = _hardwareFlowControl,
    timeout = _timeout
  )
}

fun TapStreamReader.readTapnpassProtocolConfigurationUsb(): TapnpassProtocolConfiguration.Usb {
  val _aliases = mutableListOf<TapnpassProtocolConfiguration.UsbAlias>()
  // No count is stored, so aliases are read until end of stream; an empty remainder yields an
  // empty list.
  while(!isEof) {
    val _item = readTapnpassProtocolConfigurationUsbAlias()
    _aliases.add(_item)
  }
  return TapnpassProtocolConfiguration.Usb(
    aliases = _aliases
  )
}

/**
 * Each alias is 5 bytes: pid, then vid, then a one-byte equ.
 */
fun TapStreamReader.readTapnpassProtocolConfigurationUsbAlias(): TapnpassProtocolConfiguration.UsbAlias {
   val _pid = readUnsigned2() // uint 16
   val _vid = readUnsigned2() // uint 16
   val _equ = readUnsigned1() // uint 8
  return TapnpassProtocolConfiguration.UsbAlias(
    pid = _pid,
    vid = _vid,
    equ = _equ
  )
}

/**
 * The block is 68 bytes: header 8, state 4, uart 8, usb 8, current 4, com 8, battery 4 and intern
 * 24. current and battery stay as raw 4-byte arrays.
 */
fun TapStreamReader.readAdpStats(): AdpStats {
   val _header = readAdpStatsHeader()
    val _state = readAdpStatsState()
    val _uart = readAdpStatsUart()
    val _usb = readAdpStatsUsb()
    val _current = readBytes(4)
    val _com = readAdpStatsCom()
    val _battery = readBytes(4)
    val _intern = readAdpStatsIntern()
  return AdpStats(
    header = _header,
    state = _state,
    uart = _uart,
    usb = _usb,
    current = _current,
    com = _com,
    battery = _battery,
    intern = _intern
  )
}

fun TapStreamReader.readAdpStatsHeader(): AdpStats.Header {
   // The two reserved bytes and the two errorAddr bytes are not kept in the model, and the writer
   // emits forwardBits(16) for each, so errorAddr does not round-trip.
   val _reserved = readBytes(2)
    val _version = readAdpStatsVersion()
   val _errorCode = readUnsigned1() // uint 8
   val _errorAddr = readBytes(2)
  return AdpStats.Header(
    version = _version,
    errorCode = _errorCode
  )
}

fun TapStreamReader.readAdpStatsVersion(): AdpStats.Version {
   val _major = readUnsigned1() // uint 8
   val _minor = readUnsigned1() // uint 8
   val _patch = readUnsigned1() // uint 8
  return AdpStats.Version(
    major = _major,
    minor = _minor,
    patch = _patch
  )
}

/**
 * Intern is 4 + 4 + 5 × 2 + 2 + 4 = 24 bytes, and every field stays a raw byte array.
 */
fun TapStreamReader.readAdpStatsIntern(): AdpStats.Intern {
   val _time = readBytes(4) // bytes
   val _nbBoots = readBytes(4)
   val _nbShutdown = readBytes(2)
   val _nbAdpFault = readBytes(2)
   val _nbAdpMemFault = readBytes(2)
   val _nbAdpBusFault = readBytes(2)
   val _nbAdpUsageFault = readBytes(2)
   val _reserved = readBytes(2)
   val _temperature = readBytes(4)
  return AdpStats.Intern(
    time = _time,
    nbBoots = _nbBoots,
    nbShutdown = _nbShutdown,
    nbAdpFault = _nbAdpFault,
    nbAdpMemFault = _nbAdpMemFault,
    nbAdpBusFault = _nbAdpBusFault,
    nbAdpUsageFault = _nbAdpUsageFault,
    temperature = _temperature
  )
}

fun TapStreamReader.readAdpStatsState(): AdpStats.State {
   // The flag is the eighth bit after seven reserved bits, and three reserved bytes follow, giving
   // 4 bytes in all; the writer mirrors this with 7 + 1 + 24 bits.
   val _reserved = readBits(7) // 7
    val _usbDisconnected = readBoolean(1) // 1
     val _reserved1 = readBytes(3)
  return AdpStats.State(
    usbDisconnected = _usbDisconnected
  )
}

fun TapStreamReader.readAdpStatsUart(): AdpStats.Uart {
   // Seven one-byte counters (each 0–255) and one reserved byte make 8 bytes.
   val _nbPartityError = readUnsigned1() // uint 8
   val _nbNoiseError = readUnsigned1() // uint 8
   val _nbFrameError = readUnsigned1() // uint 8
   val _nbDmaError = readUnsigned1() // uint 8
   val _nbTxError = readUnsigned1() // uint 8
   val _nbRxError = readUnsigned1() // uint 8
   val _nbOverRun = readUnsigned1() // uint 8
   val _reserved = readUnsigned1() // uint 8
  return AdpStats.Uart(
    nbPartityError = _nbPartityError,
    nbNoiseError = _nbNoiseError,
    nbFrameError = _nbFrameError,
    nbDmaError = _nbDmaError,
    nbTxError = _nbTxError,
    nbRxError = _nbRxError,
    nbOverRun = _nbOverRun
  )
}

fun TapStreamReader.readAdpStatsUsb(): AdpStats.Usb {
   // Six one-byte counters and two reserved bytes make 8 bytes.
   val _nbFail = readUnsigned1() // uint 8
   val _nbTimeout = readUnsigned1() // uint 8
   val _nbError = readUnsigned1() // uint 8
   val _nbUnknownClass = readUnsigned1() // uint 8
   val _nbDisconnect = readUnsigned1() // uint 8
   val _nbOff = readUnsigned1() // uint 8
   val _reserved = readBytes(2)
  return AdpStats.Usb(
    nbFail = _nbFail,
    nbTimeout = _nbTimeout,
    nbError = _nbError,
    nbUnknownClass = _nbUnknownClass,
    nbDisconnect = _nbDisconnect,
    nbOff = _nbOff
  )
}

/**
 * Three counters and a reserved byte are followed by a 4-byte raw nbComAdp, making 8 bytes.
 */
fun TapStreamReader.readAdpStatsCom(): AdpStats.Com {
   val _txBufferOverRun = readUnsigned1() // uint 8
   val _rxBufferOverRun = readUnsigned1() // uint 8
   val _nbErrorSettings = readUnsigned1() // uint 8
   val _reserved = readUnsigned1() // uint 8
   val _nbComAdp = readBytes(4)
  return AdpStats.Com(
    txBufferOverRun = _txBufferOverRun,
    rxBufferOverRun = _rxBufferOverRun,
    nbErrorSettings = _nbErrorSettings,
    nbComAdp = _nbComAdp
  )
}

/**
 * A request is 4 bytes: a 16-bit command code, then a 16-bit parameter.
 */
fun TapStreamReader.readAdpControlIn(): AdpControlIn {
   val _command = readAdpControlInCommand(16)
   val _param = readUnsigned2() // uint 16
  return AdpControlIn(
    command = _command,
    param = _param
  )
}

/**
 * The default width is 8, but readAdpControlIn passes 16. The raw bits are read as an Int,
 * converted to UInt and mapped through Command.from.
 */
fun TapStreamReader.readAdpControlInCommand(bitSize: Int = 8): AdpControlIn.Command {
    return AdpControlIn.Command.from(readBitsInt(bitSize).toUInt())
}

/**
 * The second field is read into _value but stored in the model's param property.
 */
fun TapStreamReader.readAdpControlOut(): AdpControlOut {
   val _resultCode = readAdpControlOutResultCode(16)
   val _value = readUnsigned2() // uint 16
  return AdpControlOut(
    resultCode = _resultCode,
    param = _value
  )
}

/**
 * Same as the command reader: the default width is 8, but readAdpControlOut passes 16.
 */
fun TapStreamReader.readAdpControlOutResultCode(bitSize: Int = 8): AdpControlOut.ResultCode {
    return AdpControlOut.ResultCode.from(readBitsInt(bitSize).toUInt())
}

/**
 * Every writer returns this so calls can be chained. Sections are written in the reader's order.
 */
fun TapStreamWriter.writeTapnpassProtocolConfiguration(
  model: TapnpassProtocolConfiguration
): TapStreamWriter {
    writeTapnpassProtocolConfigurationModbus(model.modbus)
    writeTapnpassProtocolConfigurationSerial(model.serial)
    writeTapnpassProtocolConfigurationUsb(model.usb)
    return this
}

fun TapStreamWriter.writeTapnpassProtocolConfigurationModbus(
  model: TapnpassProtocolConfiguration.Modbus
): TapStreamWriter {
    writeUnsigned1(model.slave)
    forwardBits(3)
    writeBoolean(model.offsetFirstRegister, 1)
    return this
}

fun TapStreamWriter.writeTapnpassProtocolConfigurationSerial(
  model: TapnpassProtocolConfiguration.Serial
): TapStreamWriter {
    // The baud rate takes 20 bits, matching readBits(20) in the serial reader.
    writeBits(model.baudRate,20)
    writeBoolean(model.identification, 1)
    // These two one-bit skips match the unnamed bits that the reader drops.
    forwardBits(1)
    writeBoolean(model.ledStatus, 1)
    forwardBits(1)
    writeSerialSettingsPhysicalPort(model.physicalPort,4)
    writeSerialSettingsStopBits(model.stopBits,2)
    writeSerialSettingsBitParity(model.bitParity,4)
    writeSerialSettingsDataBits(model.dataBits,2)
    writeSerialSettingsHandshakeDelimiter(model.handshakeDelimiter,4)
    writeSerialSettingsHardwareFlowControl(model.hardwareFlowControl,4)
    writeUnsigned1(model.timeout)
    return this
}

fun TapStreamWriter.writeTapnpassProtocolConfigurationUsb(
  model: TapnpassProtocolConfiguration.Usb
): TapStreamWriter {
  // Aliases are written back to back with no count, because the reader stops only at end of
  // stream.
  for(alias in model.aliases) {
    writeTapnpassProtocolConfigurationUsbAlias(alias)
  }
    return this
}

fun TapStreamWriter.writeTapnpassProtocolConfigurationUsbAlias(
  model: TapnpassProtocolConfiguration.UsbAlias
): TapStreamWriter {
    writeUnsigned2(model.pid)
    writeUnsigned2(model.vid)
    writeUnsigned1(model.equ)
    return this
}

fun TapStreamWriter.writeAdpStats(
  model: AdpStats
): TapStreamWriter {
    writeAdpStatsHeader(model.header)
    writeAdpStatsState(model.state)
    writeAdpStatsUart(model.uart)
    writeAdpStatsUsb(model.usb)
    // current and battery are written with an explicit length of 4, matching readBytes(4) on
    // input.
    writeBytes(model.current, 4)
    writeAdpStatsCom(model.com)
    writeBytes(model.battery, 4)
    writeAdpStatsIntern(model.intern)
    return this
}

fun TapStreamWriter.writeAdpStatsHeader(
  model: AdpStats.Header
): TapStreamWriter {
    // Two 16-bit skips take the place of the reserved bytes and errorAddr, with version and
    // errorCode in between.
    forwardBits(16)
    writeAdpStatsVersion(model.version)
    writeUnsigned1(model.errorCode)
    forwardBits(16)
    return this
}

fun TapStreamWriter.writeAdpStatsVersion(
  model: AdpStats.Version
): TapStreamWriter {
    writeUnsigned1(model.major)
    writeUnsigned1(model.minor)
    writeUnsigned1(model.patch)
    return this
}

fun TapStreamWriter.writeAdpStatsIntern(
  model: AdpStats.Intern
): TapStreamWriter {
    writeBytes(model.time, 4)
    writeBytes(model.nbBoots, 4)
    writeBytes(model.nbShutdown, 2)
    writeBytes(model.nbAdpFault, 2)
    writeBytes(model.nbAdpMemFault, 2)
    writeBytes(model.nbAdpBusFault, 2)
    writeBytes(model.nbAdpUsageFault, 2)
    // These 16 bits are the reserved pair between nbAdpUsageFault and temperature.
    forwardBits(16)
    writeBytes(model.temperature, 4)
    return this
}

fun TapStreamWriter.writeAdpStatsState(
  model: AdpStats.State
): TapStreamWriter {
    forwardBits(7)
    writeBoolean(model.usbDisconnected, 1)
    // These 24 bits are the three reserved bytes after the flag byte.
    forwardBits(24)
    return this
}

fun TapStreamWriter.writeAdpStatsUart(
  model: AdpStats.Uart
): TapStreamWriter {
    writeUnsigned1(model.nbPartityError)
    writeUnsigned1(model.nbNoiseError)
    writeUnsigned1(model.nbFrameError)
    writeUnsigned1(model.nbDmaError)
    writeUnsigned1(model.nbTxError)
    writeUnsigned1(model.nbRxError)
    writeUnsigned1(model.nbOverRun)
    // This is the eighth, reserved byte of the UART section.
    forwardBits(8)
    return this
}

fun TapStreamWriter.writeAdpStatsUsb(
  model: AdpStats.Usb
): TapStreamWriter {
    writeUnsigned1(model.nbFail)
    writeUnsigned1(model.nbTimeout)
    writeUnsigned1(model.nbError)
    writeUnsigned1(model.nbUnknownClass)
    writeUnsigned1(model.nbDisconnect)
    writeUnsigned1(model.nbOff)
    // These are the two reserved bytes that bring the USB section to 8 bytes.
    forwardBits(16)
    return this
}

fun TapStreamWriter.writeAdpStatsCom(
  model: AdpStats.Com
): TapStreamWriter {
    writeUnsigned1(model.txBufferOverRun)
    writeUnsigned1(model.rxBufferOverRun)
    writeUnsigned1(model.nbErrorSettings)
    // A reserved byte sits between nbErrorSettings and the 4-byte nbComAdp.
    forwardBits(8)
    writeBytes(model.nbComAdp, 4)
    return this
}

fun TapStreamWriter.writeAdpControlIn(
  model: AdpControlIn
): TapStreamWriter {
    // The width 16 must equal the one used in readAdpControlIn; leaving the default of 8 would
    // shift the parameter that follows.
    writeAdpControlInCommand(model.command, 16)
    writeUnsigned2(model.param)
    return this
}

fun TapStreamWriter.writeAdpControlInCommand(
  model: AdpControlIn.Command,
  bitSize: Int = 8
): TapStreamWriter {
    // The enum's rawValue is written in bitSize bits.
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeAdpControlOut(
  model: AdpControlOut
): TapStreamWriter {
    // The width 16 must match readAdpControlOut, for the same reason as the request.
    writeAdpControlOutResultCode(model.resultCode, 16)
    writeUnsigned2(model.param)
    return this
}

fun TapStreamWriter.writeAdpControlOutResultCode(
  model: AdpControlOut.ResultCode,
  bitSize: Int = 8
): TapStreamWriter {
    // The result code's rawValue is written in bitSize bits.
    writeBits(model.rawValue, bitSize)
    return this
}
