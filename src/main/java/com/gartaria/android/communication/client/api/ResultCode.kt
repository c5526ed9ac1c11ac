/*
 * Holds named integer result codes as compile-time constants for comparison, with values grouped
 * into hex ranges by kind.
 */
package com.gartaria.android.communication.client.api

object ResultCode {
    /**
     * OK is 0, which lies outside every hex range below.
     */
    const val OK = 0
    /**
     * Success codes run from 0x41 to 0x46.
     */
    const val CREATED = 0x41
    const val DELETED = 0x42
    const val CHANGED = 0x44
    const val CONTENT = 0x45
    const val BUSY = 0x46
    /**
     * Request errors run from 0x80 to 0x87, with gaps.
     */
    const val BAD_REQUEST = 0x80
    const val UNAUTHORIZED = 0x81
    const val NOT_FOUND = 0x84
    const val METHOD_NOT_ALLOWED = 0x85
    const val NOT_ACCEPTABLE = 0x86
    const val RESOURCE_LOCKED = 0x87
    /**
     * Server, storage and target-device failures run from 0xA0 to 0xA8.
     */
    const val INTERNAL_SERVER_ERROR = 0xA0
    const val NOT_IMPLEMENTED = 0xA1
    const val SERVICE_UNAVAILABLE = 0xA3
    const val NVM_ERROR = 0xA4
    const val UNABLE_TO_CONNECT_TO_TARGET = 0xA5
    const val TARGET_POWER_FAILURE = 0xA6
    const val NVM_FULL = 0xA7
    const val DEVICE_UNAVAILABLE = 0xA8
    /**
     * Target protocol errors run without gaps from 0xB0 to 0xBB, so a check for code in 0xB0..0xBB
     * matches all twelve.
     */
    const val TARGET_PROTOCOL_ERROR = 0xB0
    const val TARGET_PROTOCOL_BUSY = 0xB1
    const val TARGET_PROTOCOL_REAL = 0xB2
    const val TARGET_PROTOCOL_WRONG_PARAM = 0xB3
    const val TARGET_PROTOCOL_FORBIDDEN = 0xB4
    const val TARGET_PROTOCOL_DATA = 0xB5
    const val TARGET_PROTOCOL_COM = 0xB6
    const val TARGET_PROTOCOL_LOST_COM = 0xB7
    const val TARGET_PROTOCOL_PARAM = 0xB8
    const val TARGET_PROTOCOL_INT = 0xB9
    const val TARGET_PROTOCOL_ABORT = 0xBA
    const val TARGET_PROTOCOL_NOT_IMPLEMENTED = 0xBB
}
