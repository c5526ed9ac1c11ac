/*
 * Converts between dotted IPv4 text and exactly four bytes, with one instance shared through
 * instance(). decode prints each byte as 0..255 and joins them with dots; encode splits on dots,
 * requires four parts and stores each part in one byte.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter

class Ipv4Converter : BodyConverter<String> {
    companion object {
        private var _instance: Ipv4Converter? = null

        var EXPECTED_ARRAY_LENGTH = 4;

        fun instance() : Ipv4Converter {
            if (_instance == null) {
                _instance = Ipv4Converter()
            }
            return _instance!!;
        }
    }

    override public fun decode(body: ByteArray) : String {
        if (body.size != EXPECTED_ARRAY_LENGTH) {
            throw InvalidPayloadFormatException("Expected an array of "+EXPECTED_ARRAY_LENGTH+" bytes representing an IPV4 address.")
        }
        val hostString = StringBuilder()
        var index = 0
        for (byteElement in body) {
            // Masking drops the sign extension, so byte -64 prints as 192.
            val valueElement = (byteElement.toInt() and 0xFF)
            hostString.append(valueElement)
            index += 1
            if (index < body.size) {
                hostString.append(".")
            }
        }
        return hostString.toString();
    }

    override fun encode(ipv4: String): ByteArray {
        val bytes :List<String> = ipv4.split(".");
        // Empty parts count too: "1..2.3" has four parts, and the empty one then fails number
        // parsing with NumberFormatException.
        if (bytes.size != EXPECTED_ARRAY_LENGTH) {
            throw InvalidPayloadFormatException("Expected an string representing a IPV4.")
        }
        val array = ByteArray(4);
        for (i in bytes.indices) {
            // Octets are unsigned (0..255); other values keep the signed byte parsing
            array[i] = bytes.get(i).toUByteOrNull()?.toByte() ?: bytes.get(i).toByte();
        }
        return array;
    }
}
