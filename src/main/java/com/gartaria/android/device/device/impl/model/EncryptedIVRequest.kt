/*
 * Pairs a required IV byte array with a required request byte array. toString renders each as hex
 * through hexstr.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.core.hexstr

open class EncryptedIVRequest (
        var iv:ByteArray  ,
        var request:ByteArray  
)  {

    override fun toString(): String {
        return "EncryptedIVRequest[ iv: ${iv.hexstr}, request: ${request.hexstr},  ]"
    }

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EncryptedIVRequest
        if (!iv.contentEquals(other.iv)) return false
        if (!request.contentEquals(other.request)) return false
        return true
    }

    override fun hashCode(): Int {
        // contentHashCode agrees with the contentEquals checks in equals, so equal bytes held in
        // separate arrays hash alike. Changing an array's contents changes the hash.
        var result = iv.contentHashCode()
        result = 31 * result + request.contentHashCode()
        return result
    }
    
    companion object {
    }
}
