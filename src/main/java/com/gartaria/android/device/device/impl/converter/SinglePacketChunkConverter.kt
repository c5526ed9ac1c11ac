/*
 * Converts SinglePacketChunk to and from bytes for both the stream-level and the body-level
 * converter interfaces. The field layout comes from the readSinglePacketChunk and
 * writeSinglePacketChunk stream extensions.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.SinglePacketChunk

open class SinglePacketChunkConverter :
        StreamConverter<SinglePacketChunk>,
        BodyConverter<SinglePacketChunk> {

  override fun encode(model: SinglePacketChunk, stream: TapStreamWriter) = stream.apply {
    writeSinglePacketChunk(model)
  }

  override fun decode(stream: TapStreamReader): SinglePacketChunk = stream.readSinglePacketChunk()

  /**
   * Wraps the whole body in a fresh reader, so decoding starts at its first byte.
   */
  override fun decode(rawBodyData: ByteArray): SinglePacketChunk = decode(TapStreamReader(rawBodyData))

  /**
   * Encodes into a new, empty writer and returns the bytes it has collected.
   */
  override fun encode(model: SinglePacketChunk): ByteArray = encode(model, TapStreamWriter()).toBytes()

  companion object {
    var _instance: SinglePacketChunkConverter? = null
    // Creates the converter on the first call and returns the same one while _instance stays set.
    fun instance(): SinglePacketChunkConverter {
      if (_instance == null) {
        _instance = SinglePacketChunkConverter()
      }
      return _instance!!
    }
  }
}
