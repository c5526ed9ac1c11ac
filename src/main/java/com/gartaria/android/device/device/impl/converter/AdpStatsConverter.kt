/*
 * Encodes and decodes AdpStats for streams and for whole message bodies. The body overloads route
 * through a fresh TapStreamReader or TapStreamWriter into the stream overloads, and readAdpStats
 * and writeAdpStats do the field work. instance() hands out one lazily built converter.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.AdpStats

open class AdpStatsConverter : StreamConverter<AdpStats>, BodyConverter<AdpStats> {
  override fun encode(model: AdpStats, stream: TapStreamWriter): TapStreamWriter {
    stream.writeAdpStats(model)
    return stream
  }

  override fun decode(stream: TapStreamReader): AdpStats {
    return stream.readAdpStats()
  }

  override fun decode(rawBodyData: ByteArray): AdpStats {
    return decode(TapStreamReader(rawBodyData))
  }

  override fun encode(model: AdpStats): ByteArray {
    return encode(model, TapStreamWriter()).toBytes()
  }

  companion object {
    /**
     * Null until instance() first runs. It is public and mutable, so whatever is assigned here is
     * what instance() returns next.
     */
    var _instance: AdpStatsConverter? = null

    fun instance(): AdpStatsConverter {
      if (_instance == null) {
        _instance =
            AdpStatsConverter()
      }
      return _instance!!
    }
  }
}
