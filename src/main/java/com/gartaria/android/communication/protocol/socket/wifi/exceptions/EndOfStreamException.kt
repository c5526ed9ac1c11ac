package com.gartaria.android.communication.protocol.socket.wifi.exceptions

import java.io.IOException

/**
 * The remote side closed the socket: a read met the end of the stream.
 */
class EndOfStreamException : IOException("Remote closed the connection")
