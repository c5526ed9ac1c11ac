/*
 * Maps a major.minor.patch string to four bytes and back, with one instance shared through
 * instance(). Major and minor take one byte each and patch takes two, written by TapStreamWriter
 * and read by TapStreamReader.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.converter.ConverterError
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

class StringVersionConverter : BodyConverter<String> {
    companion object {
        private var _instance: StringVersionConverter? = null
        fun instance() : StringVersionConverter {
            if (_instance == null) {
                _instance = StringVersionConverter()
            }
            return _instance!!;
        }
    }

    override fun decode(bytes: ByteArray): String {
        val reader = TapStreamReader(bytes);
        val major: UInt = reader.readUnsigned1();
        val minor: UInt = reader.readUnsigned1();
        val patch: UInt = reader.readUnsigned2();
        // Bytes read as 1, 2 and 300 give "1.2.300".
        return "$major.$minor.$patch";
    }

    override fun encode(version: String): ByteArray {
        val fields = version.split('.');
        val writer = TapStreamWriter(4);
        if (fields.size != 3) {
            throw ConverterError.cannotEncodeValue(version, "version should be formatted like 1.0.0");
        }
        // toUInt throws NumberFormatException on a non-numeric or negative field such as "1.x.0".
        writer.writeUnsigned(fields[0].toUInt(), 1);
        writer.writeUnsigned(fields[1].toUInt(), 1);
        writer.writeUnsigned(fields[2].toUInt(), 2);
        return writer.toBytes();
    }
}
