/*
 * Pairs a MemoryInfo region with the bytes to write there, and equals compares both.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.core.hexstr

open class MemoryWriteInfo (
    var info: MemoryInfo,
    var data: ByteArray,
) {
    companion object {}

    override fun toString(): String {
        return "MemoryWriteInfo[ info: ${info}, data: ${data.hexstr},  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as MemoryWriteInfo
        if (info != other.info)
            return false
        // contentEquals compares the bytes one by one. Array == compares only references, so two
        // separate copies of the same payload would not be equal.
        if (!data.contentEquals(other.data))
            return false
        return true
    }
}
