/*
 * Converts a float body to and from four bytes through ByteBuffer, whose default order is
 * big-endian; instance() lazily creates one shared converter.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import java.nio.ByteBuffer

/**
 * Four bytes, IEEE 754, big-endian.
 */
class FloatConverter : BodyConverter<Float> {
    companion object {
        private var _instance: FloatConverter? = null

        @JvmStatic
        fun instance(): FloatConverter {
            if (_instance == null) {
                _instance = FloatConverter()
            }
            return _instance!!
        }
    }

    override fun decode(body: ByteArray): Float {
        // Reads the first four bytes: 3F 80 00 00 gives 1.0; extra bytes are ignored, and fewer
        // throw BufferUnderflowException.
        return ByteBuffer.wrap(body).float
    }

    override fun encode(value: Float): ByteArray {
        return ByteBuffer.allocate(4).putFloat(value).array()
    }
}
