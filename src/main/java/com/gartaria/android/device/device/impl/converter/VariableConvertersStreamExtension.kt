/*
 * Extension functions on the stream reader and writer that decode and encode the variable address,
 * type and metadata fields, with each write function mirroring its read counterpart in field order
 * and width. The address is a function code byte, a slave byte and a two-byte address. The type
 * packs a 2-bit domain and a 6-bit data kind into eight bits. The metadata is a name closed by ':'
 * and then a unit string. Write functions return the writer so calls can be chained.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.ModbusVariableAddress
import com.gartaria.android.device.device.impl.model.VariableMeta
import com.gartaria.android.device.device.impl.model.VariableType

/**
 * Field order must match writeModbusVariableAddress: function code, then slave, then address, for
 * four bytes in all.
 */
fun TapStreamReader.readModbusVariableAddress(): ModbusVariableAddress {
    val functionCode = readUnsigned1()
    val slave = readUnsigned1()
    val address = readUnsigned2()
    return ModbusVariableAddress(functionCode, slave, address)
}

/**
 * Domain takes the first 2 bits and data the next 6, so 2 + 6 = 8 bits fill one byte; these widths
 * must match the ones in writeVariableType.
 */
fun TapStreamReader.readVariableType(): VariableType {
    val domain = readVariableTypeDomain(2)
    val data = readVariableTypeData(6)
    return VariableType(domain, data)
}

/**
 * The default width of 8 reads a whole byte, while readVariableType passes 6 so the data kind can
 * share a byte with the domain.
 */
fun TapStreamReader.readVariableTypeData(bitSize: Int = 8): VariableType.Data {
    return VariableType.Data.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readVariableTypeDomain(bitSize: Int = 8): VariableType.Domain {
    return VariableType.Domain.from(readBitsInt(bitSize).toUInt())
}

/**
 * The name is read up to the ':' that writeVariableMeta appends after it, and the unit is the
 * string that follows.
 */
fun TapStreamReader.readVariableMeta(): VariableMeta {
    val name = readStringTerminator(':')
    val unit = readString()
    return VariableMeta(name, unit);
}

fun TapStreamWriter.writeModbusVariableAddress(model: ModbusVariableAddress): TapStreamWriter {
    writeUnsigned1(model.functionCode)
    writeUnsigned1(model.slave)
    writeUnsigned2(model.address)
    return this
}

fun TapStreamWriter.writeVariableType(model: VariableType): TapStreamWriter {
    writeVariableTypeDomain(model.domain, 2)
    writeVariableTypeData(model.data, 6)
    return this
}

fun TapStreamWriter.writeVariableTypeData(model: VariableType.Data, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeVariableTypeDomain(model: VariableType.Domain, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeVariableMeta(model: VariableMeta): TapStreamWriter {
    writeString(model.name + ":")
    writeString(model.unit)
    return this
}
