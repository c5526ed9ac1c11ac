/*
 * Serialises SinglePacket for stream-based and byte-array-based callers. Both byte-array methods
 * wrap their data in a fresh reader or writer and delegate to the stream overloads.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.SinglePacket

open class SinglePacketConverter : StreamConverter<SinglePacket>, BodyConverter<SinglePacket> {
  override fun encode(model: SinglePacket, stream: TapStreamWriter): TapStreamWriter = stream.apply {
    writeSinglePacket(model)
  }

  override fun decode(stream: TapStreamReader): SinglePacket = stream.readSinglePacket()


  /**
   * Decoding begins at offset zero of the given body.
   */
  override fun decode(rawBodyData: ByteArray): SinglePacket = decode(TapStreamReader(rawBodyData))

  /**
   * Returns only the bytes written for this packet, because the writer starts empty.
   */
  override fun encode(model: SinglePacket): ByteArray = encode(model, TapStreamWriter()).toBytes()

  companion object {
    var _instance: SinglePacketConverter? = null

    // Lazily builds one shared converter; if _instance is reset to null, the next call creates a
    // new one.
    fun instance(): SinglePacketConverter {
      if (_instance == null) {
        _instance = SinglePacketConverter()
      }
      return _instance!!
    }
  }
}
