package com.gartaria.android.device.socket

import java.nio.ByteBuffer
import org.java_websocket.WebSocket

/**
 * What a [WebSocketServer] hands on: the binary messages of its clients, its errors (conn is null
 * for an error of the server itself, such as a failed bind) and its start.
 */
interface IServerCallback {
    fun onMessage(conn: WebSocket, message: ByteBuffer)
    fun onError(conn: WebSocket?, ex: Exception)
    fun onStart()
}
