/*
 * Converts AdpControlIn to and from bytes for both stream users and whole-body users. The
 * byte-array overloads wrap a new reader or writer and delegate to the stream overloads. Those
 * call the readAdpControlIn and writeAdpControlIn stream extensions, and the companion keeps a
 * shared instance.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.AdpControlIn

open class AdpControlInConverter : StreamConverter<AdpControlIn>, BodyConverter<AdpControlIn> {
  override fun encode(model: AdpControlIn, stream: TapStreamWriter): TapStreamWriter {
    stream.writeAdpControlIn(model)
    return stream
  }

  override fun decode(stream: TapStreamReader): AdpControlIn {
    return stream.readAdpControlIn()
  }

  override fun decode(rawBodyData: ByteArray): AdpControlIn {
    return decode(TapStreamReader(rawBodyData))
  }

  override fun encode(model: AdpControlIn): ByteArray {
    // Writes into a new writer and returns all of its bytes.
    return encode(model, TapStreamWriter()).toBytes()
  }

  companion object {
    /**
     * Set on the first instance() call. Because it is a public var, assigning it changes what
     * instance() returns, and setting it to null makes the next call build a new one.
     */
    var _instance: AdpControlInConverter? = null

    fun instance(): AdpControlInConverter {
      if (_instance == null) {
        _instance =
            AdpControlInConverter()
      }
      return _instance!!
    }
  }
}
