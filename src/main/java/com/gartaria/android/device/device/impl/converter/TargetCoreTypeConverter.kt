/*
 * Maps TargetCoreType to a single unsigned byte and back: the model's rawValue goes out, and
 * TargetCoreType.from rebuilds it on the way in. The ByteArray overloads reuse these stream
 * methods.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.TargetCoreType

class TargetCoreTypeConverter : StreamConverter<TargetCoreType>, BodyConverter<TargetCoreType> {
  override fun decode(stream: TapStreamReader): TargetCoreType {
    // Consumes exactly one byte. rawValue and from must agree for a round trip, e.g. a type
    // written as rawValue 2 is read back through from(2).
    return TargetCoreType.from(stream.readUnsigned1())
  }

  override fun encode(model: TargetCoreType, stream: TapStreamWriter): TapStreamWriter {
    stream.writeU1(model.rawValue);
    return stream;
  }

  override fun decode(rawBodyData: ByteArray): TargetCoreType {
    val stream = TapStreamReader(rawBodyData)
    return this.decode(stream)
  }

  override fun encode(model: TargetCoreType): ByteArray {
    val writer = TapStreamWriter()
    this.encode(model, writer)
    return writer.toBytes()
  }

  companion object {
    var _instance: TargetCoreTypeConverter? = null
    fun instance(): TargetCoreTypeConverter {
      if (_instance == null) {
        _instance = TargetCoreTypeConverter()
      }
      return _instance!!
    }
  }
}
