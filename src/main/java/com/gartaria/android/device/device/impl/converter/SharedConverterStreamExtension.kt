/*
 * Read and write functions for the stream's host protocol, target protocol, variable format,
 * special feature and version fields. Each reader has a matching writer that must use the same bit
 * width and field order, so that a written value reads back unchanged. Enum-like fields are read
 * as raw bits, widened with toUInt and mapped through their type's from function. Writers emit
 * rawValue and return the writer, so calls can be chained.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.HostProtocol
import com.gartaria.android.device.device.impl.model.SpecialFeature
import com.gartaria.android.device.device.impl.model.TapVersion
import com.gartaria.android.device.device.impl.model.TargetProtocol
import com.gartaria.android.device.device.impl.model.VariableFormat

/**
 * Host protocol defaults to a 16-bit field, while the other enum fields default to 8 bits; a
 * caller that overrides bitSize must pass the same value to writeHostProtocol.
 */
fun TapStreamReader.readHostProtocol(bitSize: Int = 16) =
        HostProtocol.from(readBitsInt(bitSize).toUInt())

fun TapStreamReader.readTargetProtocol(bitSize: Int = 8) =
        TargetProtocol.from(readBitsInt(bitSize).toUInt())

fun TapStreamReader.readVariableFormat(bitSize: Int = 8) =
        VariableFormat.from(readBitsInt(bitSize).toUInt())

fun TapStreamReader.readSpecialFeature(bitSize: Int = 8) =
    SpecialFeature.from(readBitsInt(bitSize).toUInt())

/**
 * Reads major and minor with readUnsigned1 and then patch with readUnsigned2; writeTapVersion
 * keeps this exact order.
 */
fun TapStreamReader.readTapVersion(): TapVersion {
  val major = readUnsigned1()
  val minor = readUnsigned1()
  val patch = readUnsigned2()
  return TapVersion(major, minor, patch)
}

fun TapStreamWriter.writeHostProtocol(model: HostProtocol, bitSize: Int = 16): TapStreamWriter {
  writeBits(model.rawValue, bitSize)
  return this
}

fun TapStreamWriter.writeTargetProtocol(model: TargetProtocol, bitSize: Int = 8): TapStreamWriter {
  writeBits(model.rawValue, bitSize)
  return this
}

fun TapStreamWriter.writeVariableFormat(model: VariableFormat, bitSize: Int = 8): TapStreamWriter {
  writeBits(model.rawValue, bitSize)
  return this
}

fun TapStreamWriter.writeSpecialFeature(model: SpecialFeature, bitSize: Int = 8): TapStreamWriter {
  writeBits(model.rawValue, bitSize)
  return this
}

fun TapStreamWriter.writeTapVersion(model: TapVersion): TapStreamWriter {
  writeUnsigned1(model.major)
  writeUnsigned1(model.minor)
  writeUnsigned2(model.patch)
  return this
}
