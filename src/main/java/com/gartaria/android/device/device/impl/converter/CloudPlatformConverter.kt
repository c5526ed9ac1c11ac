/*
 * Converts CloudPlatform to and from a single unsigned byte for stream and body callers. decode
 * reads one byte and maps it with CloudPlatform.from, and encode writes rawValue as one byte. The
 * byte-array overloads wrap a new reader or writer and delegate, and the companion keeps one
 * lazily made instance.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.CloudPlatform

open class CloudPlatformConverter : StreamConverter<CloudPlatform>,
    BodyConverter<CloudPlatform> {
  override fun decode(stream: TapStreamReader): CloudPlatform {
    // Always reads a whole byte, unlike readCloudPlatform, which reads a bit width the caller
    // chooses.
    val tmp = stream.readUnsigned1()
    return CloudPlatform.from(tmp)
  }

  override fun encode(model: CloudPlatform, stream: TapStreamWriter): TapStreamWriter {
    stream.writeU1(model.rawValue)
    return stream
  }

  override fun decode(rawBodyData: ByteArray): CloudPlatform {
    return decode(TapStreamReader(rawBodyData))
  }

  override fun encode(model: CloudPlatform): ByteArray {
    return encode(model, TapStreamWriter()).toBytes()
  }

  companion object {
    /**
     * Null until the first instance() call. It is a public var, so assigning it replaces the
     * shared converter.
     */
    var _instance: CloudPlatformConverter? = null
    fun instance(): CloudPlatformConverter {
      if (_instance == null) {
        _instance = CloudPlatformConverter()
      }
      return _instance!!
    }
  }
}
