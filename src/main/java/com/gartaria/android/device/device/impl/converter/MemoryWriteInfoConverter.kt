/*
 * Translates MemoryWriteInfo to and from device bytes through the readMemoryWriteInfo and
 * writeMemoryWriteInfo stream extensions. Whole message bodies enter through the byte-array
 * methods, which create a TapStreamReader or an empty TapStreamWriter and call the stream methods.
 * The companion keeps one converter that is built lazily.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.MemoryWriteInfo

open class MemoryWriteInfoConverter :
    StreamConverter<MemoryWriteInfo>,
    BodyConverter<MemoryWriteInfo> {
  companion object {
    var _instance: MemoryWriteInfoConverter? = null
    /**
     * Creates the converter on first use and reuses it afterwards.
     */
    fun instance(): MemoryWriteInfoConverter {
      if (_instance == null) {
        _instance = MemoryWriteInfoConverter()
      }
      return _instance!!
    }
  }

  /**
   * Converts device raw data to [MemoryWriteInfo]
   * @param stream [TapStreamReader]
   * @return [MemoryWriteInfo]
   */
  override fun decode(stream: TapStreamReader): MemoryWriteInfo {
    return stream.readMemoryWriteInfo()
  }

  /**
   * Writes [MemoryWriteInfo] to [stream]
   * @param model [MemoryWriteInfo]
   * @param stream [TapStreamWriter]
   */
  override fun encode(model: MemoryWriteInfo, stream: TapStreamWriter)
      : TapStreamWriter {
    stream.writeMemoryWriteInfo(model)
    return stream
  }

  override fun decode(rawBodyData: ByteArray): MemoryWriteInfo {
    return decode(stream = TapStreamReader(rawBodyData))
  }

  /**
   * toBytes is taken from the writer returned by the stream encode, which is the same fresh writer
   * passed in.
   */
  override fun encode(model: MemoryWriteInfo): ByteArray {
    return encode(model, stream = TapStreamWriter()).toBytes()
  }
}
