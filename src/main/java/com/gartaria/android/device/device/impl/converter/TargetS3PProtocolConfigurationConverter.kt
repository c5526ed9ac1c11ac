/*
 * Encodes and decodes TargetS3PProtocolConfiguration, leaving the field layout to the writer's and
 * reader's routines for this type. The ByteArray overloads build a standalone reader or writer
 * around those stream methods, and instance() returns one shared converter created on first use.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.TargetS3PProtocolConfiguration

class TargetS3PProtocolConfigurationConverter : StreamConverter<TargetS3PProtocolConfiguration>,
    BodyConverter<TargetS3PProtocolConfiguration> {
  override fun encode(model: TargetS3PProtocolConfiguration, stream: TapStreamWriter): TapStreamWriter {
    stream.writeTargetS3PProtocolConfiguration(model);
    return stream;
  }

  override fun decode(stream: TapStreamReader): TargetS3PProtocolConfiguration {
    // Reads from wherever the caller's reader currently stands, which lets the configuration sit
    // inside a larger message.
    return stream.readTargetS3PProtocolConfiguration();
  }

  override fun decode(rawBodyData: ByteArray): TargetS3PProtocolConfiguration {
    val stream = TapStreamReader(rawBodyData)
    return this.decode(stream)
  }

  override fun encode(model: TargetS3PProtocolConfiguration): ByteArray {
    val writer = TapStreamWriter()
    this.encode(model, writer)
    return writer.toBytes()
  }

  companion object {
    var _instance: TargetS3PProtocolConfigurationConverter? = null
    fun instance(): TargetS3PProtocolConfigurationConverter {
      if (_instance == null) {
        _instance = TargetS3PProtocolConfigurationConverter()
      }
      return _instance!!
    }
  }
}
