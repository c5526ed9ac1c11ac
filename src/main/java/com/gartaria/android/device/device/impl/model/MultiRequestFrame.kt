/*
 * Models a batch of tap requests sent together: MultiRequestFrame holds an ordered list of
 * RequestItem entries, each pairing a TapRequestFrame with its length and a raw expected response
 * status. ExpectedResponseStatus converts its two status codes to and from their raw UInt form
 * through EnumHelper. Two frames are equal only when their item lists match one by one in the same
 * order.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import kotlin.ExperimentalUnsignedTypes

open class MultiRequestFrame(var requests: List<RequestItem>) {

    override fun toString(): String {
        return "MultiRequestFrame[ requests: $requests,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using is means an instance of a subclass never
        // equals a plain MultiRequestFrame, even with identical requests.
        if (javaClass != other?.javaClass) return false
        other as MultiRequestFrame
        if (requests != other.requests) return false
        return true
    }

    @ExperimentalUnsignedTypes
    enum class ExpectedResponseStatus(var rawValue: UInt) : RawValuable {
        SUCCESS(0x7Fu), ANYTHING(0xFFu);

        override fun asRawValue(): UInt {
            return rawValue
        }

        companion object {
            @JvmStatic
            fun from(rawValue: Long): ExpectedResponseStatus {
                // toUInt keeps only the low 32 bits, so 0x1_0000_007F resolves the same as 0x7F.
                return this.from(rawValue.toUInt())
            }

            @JvmStatic
            fun from(rawValue: UInt): ExpectedResponseStatus {
                return EnumHelper.fromRawValue(rawValue, ExpectedResponseStatus::class) as ExpectedResponseStatus
            }
        }
    }

    open class RequestItem(
        var requestLen: UInt = 0u,
        var request: TapRequestFrame,
        var expectedResponseStatus: UInt = 0u
    ) {

        override fun toString(): String {
            return "RequestItem[ requestLen: $requestLen, request: $request, expectedResponseStatus: $expectedResponseStatus,  ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RequestItem
            if (requestLen != other.requestLen) return false
            if (request != other.request) return false
            return expectedResponseStatus == other.expectedResponseStatus
        }

        companion object
    }

    companion object
}
