/*
 * Stand-ins for a TAP device reached over IP: a TCP server (the device's socket, port 2000 on a real device) and a
 * WebSocket server (binary messages), each on a port of this machine chosen by the OS, that hand every request frame
 * to a TapDevice and send back its answer. Over TCP a frame is read as the APDU header then Lc bytes. Not the real
 * firmware.
 */
package com.gartaria.android.hosts

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.io.DataInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

class TapDeviceTcpServer(val device: TapDevice) : AutoCloseable {
  private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
  /** Set: the device closes a connection on its next request instead of answering, as a device that resets does. */
  @Volatile var closesConnections = false
  val port: Int get() = server.localPort

  init {
    thread(isDaemon = true) {
      while (!server.isClosed) {
        val client = try { server.accept() } catch (e: IOException) { break }
        thread(isDaemon = true) { serve(client) }
      }
    }
  }

  private fun serve(client: Socket) = client.use {
    val input = DataInputStream(it.getInputStream())
    try {
      while (true) {
        val header = ByteArray(5).also { h -> input.readFully(h) }
        val request = header + ByteArray(header[4].toInt() and 0xFF).also { data -> input.readFully(data) }
        if (closesConnections) break
        it.getOutputStream().apply { write(device.answer(request)); flush() }
      }
    } catch (e: IOException) {
      // the client left
    }
  }

  override fun close() = server.close()
}

class TapDeviceWebSocketServer(val device: TapDevice) :
  WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)), AutoCloseable {
  private val started = CountDownLatch(1)

  init {
    start()
    started.await()
  }

  override fun onStart() = started.countDown()

  override fun onMessage(conn: WebSocket, message: ByteBuffer) {
    conn.send(device.answer(ByteArray(message.remaining()).also { message.get(it) }))
  }

  override fun onMessage(conn: WebSocket, message: String) {
    // the app sends binary frames only
  }

  override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}

  override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) {}

  override fun onError(conn: WebSocket?, ex: Exception) {}

  override fun close() = stop()
}
