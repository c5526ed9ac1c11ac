/*
 * Converts SerialSettings between model and bytes using readSerialSettings and writeSerialSettings
 * on the stream types. The ByteArray calls wrap their data in a new reader or writer and go
 * through the stream overloads, so both entry points share one layout.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.SerialSettings

@OptIn(ExperimentalUnsignedTypes::class)
open class SerialSettingsConverter : StreamConverter<SerialSettings>, BodyConverter<SerialSettings> {
    override fun encode(model: SerialSettings, stream: TapStreamWriter): TapStreamWriter {
        stream.writeSerialSettings(model)
        return stream
    }

    override fun decode(stream: TapStreamReader): SerialSettings {
        return stream.readSerialSettings()
    }

    /**
     * Decoding starts at the first byte of rawBodyData; there is no offset parameter.
     */
    override fun decode(rawBodyData: ByteArray): SerialSettings {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: SerialSettings): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        /**
         * Set on the first instance() call and reused afterwards.
         */
        var _instance: SerialSettingsConverter? = null
        fun instance(): SerialSettingsConverter {
            if (_instance == null) {
                _instance = SerialSettingsConverter()
            }
            return _instance!!
        }
    }
}
