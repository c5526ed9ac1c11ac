/*
 * Holds the replies to a batch request as an ordered list of ResponseItem entries, each pairing a
 * TapResponseFrame with its length. Equality compares the lists element by element, so order
 * matters.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.model.TapResponseFrame

open class MultiResponseFrame(var responses: List<ResponseItem>) {

    override fun toString(): String {
        return "MultiResponseFrame[ responses: $responses,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MultiResponseFrame
        if (responses != other.responses) return false
        return true
    }

    open class ResponseItem(
            var responseLen: UInt = 0u,
            var response: TapResponseFrame
    ) {

        override fun toString(): String {
            return "ResponseItem[ responseLen: $responseLen, response: $response,  ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The runtime class check keeps a subclass instance from equaling a plain ResponseItem
            // with the same fields.
            if (javaClass != other?.javaClass) return false
            other as ResponseItem
            if (responseLen != other.responseLen) return false
            if (response != other.response) return false
            return true
        }

        companion object
    }

    companion object
}
