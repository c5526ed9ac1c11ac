package com.gartaria.android.core.algo.apdu

import com.gartaria.android.core.algo.apdu.exception.InvalidAPDUException

/**
 * Reads the status word that ends an APDU response.
 */
object APDUHelper {

    fun isSuccessful(response: ByteArray): Boolean =
        response.size >= 2 && getStatusWord(response).contentEquals(APDUStatusCode.SUCCESSFUL_BYTES)

    /**
     * The last two bytes, e.g. 0x90 0x00 for success.
     */
    @Throws(InvalidAPDUException::class)
    fun getStatusWord(response: ByteArray): ByteArray {
        if (response.size < 2) {
            throw InvalidAPDUException(response)
        }
        return response.copyOfRange(response.size - 2, response.size)
    }
}
