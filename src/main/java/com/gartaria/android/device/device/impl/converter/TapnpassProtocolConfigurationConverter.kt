/*
 * Turns TapnpassProtocolConfiguration into bytes and back. The stream overloads defer to the
 * reader's and writer's own routines for this model. The ByteArray overloads build a fresh reader
 * or writer around them, so a whole message body and an embedded field use identical encoding.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.TapnpassProtocolConfiguration

class TapnpassProtocolConfigurationConverter : StreamConverter<TapnpassProtocolConfiguration>,
    BodyConverter<TapnpassProtocolConfiguration> {
  override fun encode(model: TapnpassProtocolConfiguration, stream: TapStreamWriter): TapStreamWriter {
    stream.writeTapnpassProtocolConfiguration(model);
    return stream;
  }

  override fun decode(stream: TapStreamReader): TapnpassProtocolConfiguration {
    return stream.readTapnpassProtocolConfiguration();
  }

  override fun decode(rawBodyData: ByteArray): TapnpassProtocolConfiguration {
    // The reader starts at the first byte of rawBodyData; any bytes left after the model is read
    // are not checked here.
    val stream = TapStreamReader(rawBodyData)
    return this.decode(stream)
  }

  override fun encode(model: TapnpassProtocolConfiguration): ByteArray {
    val writer = TapStreamWriter()
    this.encode(model, writer)
    return writer.toBytes()
  }

  companion object {
    var _instance: TapnpassProtocolConfigurationConverter? = null
    fun instance(): TapnpassProtocolConfigurationConverter {
      if (_instance == null) {
        _instance = TapnpassProtocolConfigurationConverter()
      }
      return _instance!!
    }
  }
}
