/*
 * Reads and writes one device variable by id through blocking service calls. When a converter is
 * given, it converts between the typed value and raw bytes. Without a converter, values pass
 * through by unchecked cast, so DataType should then be ByteArray. getMonitor builds a shared
 * monitor from this interaction the first time it is called.
 */
package com.gartaria.android.device.device.impl.targetvariable

import com.gartaria.android.core.converter.EncoderDecoder
import com.gartaria.android.device.device.api.GetBodyConverter
import com.gartaria.android.device.device.api.monitor.MonitorEngine
import com.gartaria.android.device.device.api.service.definition.VariableService
import com.gartaria.android.device.device.api.targetvariable.VariableInteraction
import com.gartaria.android.device.device.impl.monitor.VariableMonitor

class ConfiguredVariableInteraction<DataType>(
        private val service: VariableService,
        private val variableId: UInt,
        private val converter: EncoderDecoder<DataType, ByteArray>?) : VariableInteraction<DataType>,
        GetBodyConverter<DataType> {
    private var monitor : MonitorEngine<DataType>? = null

    override fun read(): DataType {
        val rawValue = service.getValue(variableId).execute().body()
        return if(converter != null) {
            converter.decode(rawValue)
        }
        else {
            // This cast is unchecked at runtime, so a mismatched DataType fails later, where the
            // value is used.
            @Suppress("UNCHECKED_CAST")
            rawValue as DataType
        }
    }

    override fun write(value: DataType) {
        val converted = if (converter != null) {
            converter.encode(value)
        }
        else {
            @Suppress("UNCHECKED_CAST")
            value as ByteArray
        }
        service.setValue(variableId, converted).execute().successful()
    }

    override fun getMonitor(): MonitorEngine<DataType> {
        if(monitor == null) {
            monitor = VariableMonitor.create(this)
        }
        return monitor!!
    }

    override fun getBodyConverter(): EncoderDecoder<DataType, ByteArray> {
        // Throws NullPointerException when the interaction was created without a converter.
        return converter!!
    }
}
