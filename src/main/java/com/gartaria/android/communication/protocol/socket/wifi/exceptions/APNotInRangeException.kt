package com.gartaria.android.communication.protocol.socket.wifi.exceptions

import android.net.wifi.WifiConfiguration
import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException

/**
 * The access point to join is not among the last scan results.
 */
class APNotInRangeException(configuration: WifiConfiguration) :
    GartaRiaComException("Access point ${configuration.SSID} is not in range")
