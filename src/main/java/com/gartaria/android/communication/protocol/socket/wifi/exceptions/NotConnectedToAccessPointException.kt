package com.gartaria.android.communication.protocol.socket.wifi.exceptions

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException

/**
 * The phone is on no WiFi network while the protocol needs one.
 */
class NotConnectedToAccessPointException(message: String) : GartaRiaComException(message)
