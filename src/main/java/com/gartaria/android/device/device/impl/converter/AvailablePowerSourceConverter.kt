package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.AvailablePowerSource

/**
 * Maps AvailablePowerSource to and from a single unsigned byte. Decoding reads one byte and passes
 * it to AvailablePowerSource.from, and encoding writes the model's rawValue back as one byte. The
 * byte-array overloads wrap a new reader or writer, and the companion caches one converter.
 */
open class AvailablePowerSourceConverter : StreamConverter<AvailablePowerSource>, BodyConverter<AvailablePowerSource> {
  override fun decode(stream: TapStreamReader): AvailablePowerSource {
    // Reads exactly one byte, so from a body only the first byte is used.
    val tmp = stream.readUnsigned1()
    return AvailablePowerSource.from(tmp)
  }

  override fun encode(model: AvailablePowerSource, stream: TapStreamWriter): TapStreamWriter {
    // Writes rawValue as one byte, mirroring the single-byte read in decode.
    stream.writeU1(model.rawValue)
    return stream
  }

  override fun decode(rawBodyData: ByteArray): AvailablePowerSource {
    return decode(TapStreamReader(rawBodyData))
  }

  override fun encode(model: AvailablePowerSource): ByteArray {
    return encode(model, TapStreamWriter()).toBytes()
  }

  companion object {
    /**
     * Lazily filled by instance(). Because it is a public var, reassigning it or setting it to
     * null affects later instance() calls.
     */
    var _instance: AvailablePowerSourceConverter? = null
    fun instance(): AvailablePowerSourceConverter {
      if (_instance == null) {
        _instance = AvailablePowerSourceConverter()
      }
      return _instance!!
    }
  }
}
