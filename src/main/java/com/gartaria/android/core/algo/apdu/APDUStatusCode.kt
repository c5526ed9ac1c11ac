/*
 * Holds APDU constants: the 0x9000 success status word as two bytes and as an int, plus a length
 * limit.
 */
package com.gartaria.android.core.algo.apdu

import kotlin.jvm.JvmField

class APDUStatusCode {
    companion object {
        @JvmField
        val SUCCESSFUL_BYTES = byteArrayOf(0x90.toByte(), 0x00.toByte())
        @JvmField
        val SUCCESSFUL = 0x9000
        @JvmField
        val MAX_LEN = 20
    }
}
