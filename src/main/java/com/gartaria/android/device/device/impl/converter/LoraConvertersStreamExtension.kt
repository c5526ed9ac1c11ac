/*
 * Reads and writes the five LoraConfig flags as booleans in one fixed order, each with the width
 * argument 1.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.LoraConfig

internal fun TapStreamReader.readLoraConfig(): LoraConfig {
  return LoraConfig(
      classA = this.readBoolean(1),
      classB = this.readBoolean(1),
      classC = this.readBoolean(1),
      dataLoggingEnabled = this.readBoolean(1),
      singlePacketEnabled = this.readBoolean(1)
  )
}

/**
 * Must keep the exact order used by readLoraConfig, because swapping two writes would make the
 * reader assign each flag to the wrong field.
 */
internal fun TapStreamWriter.writeLoraConfig(
  model: LoraConfig
): TapStreamWriter {
  this.writeBoolean(model.classA, 1)
  this.writeBoolean(model.classB, 1)
  this.writeBoolean(model.classC, 1)
  this.writeBoolean(model.dataLoggingEnabled, 1)
  this.writeBoolean(model.singlePacketEnabled, 1)
  return this
}
