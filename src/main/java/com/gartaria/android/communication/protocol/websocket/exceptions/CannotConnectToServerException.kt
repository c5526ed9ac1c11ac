/*
 * Builds an error message from the socket's URI, adding the cause's message after a period only
 * when a cause is given.
 */
package com.gartaria.android.communication.protocol.websocket.exceptions

import org.java_websocket.client.WebSocketClient

class CannotConnectToServerException(
    socket: WebSocketClient,
    error: Exception? = null
) : Exception(
    "Cannot connect web socket " + socket.uri.toString() + " to the remote server" + if (error != null)
        ". " + error.message
    else
        ""
)
