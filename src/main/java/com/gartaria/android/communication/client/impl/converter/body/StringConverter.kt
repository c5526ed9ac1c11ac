/*
 * Turns strings into UTF-8 bytes and back, with a shared default-options instance from instance().
 * By default, decoding stops at the first zero byte, so a zero-terminated buffer yields only the
 * text before it.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter

import kotlin.text.Charsets

class StringConverter(val options: Options = Options()) : BodyConverter<String> {
    companion object {
        private var _instance: com.gartaria.android.communication.client.impl.converter.body.StringConverter? = null

        fun instance() : com.gartaria.android.communication.client.impl.converter.body.StringConverter {
            if (_instance == null) {
                _instance = com.gartaria.android.communication.client.impl.converter.body.StringConverter()
            }
            return _instance!!;
        }
    }

    override public fun decode(body: ByteArray) : String {
        if (options.stripEndOfStringCharacter) {
            val position = body.indexOf(0);
            // With no zero byte, or with stripping turned off, the whole array is decoded; the
            // bytes 'A','B',0,'C' give "AB".
            if(position >= 0){
                return body.copyOfRange(0, position).toString(Charsets.UTF_8)
            }
        }
        return String(body, Charsets.UTF_8);
    }

    override fun encode(s: String): ByteArray {
        return s.toByteArray(Charsets.UTF_8)
    }

    data class Options(
            val stripEndOfStringCharacter: Boolean = true
    )
}
