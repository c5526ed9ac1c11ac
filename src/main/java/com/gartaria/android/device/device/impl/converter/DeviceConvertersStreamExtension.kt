/*
 * Reads and writes AvailablePowerSource as a raw bit field that is 8 bits wide unless bitSize says
 * otherwise; the reader and the writer must be given the same width.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.AvailablePowerSource

fun TapStreamReader.readAvailablePowerSource(bitSize: Int = 8): AvailablePowerSource {
    return AvailablePowerSource.from(this.readBitsInt(bitSize).toUInt())
}

fun TapStreamWriter.writeAvailablePowerSource(model: AvailablePowerSource, bitSize: Int = 8): TapStreamWriter {
    this.writeBits(model.rawValue, bitSize)
    return this
}
