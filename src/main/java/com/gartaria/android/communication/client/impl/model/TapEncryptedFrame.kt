/*
 * Models an encrypted frame as an id, a declared length, the payload bytes, the padding bytes and
 * a crc value, all mutable. toString renders both byte arrays through hexstr. equals compares the
 * numeric fields by value and both arrays by content, so two frames built from separate copies of
 * the same bytes are equal.
 */
package com.gartaria.android.communication.client.impl.model

import com.gartaria.android.core.hexstr

class TapEncryptedFrame(
    var id: UInt = 0u,
    var len: UInt = 0u,
    var payload: ByteArray,
    var padding: ByteArray,
    var crc: UInt = 0u

) {
    companion object {}
    override fun toString(): String {
        val builder = StringBuilder("TapEncryptedFrame[")
        builder.append(" id: ").append(id);
        builder.append(", ").append("len: ").append(len);
        builder.append(", ").append("payload: ").append(payload.hexstr);
        builder.append(", ").append("padding: ").append(padding.hexstr);
        builder.append(", ").append("crc: ").append(crc);
        return builder.append(",  ").append("]").toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val that = other as TapEncryptedFrame;
        if (!(this.id==that.id)) return false
        if (!(this.len==that.len)) return false
        if (!(this.payload.contentEquals(that.payload))) return false 
        if (!(this.padding.contentEquals(that.padding))) return false 
        if (!(this.crc==that.crc)) return false
        

        return true
    }

}
