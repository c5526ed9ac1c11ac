/*
 * Handles TargetSerialModbusProtocolConfiguration in both directions. The stream overloads hand
 * the model to the writer's and reader's routines for this type, and the ByteArray overloads serve
 * message bodies by wrapping those calls.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.TargetSerialModbusProtocolConfiguration

class TargetSerialModbusProtocolConfigurationConverter : StreamConverter<TargetSerialModbusProtocolConfiguration>,
    BodyConverter<TargetSerialModbusProtocolConfiguration> {
  override fun encode(model: TargetSerialModbusProtocolConfiguration, stream: TapStreamWriter): TapStreamWriter {
    stream.writeTargetSerialModbusProtocolConfiguration(model);
    return stream;
  }

  override fun decode(stream: TapStreamReader): TargetSerialModbusProtocolConfiguration {
    return stream.readTargetSerialModbusProtocolConfiguration();
  }

  override fun decode(rawBodyData: ByteArray): TargetSerialModbusProtocolConfiguration {
    // Decoding a body goes through the stream overload, so a body and an embedded configuration
    // are parsed by the same routine.
    val stream = TapStreamReader(rawBodyData)
    return this.decode(stream)
  }

  override fun encode(model: TargetSerialModbusProtocolConfiguration): ByteArray {
    val writer = TapStreamWriter()
    // The encode result is ignored because it is this same writer, whose bytes are then collected.
    this.encode(model, writer)
    return writer.toBytes()
  }

  companion object {
    var _instance: TargetSerialModbusProtocolConfigurationConverter? = null
    fun instance(): TargetSerialModbusProtocolConfigurationConverter {
      if (_instance == null) {
        _instance = TargetSerialModbusProtocolConfigurationConverter()
      }
      return _instance!!
    }
  }
}
