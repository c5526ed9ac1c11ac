/*
 * Converts AdpControlOut between its model and its wire form. It serves StreamConverter callers
 * that share a stream and BodyConverter callers that hold a whole byte array. Byte arrays are
 * wrapped in a new TapStreamReader or TapStreamWriter, and the field layout is left to the
 * readAdpControlOut and writeAdpControlOut extensions.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.AdpControlOut

open class AdpControlOutConverter : StreamConverter<AdpControlOut>,
    BodyConverter<AdpControlOut> {
  override fun encode(model: AdpControlOut, stream: TapStreamWriter): TapStreamWriter {
    stream.writeAdpControlOut(model)
    return stream
  }

  override fun decode(stream: TapStreamReader): AdpControlOut {
    return stream.readAdpControlOut()
  }

  override fun decode(rawBodyData: ByteArray): AdpControlOut {
    return decode(TapStreamReader(rawBodyData))
  }

  override fun encode(model: AdpControlOut): ByteArray {
    return encode(model, TapStreamWriter()).toBytes()
  }

  companion object {
    /**
     * Created lazily by instance(). It stays null until then, and because it is a public var,
     * outside code can replace it.
     */
    var _instance: AdpControlOutConverter? = null

    fun instance(): AdpControlOutConverter {
      if (_instance == null) {
        _instance =
            AdpControlOutConverter()
      }
      return _instance!!
    }
  }
}
