/*
 * Carries a tap response as a numeric status and the returned data bytes. equals compares the
 * status by value and the data by content. hashCode combines the same two parts as the status hash
 * times 31 plus the data's content hash, so frames that are equal also hash equally.
 */
package com.gartaria.android.communication.client.impl.model

import com.gartaria.android.core.hexstr

class TapResponseFrame(
    var status: UInt = 0u,
    var data: ByteArray

) {
    companion object {}
    override fun toString(): String {
        val builder = StringBuilder("TapResponseFrame[")
        builder.append(" status: ").append(status.toString());
        builder.append(", ").append("data: ").append(data.hexstr);
        return builder.append(",  ").append("]").toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val that = other as TapResponseFrame;
        if (!(this.status==that.status)) return false
        if (!(this.data.contentEquals(that.data))) return false 
        

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

}
