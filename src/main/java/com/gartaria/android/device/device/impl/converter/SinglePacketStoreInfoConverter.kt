/*
 * Converts a SinglePacketStoreInfo to and from bytes by delegating to the stream extension
 * functions for that structure. The byte-array overloads wrap input in a new TapStreamReader, or
 * encode into a new TapStreamWriter and return its bytes, so both entry points share one encoding.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.SinglePacketStoreInfo

open class SinglePacketStoreInfoConverter : StreamConverter<SinglePacketStoreInfo>,
    BodyConverter<SinglePacketStoreInfo> {

    override fun encode(model: SinglePacketStoreInfo, stream: TapStreamWriter): TapStreamWriter {
        stream.writeSinglePacketStoreInfo(model)
        return stream
    }

    override fun decode(stream: TapStreamReader): SinglePacketStoreInfo {
        return stream.readSinglePacketStoreInfo()
    }

    override fun decode(rawBodyData: ByteArray): SinglePacketStoreInfo {
        return decode(TapStreamReader(rawBodyData));
    }

    override fun encode(model: SinglePacketStoreInfo): ByteArray {
        return encode(model, TapStreamWriter()).toBytes()
    }

    companion object {
        var _instance: SinglePacketStoreInfoConverter? = null
        /**
         * Creates the converter on the first call and returns that same object on later calls,
         * unless _instance, a public var, has been reassigned.
         */
        fun instance(): SinglePacketStoreInfoConverter {
            if (_instance == null) {
                _instance = SinglePacketStoreInfoConverter()
            }
            return _instance!!
        }
    }
}
