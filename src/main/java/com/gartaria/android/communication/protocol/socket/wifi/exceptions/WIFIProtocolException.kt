package com.gartaria.android.communication.protocol.socket.wifi.exceptions

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException

/**
 * A socket connection failed for a reason other than a refused connection or an unknown host.
 */
class WIFIProtocolException(cause: Exception) : GartaRiaComException(cause)
