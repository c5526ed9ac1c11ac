/*
 * Carries TargetProtocol on the wire as one unsigned byte: encode writes rawValue, decode passes
 * the byte read to TargetProtocol.from, and the ByteArray overloads wrap these in a fresh reader
 * or writer.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.TargetProtocol

class TargetProtocolConverter : StreamConverter<TargetProtocol>, BodyConverter<TargetProtocol> {
  override fun decode(stream: TapStreamReader): TargetProtocol {
    return TargetProtocol.from(stream.readUnsigned1())
  }

  override fun encode(model: TargetProtocol, stream: TapStreamWriter): TapStreamWriter {
    // writeU1 here pairs with readUnsigned1 in decode; changing either width alone would shift
    // every field that follows in a shared stream.
    stream.writeU1(model.rawValue);
    return stream;
  }

  override fun decode(rawBodyData: ByteArray): TargetProtocol {
    val stream = TapStreamReader(rawBodyData)
    return this.decode(stream)
  }

  override fun encode(model: TargetProtocol): ByteArray {
    val writer = TapStreamWriter()
    this.encode(model, writer)
    return writer.toBytes()
  }

  companion object {
    var _instance: TargetProtocolConverter? = null
    fun instance(): TargetProtocolConverter {
      if (_instance == null) {
        _instance = TargetProtocolConverter()
      }
      return _instance!!
    }
  }
}
