package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.FirmwareState

/**
 * Unlike the bitSize-based stream extensions, this converter reads and writes the state with the
 * one-unit unsigned calls readUnsigned1 and writeU1.
 */
open class FirmwareStateConverter: StreamConverter<FirmwareState>, BodyConverter<FirmwareState> {
    companion object {
        var _instance: FirmwareStateConverter? = null
        fun instance(): FirmwareStateConverter {
            if (_instance == null) {
                _instance = FirmwareStateConverter()
            }
            return _instance!!
        }
    }

    /**
     * Reads one unsigned value only, so any trailing bytes in the body are ignored.
     */
    override fun decode(stream: TapStreamReader): FirmwareState {
        return FirmwareState.from(stream.readUnsigned1())
    }

    /**
     * Must stay the inverse of decode and write rawValue with the matching unsigned width.
     */
    override fun encode(model: FirmwareState, stream: TapStreamWriter): TapStreamWriter {
        stream.writeU1(model.rawValue)
        return stream
    }

    override fun decode(rawBodyData: ByteArray): FirmwareState {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: FirmwareState): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }
}
