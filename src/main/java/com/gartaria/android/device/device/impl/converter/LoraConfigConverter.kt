/*
 * Maps a LoraConfig to and from its device encoding, and leaves the field layout to readLoraConfig
 * and writeLoraConfig. The byte-array methods used for message bodies wrap the input in a new
 * TapStreamReader or TapStreamWriter and route through the stream methods, so both paths share one
 * layout.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.LoraConfig

open class LoraConfigConverter : StreamConverter<LoraConfig>,
    BodyConverter<LoraConfig> {
  companion object {
    var _instance: LoraConfigConverter? = null

    fun instance(): LoraConfigConverter {
      if (LoraConfigConverter._instance == null) {
        LoraConfigConverter._instance = LoraConfigConverter()
      }
      return LoraConfigConverter._instance!!
    }

  }
  /**
   * Converts device raw data to [LoraConfig]
   *
   * @param stream
   */
  override fun decode(stream: TapStreamReader): LoraConfig {
    return stream.readLoraConfig()
  }

  /**
   * Writes [model] to [stream]
   *
   * @param model
   * @param stream
   */
  override fun encode(model: LoraConfig, stream: TapStreamWriter): TapStreamWriter {
    // Returns the same writer it received so callers can keep appending further fields after the
    // config.
    stream.writeLoraConfig(model)
    return stream
  }

  override fun decode(rawBodyData: ByteArray): LoraConfig {
    return decode(TapStreamReader(rawBodyData))
  }

  override fun encode(model: LoraConfig): ByteArray {
    return encode(model, TapStreamWriter()).toBytes()
  }

}
