/*
 * Groups the enums that describe serial port options, each pairing its constants with a fixed
 * unsigned raw value and mapping raw values back to constants through EnumHelper; the outer class
 * holds no state, so any two instances of the same class compare equal.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

import kotlin.ExperimentalUnsignedTypes
import kotlin.jvm.JvmStatic

open class SerialSettings {
    companion object {}

    constructor()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SerialSettings
        // With no properties to compare, a matching runtime class is enough for equality.
        return true
    }

    override fun toString(): String {
        return "SerialSettings[  ]"
    }

    @ExperimentalUnsignedTypes
    enum class BitParity(var rawValue: UInt) : RawValuable {
        NONE(0u), ODD(1u), EVEN(2u);

        override fun asRawValue(): UInt = rawValue

        companion object {
            @JvmStatic
            fun from(rawValue: Long): BitParity = from(rawValue.toUInt())

            @JvmStatic
            fun from(rawValue: UInt): BitParity = EnumHelper.fromRawValue(rawValue, BitParity::class)
        }
    }

    @ExperimentalUnsignedTypes
    enum class HardwareFlowControl(var rawValue: UInt) : RawValuable {
        NONE(0u), RTS(1u), CTS(2u), RTS_CTS(3u);

        override fun asRawValue(): UInt = rawValue

        companion object {
            @JvmStatic
            fun from(rawValue: Long): HardwareFlowControl = from(rawValue.toUInt())

            @JvmStatic
            fun from(rawValue: UInt): HardwareFlowControl = EnumHelper.fromRawValue(rawValue, HardwareFlowControl::class)
        }
    }

    @ExperimentalUnsignedTypes
    enum class StopBits(var rawValue: UInt) : RawValuable {
        ONE(0u), ONE_AND_HALF(1u), TWO(2u);

        override fun asRawValue(): UInt = rawValue

        companion object {
            @JvmStatic
            fun from(rawValue: Long): StopBits = from(rawValue.toUInt())

            @JvmStatic
            fun from(rawValue: UInt): StopBits = EnumHelper.fromRawValue(rawValue, StopBits::class)
        }
    }

    @ExperimentalUnsignedTypes
    enum class PhysicalPort(var rawValue: UInt) : RawValuable {
        /**
         * Raw values here are not contiguous: 2, 4, 5 and 7 to 9 belong to no constant, so only 0,
         * 1, 3, 6 or 10 correspond to a port.
         */
        NONE(0u), RS232(1u), USB(3u), AUTO(6u), RS485(10u);

        override fun asRawValue(): UInt = rawValue

        companion object {
            @JvmStatic
            fun from(rawValue: Long): PhysicalPort = from(rawValue.toUInt())

            @JvmStatic
            fun from(rawValue: UInt): PhysicalPort = EnumHelper.fromRawValue(rawValue, PhysicalPort::class)
        }
    }

    @ExperimentalUnsignedTypes
    enum class HandshakeDelimiter(var rawValue: UInt) : RawValuable {
        NONE(0u), CR(1u), LF(2u), CR_LF(3u);

        override fun asRawValue(): UInt = rawValue

        companion object {
            @JvmStatic
            fun from(rawValue: Long): HandshakeDelimiter = from(rawValue.toUInt())

            @JvmStatic
            fun from(rawValue: UInt): HandshakeDelimiter = EnumHelper.fromRawValue(rawValue, HandshakeDelimiter::class)
        }
    }

    @ExperimentalUnsignedTypes
    enum class DataBits(var rawValue: UInt) : RawValuable {
        /**
         * Constant names give the bit count while raw values start at zero, so _8 travels as 1u,
         * and the raw value 8u belongs to no constant.
         */
        _7(0u), _8(1u), _9(2u);

        override fun asRawValue(): UInt = rawValue

        companion object {
            @JvmStatic
            fun from(rawValue: Long): DataBits = from(rawValue.toUInt())

            @JvmStatic
            fun from(rawValue: UInt): DataBits = EnumHelper.fromRawValue(rawValue, DataBits::class)
        }
    }
}
