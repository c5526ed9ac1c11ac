/*
 * Wraps a single store State for display and comparison. State maps five states to raw values 0
 * through 4 via RawValuable, and from resolves them through EnumHelper, taking either a UInt or a
 * Long truncated to its low 32 bits.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

/// \\ingroup model
open class SinglePacketStoreInfo (
        var state : State
) {


    override fun toString(): String {
        return "SinglePacketStoreInfo[ state: ${state.rawValue},  ]"
    }

    /**
     * Two objects are equal only when both have the same runtime class and hold the same State
     * constant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as SinglePacketStoreInfo

        if (state != other.state) return false

        return true
    }

    companion object {
    }

    @ExperimentalUnsignedTypes
    enum class State (var rawValue: UInt) : RawValuable {
        UNAVAILABLE(0.toUInt()),
        EMPTY(1.toUInt()),
        USED(2.toUInt()),
        FULL(3.toUInt()),
        ERROR(4.toUInt());

        override fun asRawValue(): UInt = rawValue

        companion object {

            @JvmStatic
            fun from(rawValue: Long): State {
                return from(rawValue.toUInt())
            }

            @JvmStatic
            fun from(rawValue: UInt): State {
                return EnumHelper.fromRawValue(rawValue, State::class)
            }
        }
    }



}
