package com.gartaria.android.core.algo.apdu.exception

import com.gartaria.android.core.hexstr

/**
 * An APDU that is too short or carries an error status; the raw bytes are kept.
 */
class InvalidAPDUException(rawResponse: ByteArray) : Exception("Invalid APDU: ${rawResponse.hexstr}")
