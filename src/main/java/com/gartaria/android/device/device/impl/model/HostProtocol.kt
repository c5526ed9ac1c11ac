/*
 * Maps host transport protocols to UInt codes and back. The Long overload narrows its argument to
 * UInt and then uses the same EnumHelper lookup.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
public enum class HostProtocol constructor(
    public var rawValue: UInt
) : RawValuable {
    /**
     * Each code is a distinct single bit, from 1 up to 1024, and 128 is not used.
     */
    NFC(1U),
    BLUETOOTH(2U),
    GSM(4U),
    USB_RLINK(8U),
    USB_CMISIS_DAP(16U),
    WIFI(32U),
    BLE(64U),
    UART(256U),
    MQTT(512U),
    WEBSOCKET(1024U);

    override fun asRawValue(): UInt {
        return rawValue
    }

    public companion object {
        @JvmStatic
        public fun from(rawValue: Long): HostProtocol {
            // toUInt keeps the low 32 bits of the Long, so values above UInt range wrap before the
            // lookup.
            return from(rawValue.toUInt())
        }

        @JvmStatic
        public fun from(rawValue: UInt): HostProtocol {
            return EnumHelper.fromRawValue(rawValue, HostProtocol::class)
        }
    }
}
