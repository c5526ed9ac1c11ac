/*
 * Reads and writes GPIOMode as a bit field of chosen width, 8 bits by default, letting it share
 * bytes with neighbouring fields.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.GPIOMode

fun TapStreamReader.readGPIOMode(bitSize: Int = 8): GPIOMode {
    // The bits are read as an Int and turned into UInt before the GPIOMode lookup.
    val rawValue = this.readBitsInt(bitSize).toUInt()
    return GPIOMode.from(rawValue)
}


fun TapStreamWriter.writeGPIOMode(model: GPIOMode, bitSize: Int = 8): TapStreamWriter {
    this.writeBits(model.rawValue, bitSize)
    return this
}
