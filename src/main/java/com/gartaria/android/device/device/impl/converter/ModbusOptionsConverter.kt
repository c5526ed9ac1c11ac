/*
 * Handles the device encoding of ModbusOptions, with readModbusOptions and writeModbusOptions
 * holding the actual layout. Callers with a shared stream use the TapStreamReader and
 * TapStreamWriter methods. Callers holding a full message body use the byte-array methods, which
 * create the stream and delegate, so both paths use the same layout.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.ModbusOptions

open class ModbusOptionsConverter : StreamConverter<ModbusOptions>,
    BodyConverter<ModbusOptions> {
  companion object {
    var _instance: ModbusOptionsConverter? = null

    fun instance(): ModbusOptionsConverter {
      if (ModbusOptionsConverter._instance == null) {
        ModbusOptionsConverter._instance = ModbusOptionsConverter()
      }
      return ModbusOptionsConverter._instance!!
    }
  }

  /**
   * Converts device raw data to [ModbusOptions]
   *
   * @param stream
   */
  override fun decode(stream: TapStreamReader): ModbusOptions {
    return stream.readModbusOptions()
  }

  /**
   * Writes [model] to [stream]
   *
   * @param model
   * @param stream
   */
  override fun encode(
    model: ModbusOptions,
    stream: TapStreamWriter
  ): TapStreamWriter {
    stream.writeModbusOptions(model)
    return stream
  }

  /**
   * Builds a new reader over rawBodyData just for this body, so no reader is shared with other
   * decodes.
   */
  override fun decode(rawBodyData: ByteArray): ModbusOptions {
    return decode(TapStreamReader(rawBodyData))
  }

  override fun encode(model: ModbusOptions): ByteArray {
    return encode(model, TapStreamWriter()).toBytes()
  }

}
