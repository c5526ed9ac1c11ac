/*
 * Encodes a LowPowerOptimizationLevel as a single unsigned value that is read with readUnsigned1
 * and written with writeU1, mapped through the level's from function and rawValue property.
 * Message bodies go through the byte-array overloads, which build a TapStreamReader or
 * TapStreamWriter and hand it to the stream overloads.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.LowPowerOptimizationLevel

open class LowPowerOptimizationLevelConverter :
    StreamConverter<LowPowerOptimizationLevel>,
    BodyConverter<LowPowerOptimizationLevel> {
  companion object {
    var _instance: LowPowerOptimizationLevelConverter? = null

    /**
     * Lazily creates one shared converter and hands the same instance back on later calls.
     */
    fun instance(): LowPowerOptimizationLevelConverter {
      if (LowPowerOptimizationLevelConverter._instance == null) {
        LowPowerOptimizationLevelConverter._instance = LowPowerOptimizationLevelConverter()
      }
      return LowPowerOptimizationLevelConverter._instance!!
    }
  }

  /**
   * Converts device raw data to [LowPowerOptimizationLevel]
   *
   * @param stream [TapStreamReader]
   * @return [LowPowerOptimizationLevel]
   */
  override fun decode(stream: TapStreamReader): LowPowerOptimizationLevel {
    val rawValue = stream.readUnsigned1()
    // The level is rebuilt from the raw number, and encode writes its rawValue back, so a level
    // that has been decoded is written back as the same raw number.
    return LowPowerOptimizationLevel.from(rawValue)
  }

  /**
   * Writes [LowPowerOptimizationLevel] to [stream]
   * @param model [LowPowerOptimizationLevel]
   * @param stream [TapStreamWriter]
   * @return [TapStreamWriter] with updated data
   */
  override fun encode(
    model: LowPowerOptimizationLevel,
    stream: TapStreamWriter
  ): TapStreamWriter {
    stream.writeU1(model.rawValue)
    return stream
  }

  override fun decode(rawBodyData: ByteArray): LowPowerOptimizationLevel {
    return decode(stream = TapStreamReader(rawBodyData))
  }

  /**
   * Returns only this one value's bytes, since the writer starts empty.
   */
  override fun encode(model: LowPowerOptimizationLevel): ByteArray {
    return encode(model, stream = TapStreamWriter()).toBytes()
  }
}
