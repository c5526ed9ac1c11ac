/*
 * Converts GPIOMode to and from one unsigned byte, either inside a shared TapStreamReader or
 * TapStreamWriter or as a standalone body. The byte-array methods wrap a fresh reader or writer
 * and delegate to the stream methods, so both paths use the same format, and instance() hands out
 * one lazily created shared converter.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.GPIOMode

/**
 * Converter for GPIOMode
 */
open class GPIOModeConverter: StreamConverter<GPIOMode>,
    BodyConverter<GPIOMode> {
    override fun decode(stream: TapStreamReader): GPIOMode {
        // Consumes exactly one byte, so the stream is left at the next field.
        val rawValue = stream.readUnsigned1()
        return GPIOMode.from(rawValue)
    }

    override fun encode(model: GPIOMode, stream: TapStreamWriter): TapStreamWriter {
        stream.writeU1(model.rawValue)
        return stream
    }

    override fun decode(rawBodyData: ByteArray): GPIOMode {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: GPIOMode): ByteArray {
        return encode(model,
            TapStreamWriter()
        ).toBytes()
    }

    companion object {
        var _instance: GPIOModeConverter? = null

        /**
         * Creates the converter on the first call and returns that same object afterward;
         * assigning _instance directly changes what later calls get.
         */
        fun instance(): GPIOModeConverter {
            if (_instance == null) {
                _instance =
                    GPIOModeConverter()
            }
            return _instance!!
        }
    }
}
