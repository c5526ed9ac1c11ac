/*
 * Stand-in for a TAP device (the embedded device the app configures): the transport-independent core that answers
 * one TAP request frame with one response frame, written from the frame format alone. A request is an APDU
 * (CLA 0xA2, INS 0xCA get / 0xDA put or post, P1, P2, Lc, then Lc bytes: method 1 get / 2 post / 3 put, object,
 * instance and resource ids as big-endian u16 with 0xFFFF for none, payload); a response is status(1) + data +
 * SW 0x9000. It keeps the resources put to it and answers gets from them, logs a user in at POST /1024//0
 * (username and password, 16 NUL-padded bytes each) from the credentials it holds and out at POST /1024//1, refuses
 * puts while nobody is logged in if it holds users, and answers what it does not hold with NOT_FOUND. The TCP and
 * WebSocket servers beside it carry its frames; a BLE peripheral or NFC tag stand-in hands it the frames it
 * reassembles. Not the real firmware.
 */
package com.gartaria.android.hosts

import java.nio.ByteBuffer

class TapDevice(
  /** username to password; empty: no login needed to write. */
  val users: Map<String, String> = emptyMap(),
  /** path such as "/3/0/1" to value. */
  resources: Map<String, ByteArray> = emptyMap()
) {
  val resources = HashMap(resources)
  var loggedInUser: String? = null
    private set

  /** Answers one request frame (an APDU) with its response frame. */
  @Synchronized
  fun answer(request: ByteArray): ByteArray {
    if (request.size < 12 || request.size != 5 + (request[4].toInt() and 0xFF)) return sw(0x6700)
    if (request[0] != 0xA2.toByte()) return sw(0x6E00)
    val ins = request[1].toInt() and 0xFF
    if (ins != 0xCA && ins != 0xDA) return sw(0x6D00)
    val frame = ByteBuffer.wrap(request, 5, request.size - 5)
    val method = frame.get().toInt()
    val path = (0 until 3).joinToString("") { "/" + (frame.short.toInt() and 0xFFFF).let { id -> if (id == 0xFFFF) "" else "$id" } }
    val payload = ByteArray(frame.remaining()).also { frame.get(it) }
    return when {
      method == GET -> resources[path]?.let { response(CONTENT, it) } ?: response(NOT_FOUND)
      method == POST && path == "/1024//0" -> login(text(payload, 0), text(payload, 16))
      method == POST && path == "/1024//1" -> response(CHANGED).also { loggedInUser = null }
      method == PUT && users.isNotEmpty() && loggedInUser == null -> response(UNAUTHORIZED)
      method == PUT -> response(CHANGED).also { resources[path] = payload }
      else -> response(NOT_FOUND)
    }
  }

  private fun login(username: String, password: String): ByteArray {
    if (users[username] != password) return response(UNAUTHORIZED)
    loggedInUser = username
    return response(CHANGED)
  }

  private fun text(bytes: ByteArray, offset: Int) =
    String(bytes.copyOfRange(minOf(offset, bytes.size), minOf(offset + 16, bytes.size))).substringBefore('\u0000')

  private fun response(status: Int, data: ByteArray = ByteArray(0)) =
    byteArrayOf(status.toByte()) + data + sw(0x9000)

  private fun sw(word: Int) = byteArrayOf((word shr 8).toByte(), word.toByte())

  companion object {
    const val GET = 1
    const val POST = 2
    const val PUT = 3
    const val CHANGED = 0x44
    const val CONTENT = 0x45
    const val UNAUTHORIZED = 0x81
    const val NOT_FOUND = 0x84
  }
}
