/*
 * Wraps a raw NFC control reply whose first byte is a status code, where zero means success. The
 * body and register value accessors throw IOException unless that status is zero.
 */
package com.gartaria.android.communication.protocol.nfc

import java.io.IOException

open class NfcCtrlResponse(d: ByteArray?) {
    /**
     * First byte is the status code, the rest is the body
     */
    private val data = d ?: ByteArray(0)

    fun rawData(): ByteArray {
        return data
    }

    fun body(): ByteArray {
        successful()
        return data.drop(1).toByteArray()
    }

    val registerValue: Byte
        get() {
            successful()
            return data[1]
        }

    val isSuccessful: Boolean
        get() = data.isNotEmpty() && data[0] == 0.toByte()

    fun errorCode(): Byte {
        // An empty reply reports 0xFF and is never successful.
        return if (data.isNotEmpty()) data[0] else 0xFF.toByte()
    }

    fun successful() {
        if (!isSuccessful) {
            throw IOException("Command failed with error code ${errorCode()}")
        }
    }
}
