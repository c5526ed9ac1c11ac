package com.gartaria.android.communication.protocol.socket.wifi.exceptions

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException

/**
 * The device's host name could not be resolved.
 */
class WifiDeviceNotFound(cause: Exception) : GartaRiaComException(cause)
