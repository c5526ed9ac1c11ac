/*
 * Maps numeric result codes to readable messages; the map is filled once when the object is first
 * used, and lookups go by code. The codes fall into bands. 0 and 0x41–0x46 report request
 * outcomes, 0x80–0x87 describe a rejected request, 0xA0–0xA8 report device-side failures, and
 * 0xB0–0xBB report failures in talking to the target. Looking up a code that is not listed returns
 * null rather than a default text.
 */
package com.gartaria.android.device.device.impl.response

object ResultCodeTranslation {
    /**
     * The map is public and mutable, so any caller can add or overwrite texts, and get reads
     * whatever the map holds at call time.
     */
    var entries = HashMap<UInt, String>()

    init {
        entries[0u] = "The request was successful"
        entries[0x41u] = "Create request was successful"
        entries[0x42u] = "Delete request was successful"
        entries[0x44u] = "Update request was successful"
        entries[0x45u] = "The server has fulfilled the request and sent a response"
        entries[0x46u] = "The server is busy"
        entries[0x80u] = "Bad request. Meaning device cannot understand your request."
        entries[0x81u] = "Current user is not authorized to access this ressource"
        entries[0x84u] = "The server has not found anything matching the Request"
        entries[0x85u] = "Current user is not authorized to access this ressource"
        entries[0x86u] = "Given parameters are not acceptable"
        entries[0x87u] = "Given resource is not available with the current TAP configuration."
        entries[0xA0u] = "Internal server error"
        entries[0xA1u] = "This resource has not been implemented yet"
        entries[0xA3u] = "Service is currently unavailable. Try again later."
        entries[0xA4u] = "Writing non volatible memory failed"
        entries[0xA5u] = "Tap was not able to connect to the target"
        entries[0xA6u] = "Target power failure"
        entries[0xA7u] = "Non volatile memory is full"
        entries[0xA8u] = "It means we can't access this resource because someone is already connected to this device and he has the priority over us."
        entries[0xB0u] = "Target protocol error"
        entries[0xB1u] = "Target protocol is busy"
        entries[0xB2u] = "Target protocol error"
        entries[0xB3u] = "Target protocol parameters are not valid"
        entries[0xB4u] = "Target protocol is forbidden"
        entries[0xB5u] = "Target protocol data are not the one expected. For example a CRC error."
        entries[0xB6u] = "Target protocol communication error"
        entries[0xB7u] = "Target protocol lost communication"
        entries[0xB8u] = "Target protocol invalid parameter"
        entries[0xB9u] = "Internal error with target communication"
        entries[0xBAu] = "Operation aborted because one of the command did not return the expected result code."
        entries[0xBBu] = "Target protocol is not implemented"
    }

    /**
     * Backs the [] operator, so ResultCodeTranslation[0x46u] yields the busy text and an unlisted
     * code such as 0x43u yields null.
     */
    @JvmStatic
    operator fun get(value: UInt): String? = entries[value]

    /**
     * A negative Int wraps when converted, so -1 becomes 0xFFFFFFFF, which has no entry and gives
     * null.
     */
    @JvmStatic
    fun getFromCode(value: Int): String? {
        return get(value.toUInt())
    }
}
