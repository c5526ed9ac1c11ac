/*
 * Converts the SCRAM login parameters between model and bytes, for callers that use streams and
 * for callers that use whole bodies. The ByteArray overloads wrap the data in a new reader or
 * writer and pass it to the stream overloads. Those call the shared extension functions, so the
 * wire layout is defined in one place.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.ScramLoginParams

@OptIn(ExperimentalUnsignedTypes::class)
open class ScramLoginParamsConverter : StreamConverter<ScramLoginParams>, BodyConverter<ScramLoginParams> {
    override fun encode(model: ScramLoginParams, stream: TapStreamWriter): TapStreamWriter {
        return stream.writeScramLoginParams(model)
    }

    override fun decode(stream: TapStreamReader): ScramLoginParams {
        return stream.readScramLoginParams()
    }

    override fun decode(rawBodyData: ByteArray): ScramLoginParams {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: ScramLoginParams): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        /**
         * Created on the first call to instance() and returned by every later call; assigning to
         * it replaces the shared converter.
         */
        var _instance: ScramLoginParamsConverter? = null
        fun instance(): ScramLoginParamsConverter {
            if (_instance == null) {
                _instance = ScramLoginParamsConverter()
            }
            return _instance!!
        }
    }
}
