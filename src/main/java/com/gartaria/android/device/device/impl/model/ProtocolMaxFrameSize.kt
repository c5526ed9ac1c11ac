/*
 * Holds a pair of maximum frame sizes, one for requests and one for responses, both defaulting to
 * 0 and compared field by field in equals.
 */
package com.gartaria.android.device.device.impl.model

open class ProtocolMaxFrameSize (
            var request: UInt = 0u,
            var response: UInt = 0u
) {

    override fun toString(): String {
        return "ProtocolMaxFrameSize[ request: $request, response: $response,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ProtocolMaxFrameSize
        if (request != other.request) return false
        return response == other.response
    }

    companion object
}
