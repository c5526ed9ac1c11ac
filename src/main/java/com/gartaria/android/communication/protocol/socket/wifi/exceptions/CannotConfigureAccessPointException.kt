package com.gartaria.android.communication.protocol.socket.wifi.exceptions

import android.net.wifi.WifiConfiguration
import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException

/**
 * The phone refused to add, enable or join the access point's network.
 */
class CannotConfigureAccessPointException(configuration: WifiConfiguration) :
    GartaRiaComException("Cannot configure access point ${configuration.SSID}")
