/*
 * Exception type for a failed NSD resolve, holding the service and error code; its companion turns
 * codes into the names logged by the scanner's resolve listener.
 */
package com.gartaria.android.communication.protocol.socket.scanner

import android.net.nsd.NsdServiceInfo

class NsdServiceResolveException(val serviceInfo: NsdServiceInfo, val code: Int) : java.lang.Exception("Cannot resolve service info. Error code: $code") {

    companion object {
        fun errorCodeToString(errorCode: Int): String {
            return when (errorCode) {
                0 -> "FAILURE_INTERNAL_ERROR"
                3 -> "FAILURE_ALREADY_ACTIVE"
                4 -> "FAILURE_MAX_LIMIT"
                else -> "UNKNOWN ERROR CODE $errorCode"
            }
        }
    }
}
