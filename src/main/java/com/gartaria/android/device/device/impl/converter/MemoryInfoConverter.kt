/*
 * Converts MemoryInfo between its device byte form and the model, with readMemoryInfo and
 * writeMemoryInfo defining the layout. The stream methods let it take part in a larger message
 * through a shared reader or writer, while the byte-array methods handle a complete body by
 * wrapping it in a new TapStreamReader or TapStreamWriter.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.MemoryInfo

open class MemoryInfoConverter : StreamConverter<MemoryInfo>,
    BodyConverter<MemoryInfo> {
  companion object {
    var _instance: MemoryInfoConverter? = null

    fun instance(): MemoryInfoConverter {
      if (MemoryInfoConverter._instance == null) {
        MemoryInfoConverter._instance = MemoryInfoConverter()
      }
      return MemoryInfoConverter._instance!!
    }
  }

  /**
   * Converts device raw data to [MemoryInfo]
   *
   * @param stream [TapStreamReader]
   * @return [MemoryInfo]
   */
  override fun decode(stream: TapStreamReader): MemoryInfo {
    return stream.readMemoryInfo()
  }

  /**
   * Writes [model] to [stream]
   * @param model [MemoryInfo]
   * @param stream [TapStreamWriter]
   */
  override fun encode(
    model: MemoryInfo,
    stream: TapStreamWriter
  ): TapStreamWriter {
    // Writes into the caller's writer and returns that same writer for further writes.
    stream.writeMemoryInfo(model)
    return stream
  }

  override fun decode(rawBodyData: ByteArray): MemoryInfo {
    return decode(TapStreamReader(rawBodyData))
  }

  override fun encode(model: MemoryInfo): ByteArray {
    return encode(model, TapStreamWriter()).toBytes()
  }

}
