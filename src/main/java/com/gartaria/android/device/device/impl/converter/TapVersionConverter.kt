/*
 * Converts TapVersion to and from its binary form, either inside a shared
 * TapStreamReader/TapStreamWriter or as a standalone byte array. The ByteArray methods wrap the
 * stream methods, so both paths share one layout, and instance() hands out a single converter
 * created on first use.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.TapVersion

class TapVersionConverter : StreamConverter<TapVersion>, BodyConverter<TapVersion> {
  override fun encode(model: TapVersion, stream: TapStreamWriter): TapStreamWriter {
    stream.writeTapVersion(model);
    // Returning the same writer lets callers chain further writes after this model.
    return stream;
  }

  override fun decode(stream: TapStreamReader): TapVersion {
    return stream.readTapVersion();
  }

  override fun decode(rawBodyData: ByteArray): TapVersion {
    val stream = TapStreamReader(rawBodyData)
    return this.decode(stream)
  }

  override fun encode(model: TapVersion): ByteArray {
    val writer = TapStreamWriter()
    this.encode(model, writer)
    return writer.toBytes()
  }

  companion object {
    var _instance: TapVersionConverter? = null
    fun instance(): TapVersionConverter {
      if (_instance == null) {
        _instance = TapVersionConverter()
      }
      return _instance!!
    }
  }
}
