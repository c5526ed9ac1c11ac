package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.ByteBufferStreamWriter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.LocalTime

/**
 * Reads nine unsigned 4-byte fields, 36 bytes in all, from seconds through isdst. writeLocalTime
 * must use the same order.
 */
fun TapStreamReader.readLocalTime():LocalTime {
  return LocalTime(
    seconds = this.readUnsigned4(),
    minutes = this.readUnsigned4(),
    hours = this.readUnsigned4(),
    dayOfMonth = this.readUnsigned4(),
    month = this.readUnsigned4(),
    year = this.readUnsigned4(),
    dayOfWeek = this.readUnsigned4(),
    dayOfYear = this.readUnsigned4(),
    isdst = this.readUnsigned4()
  )
}

fun TapStreamWriter.writeLocalTime(model: LocalTime): TapStreamWriter {
  // This cast throws ClassCastException unless the writer is a ByteBufferStreamWriter, the type
  // that provides writeUnsigned4.
  val writer = this as ByteBufferStreamWriter
  writer.writeUnsigned4(model.seconds)
  writer.writeUnsigned4(model.minutes)
  writer.writeUnsigned4(model.hours)
  writer.writeUnsigned4(model.dayOfMonth)
  writer.writeUnsigned4(model.month)
  writer.writeUnsigned4(model.year)
  writer.writeUnsigned4(model.dayOfWeek)
  writer.writeUnsigned4(model.dayOfYear)
  writer.writeUnsigned4(model.isdst)
  return this
}
