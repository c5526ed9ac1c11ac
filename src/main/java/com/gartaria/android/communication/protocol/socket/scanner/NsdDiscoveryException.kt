/*
 * Exception passed to onScanFailed when NSD discovery cannot start, carrying the NsdManager error
 * code in its message.
 */
package com.gartaria.android.communication.protocol.socket.scanner

class NsdDiscoveryException(code: Int) : Exception("Cannot do service discovery. Error code: $code") {

    companion object {
        fun errorCodeToString(errorCode: Int): String {
            return "UNKNOWN ERROR CODE $errorCode"
        }
    }
}
