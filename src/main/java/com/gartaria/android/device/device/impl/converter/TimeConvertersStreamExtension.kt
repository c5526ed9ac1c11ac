/*
 * Extension functions that move LocalTime through the tap streams as nine unsigned 4-byte fields,
 * 36 bytes in all, in one fixed order shared by reader and writer.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.LocalTime

fun TapStreamReader.readLocalTime():LocalTime {
  // Kotlin evaluates named arguments in the order written, so these reads run top to bottom;
  // reordering them changes the layout.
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
  writeUnsigned4(model.seconds)
  writeUnsigned4(model.minutes)
  writeUnsigned4(model.hours)
  writeUnsigned4(model.dayOfMonth)
  writeUnsigned4(model.month)
  writeUnsigned4(model.year)
  writeUnsigned4(model.dayOfWeek)
  writeUnsigned4(model.dayOfYear)
  writeUnsigned4(model.isdst)
  return this
}
