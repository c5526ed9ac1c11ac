/*
 * Reads and writes DataLogOption as a 16-bit field: six skipped bits, security, qos, five skipped
 * bits, then log-on-change, rolling mode and autorun.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.DataLogOption

fun TapStreamReader.readDataLogOption(): DataLogOption {
    // unused bits
    this.readBits(6)
    val security = this.readBoolean(1)
    val qos = this.readBoolean(1)
    // unused bits
    this.readBits(5)
    val loc = this.readBoolean(1)
    val rm = this.readBoolean(1)
    val autorun = this.readBoolean(1)
    // Values are passed by position; the writer takes loc and rm from logOnChange and rollingMode,
    // so the two orders must match.
    return DataLogOption(security, qos, loc, rm, autorun)
}

fun TapStreamWriter.writeDataLogOption(model: DataLogOption): TapStreamWriter {
    this.forwardBits(6)
    this.writeBoolean(model.security, 1)
    this.writeBoolean(model.qos, 1)
    this.forwardBits(5)
    this.writeBoolean(model.logOnChange, 1)
    this.writeBoolean(model.rollingMode, 1)
    this.writeBoolean(model.autorun, 1)
    return this
}
