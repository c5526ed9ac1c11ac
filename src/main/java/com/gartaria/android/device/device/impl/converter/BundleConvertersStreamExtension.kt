/*
 * Reads and writes ReadWriteRights in one fixed order: a header byte, then a group id, then 6
 * reserved bits, then the write flag and the read flag.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.core.kaitai.toInt
import com.gartaria.android.device.device.impl.model.ReadWriteRights

fun TapStreamReader.readReadWriteRights(): ReadWriteRights {
  val header = readUnsigned1()
  // The group id width depends on the header. A header of 0x61 means 2 bytes, and any other header
  // means 1, so the record is 4 or 3 bytes long.
  val groupId = readUnsigned(if (toInt(header) == 0x61) 2 else 1)
  // reserved bits
  readBits(6)
  val write = readBoolean(1)
  val read = readBoolean(1)
  return ReadWriteRights(
    header,
    groupId,
    write,
    read,
  )
}

fun TapStreamWriter.writeReadWriteRights(model: ReadWriteRights): TapStreamWriter {
  writeUnsigned1(model.header)
  writeUnsigned(model.groupId, if (toInt(model.header) == 0x61) 2 else 1)
  // Skips the 6 reserved bits so that the two flags end up at the bit positions the reader
  // expects.
  forwardBits(6)
  writeBoolean(model.write, 1)
  writeBoolean(model.read, 1)
  return this
}
