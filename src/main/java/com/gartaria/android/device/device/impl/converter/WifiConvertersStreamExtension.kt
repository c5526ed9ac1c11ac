/*
 * Extension functions that read and write the Wi-Fi mode, protocol, SSID visibility and key
 * visibility enums as bit fields of a caller-chosen width. Each reader takes bitSize bits as an
 * integer, converts it to unsigned and maps it through the enum's from. Each writer puts the
 * enum's rawValue back using the width it is given. A field must be written with the same width it
 * is read with, or every later field in the stream shifts.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.WifiKeyVisibility
import com.gartaria.android.device.device.impl.model.WifiMode
import com.gartaria.android.device.device.impl.model.WifiProtocol
import com.gartaria.android.device.device.impl.model.WifiSSIDVisibility

/**
 * With the default of 8 the field takes a whole byte, while a smaller width lets several fields
 * share one byte, for example 4 + 4 bits.
 */
fun TapStreamReader.readWifiMode(bitSize: Int = 8): WifiMode {
    return WifiMode.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readWifiProtocol(bitSize: Int = 8): WifiProtocol {
    return WifiProtocol.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readWifiSSIDVisibility(bitSize: Int = 8): WifiSSIDVisibility {
    return WifiSSIDVisibility.from(readBitsInt(bitSize).toUInt())
}

fun TapStreamReader.readWifiKeyVisibility(bitSize: Int = 8): WifiKeyVisibility {
    return WifiKeyVisibility.from(readBitsInt(bitSize).toUInt())
}

/**
 * Returning the writer allows chaining, for example writeWifiMode(m, 4).writeWifiProtocol(p, 4) to
 * fill one shared byte.
 */
fun TapStreamWriter.writeWifiMode(model: WifiMode, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeWifiProtocol(model: WifiProtocol, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeWifiSSIDVisibility(model: WifiSSIDVisibility, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}

fun TapStreamWriter.writeWifiKeyVisibility(model: WifiKeyVisibility, bitSize: Int = 8): TapStreamWriter {
    writeBits(model.rawValue, bitSize)
    return this
}
