/*
 * Converts a ModbusVariableAddress between the model and its device bytes, and leaves the layout
 * to readModbusVariableAddress and writeModbusVariableAddress. The stream methods work inside a
 * larger message on a caller's reader or writer. The byte-array methods serve a single body by
 * creating that reader or writer themselves and delegating. A companion keeps one converter that
 * is built on first use.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.ModbusVariableAddress

open class ModbusVariableAddressConverter :
    StreamConverter<ModbusVariableAddress>,
    BodyConverter<ModbusVariableAddress> {
  companion object {
    var _instance: ModbusVariableAddressConverter? = null

    fun instance(): ModbusVariableAddressConverter {
      if (_instance == null) {
        _instance = ModbusVariableAddressConverter()
      }
      return _instance!!
    }
  }

  /**
   * Converts device raw data to [ModbusVariableAddress]
   * @param stream [TapStreamReader]
   * @return [ModbusVariableAddress] modbus variable address
   */
  override fun decode(stream: TapStreamReader): ModbusVariableAddress {
    return stream.readModbusVariableAddress()
  }

  /**
   * Writes [ModbusVariableAddress] to [stream]
   * @param model [ModbusVariableAddress]
   * @param stream [TapStreamWriter]
   */
  override fun encode(
    model: ModbusVariableAddress,
    stream: TapStreamWriter
  ): TapStreamWriter {
    // Returns the very writer it was given, which lets the byte-array encode call toBytes on it.
    stream.writeModbusVariableAddress(model)
    return stream
  }

  override fun decode(rawBodyData: ByteArray): ModbusVariableAddress {
    return decode(stream = TapStreamReader(rawBodyData))
  }

  override fun encode(model: ModbusVariableAddress): ByteArray {
    return encode(model, stream = TapStreamWriter()).toBytes()
  }

}
