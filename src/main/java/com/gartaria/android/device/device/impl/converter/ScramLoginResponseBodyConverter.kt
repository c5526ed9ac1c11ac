/*
 * Converts the SCRAM server response body between model and bytes: a 4-byte serverNonce, a 4-byte
 * salt and a 4-byte iteration count, 12 bytes in all. The ByteArray overloads build a new reader
 * or writer and route through the stream overloads. Those call the extension functions that fix
 * the field order.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.ScramLoginResponseBody

@OptIn(ExperimentalUnsignedTypes::class)
open class ScramLoginResponseBodyConverter : StreamConverter<ScramLoginResponseBody>, BodyConverter<ScramLoginResponseBody> {
    override fun encode(model: ScramLoginResponseBody, stream: TapStreamWriter): TapStreamWriter {
        return stream.writeScramLoginResponseBody(model)
    }

    override fun decode(stream: TapStreamReader): ScramLoginResponseBody {
        return stream.readScramLoginResponseBody()
    }

    override fun decode(rawBodyData: ByteArray): ScramLoginResponseBody {
        return decode(TapStreamReader(rawBodyData))
    }

    /**
     * A new writer is made for each call, so no writer state is shared between encodes.
     */
    override fun encode(model: ScramLoginResponseBody): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        /**
         * Created by instance() on first use; later calls get the same object.
         */
        var _instance: ScramLoginResponseBodyConverter? = null
        fun instance(): ScramLoginResponseBodyConverter {
            if (_instance == null) {
                _instance = ScramLoginResponseBodyConverter()
            }
            return _instance!!
        }
    }
}
