/*
 * Exception for failed NFC pairing. It carries a Code and, when the tap answered, the raw response
 * bytes. The companion factories build the two cases: an unsuccessful tap response and any other
 * error.
 */
package com.gartaria.android.device.device.impl

import com.gartaria.android.core.algo.apdu.APDUHelper
import com.gartaria.android.core.algo.apdu.exception.InvalidAPDUException
import com.gartaria.android.core.util.Helper

open class NfcPairingException constructor(
  val code: Code,
  msg: String,
  cause: Throwable? = null,
  val response: ByteArray? = null
) : Exception(msg, cause) {

  /**
   * errorString holds the same text as the constant's name.
   */
  enum class Code(val errorString: String) {
    UNKNOWN_ERROR("UNKNOWN_ERROR"),
    INVALID_TAP_RESPONSE("INVALID_TAP_RESPONSE")
  }

  companion object {
    @JvmStatic
    @Throws(InvalidAPDUException::class)
    fun unsuccessfulTapResponse(response: ByteArray): NfcPairingException {
      return NfcPairingException(
        code = Code.INVALID_TAP_RESPONSE,
        response = response,
        msg = "Nfc pairing failed. Tap responded with APDU error code 0x" +
            Helper.ByteArrayToHexString(APDUHelper.getStatusWord(response))
      )
    }

    @JvmStatic
    fun unknownError(ex: Exception): NfcPairingException {
      return NfcPairingException(
        code = Code.UNKNOWN_ERROR,
        msg = "NFC pairing failed due to error ${ex.message}",
        cause = ex
      )
    }

  }

}
