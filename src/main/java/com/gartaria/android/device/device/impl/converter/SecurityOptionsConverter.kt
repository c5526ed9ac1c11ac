/*
 * Converts SecurityOptions between model and bytes by delegating to readSecurityOptions and
 * writeSecurityOptions on the stream types. The raw-array decode wraps its input in a reader. The
 * array encode fills a new writer and then returns its bytes, so both paths share one layout.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.SecurityOptions

@OptIn(ExperimentalUnsignedTypes::class)
open class SecurityOptionsConverter : StreamConverter<SecurityOptions>, BodyConverter<SecurityOptions> {
    override fun encode(model: SecurityOptions, stream: TapStreamWriter): TapStreamWriter {
        // The result of the write extension is not used; the stream that was passed in is returned
        // for chaining.
        stream.writeSecurityOptions(model)
        return stream
    }

    override fun decode(stream: TapStreamReader): SecurityOptions {
        return stream.readSecurityOptions()
    }

    override fun decode(rawBodyData: ByteArray): SecurityOptions {
        return decode(TapStreamReader(rawBodyData))
    }

    override fun encode(model: SecurityOptions): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        var _instance: SecurityOptionsConverter? = null
        fun instance(): SecurityOptionsConverter {
            if (_instance == null) {_instance = SecurityOptionsConverter()
            }
            return _instance!!
        }
    }
}
