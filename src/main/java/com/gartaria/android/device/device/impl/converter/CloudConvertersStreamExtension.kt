/*
 * Reads and writes a CloudPlatform as a bit field of bitSize bits, 8 by default, which lets it sit
 * inside packed structures.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.CloudPlatform

fun TapStreamReader.readCloudPlatform(bitSize: Int = 8): CloudPlatform {
    // The bits are read as an Int and turned into UInt before CloudPlatform.from is called.
    return CloudPlatform.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamWriter.writeCloudPlatform(model: CloudPlatform, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}
