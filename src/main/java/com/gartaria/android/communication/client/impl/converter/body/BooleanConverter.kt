/*
 * Converts a boolean body to and from a single byte; instance() creates one shared converter on
 * first use and returns it afterwards.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter

/**
 * One byte: 0 is false, anything else true; true is written as 1.
 */
class BooleanConverter : BodyConverter<Boolean> {
    companion object {
        private var _instance: BooleanConverter? = null

        @JvmStatic
        fun instance(): BooleanConverter {
            if (_instance == null) {
                _instance = BooleanConverter()
            }
            return _instance!!
        }
    }

    override fun decode(body: ByteArray): Boolean {
        // Only the first byte is read, so 0x02 decodes to true; an empty body throws
        // ArrayIndexOutOfBoundsException.
        return body[0].toInt() != 0
    }

    override fun encode(value: Boolean): ByteArray {
        return byteArrayOf(if (value) 1 else 0)
    }
}
