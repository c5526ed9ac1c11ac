/*
 * Serializes TargetComStats, with stream overloads that delegate to the reader and writer routines
 * for this type and ByteArray overloads that wrap them for whole bodies.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.TargetComStats

class TargetComStatsConverter : StreamConverter<TargetComStats>, BodyConverter<TargetComStats> {
  override fun encode(model: TargetComStats, stream: TapStreamWriter): TapStreamWriter {
    stream.writeTargetComStats(model);
    return stream;
  }

  override fun decode(stream: TapStreamReader): TargetComStats {
    return stream.readTargetComStats();
  }

  override fun decode(rawBodyData: ByteArray): TargetComStats {
    val stream = TapStreamReader(rawBodyData)
    return this.decode(stream)
  }

  override fun encode(model: TargetComStats): ByteArray {
    // A new writer per call keeps output from earlier encodes out of the returned array.
    val writer = TapStreamWriter()
    this.encode(model, writer)
    return writer.toBytes()
  }

  companion object {
    var _instance: TargetComStatsConverter? = null
    /**
     * Created on the first call and reused afterward, so callers share one converter.
     */
    fun instance(): TargetComStatsConverter {
      if (_instance == null) {
        _instance = TargetComStatsConverter()
      }
      return _instance!!
    }
  }
}
