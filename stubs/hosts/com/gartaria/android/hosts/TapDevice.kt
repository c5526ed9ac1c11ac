/*
 * Stand-in for a TAP device (the embedded device the app configures): the transport-independent core that answers
 * one TAP request frame with one response frame, written from the frame format alone. A request is an APDU
 * (CLA 0xA2, INS 0xCA get / 0xDA put or post, P1, P2, Lc, then Lc bytes: method 1 get / 2 post / 3 put, object,
 * instance and resource ids as big-endian u16 with 0xFFFF for none, payload); a response is status(1) + data +
 * SW 0x9000. It keeps the resources put to it and answers gets from them, logs a user in at POST /1024//0
 * (username and password, 16 NUL-padded bytes each) from the credentials it holds and out at POST /1024//1, refuses
 * puts and password changes while nobody is logged in if it holds users, and answers what it does not hold with
 * NOT_FOUND, and multi-request frames (GET /1024//89) with NOT_IMPLEMENTED, so the app sends their requests one at a
 * time. A group's user is the name held at /1025/{group}/0: GET /1024//7 answers the group of the user logged in, and
 * POST /1025/{group}/2 takes the new password (ASCII) of the group's user (counted). SCRAM login: GET /1024//40
 * (username(16) + client nonce(4)) is answered with a server nonce of its own, its salt (4 bytes) and the iteration count held at
 * /1024//42 (4096 without), all u32 big-endian; GET /1024//41 takes the client proof, refuses it with UNAUTHORIZED
 * unless it was made from the user's password, and answers the server proof (the password hashed by PBKDF2-HMAC-SHA1,
 * salted by PBKDF2-HMAC-SHA256, client and server keys from it, proofs and session key by HMAC-SHA256, each cut to 16
 * bytes), then logs the user in and opens the encrypted session with the session key both sides derive. GET /1024//47
 * opens an encrypted session with a new random 16-byte key; GET /1024//48 then carries one request sealed with the
 * session key (AES-CBC, the key as IV) as id(2) + length(2) + the frame without APDU header + zero padding + CRC-32, to
 * a 16-byte multiple, and is answered with the response frame sealed the same way. The single-packet store takes
 * chunks at POST /1024//82 (format(4 bits) + length(12 bits, in 16-byte blocks), offset in blocks on 2 bytes or 4 with
 * format 8, data) and runs the packet at POST /1024//83 when the CRC-32 given matches it (its length is read from the
 * packet: the u16 at byte 4, plus 4); its state at GET /1024//81 is a resource like any other. POST /3//4 counts a
 * reboot; POST /3//5, a factory reset, brings back the users and resources it was made with and counts the reset; both
 * log the user out. The target's UART/Modbus configuration set at POST /1027//21 is the one read at GET /1027//21, and
 * POST /1027//3 and /1027//4 connect and disconnect the target (its state at GET /1027//3); a variable's value set at
 * POST /1029/{id}/5 is the one read at GET /1029/{id}/4. The data log is a queue of packets given to it: GET /1031//10
 * counts them (u16) and GET /1031//11 takes the next one, or answers SERVICE_UNAVAILABLE when it is empty. The TCP and
 * WebSocket servers beside it carry its frames; a BLE peripheral or NFC tag stand-in hands it the frames it
 * reassembles. Not the real firmware.
 */
package com.gartaria.android.hosts

import org.spongycastle.crypto.Digest
import org.spongycastle.crypto.digests.SHA1Digest
import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator
import org.spongycastle.crypto.params.KeyParameter
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.zip.CRC32
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class TapDevice(
  /** username to password; empty: no login needed to write. */
  users: Map<String, String> = emptyMap(),
  /** path such as "/3/0/1" to value. */
  resources: Map<String, ByteArray> = emptyMap()
) {
  /** What it was made with, which a factory reset brings back. */
  private val factory = users.toMap() to resources.toMap()
  val users = HashMap(users)
  val resources = HashMap(resources)
  var loggedInUser: String? = null
    private set
  /** The key of the encrypted session, once opened. */
  var sessionKey: ByteArray? = null
    private set
  private val random = SecureRandom()
  /** The salt of its SCRAM logins. */
  private val salt = ByteArray(4).also { random.nextBytes(it) }
  private var scramLogin: ScramLogin? = null
  /** The data-log packets waiting to be dequeued. */
  val dataLog = ConcurrentLinkedQueue<ByteArray>()
  private var store = ByteArray(0)
  /** The packets run from the single-packet store (a firmware update). */
  val executedPackets = mutableListOf<ByteArray>()
  /** The reboots asked for (POST /3//4), which log the user out. */
  var reboots = 0
    private set
  /** The factory resets asked for (POST /3//5). */
  var factoryResets = 0
    private set
  /** The password changes taken (POST /1025/{group}/2). */
  var passwordChanges = 0
    private set

  /** Answers one request frame (an APDU) with its response frame. */
  @Synchronized
  fun answer(request: ByteArray): ByteArray {
    if (request.size < 12 || request.size != 5 + (request[4].toInt() and 0xFF)) return sw(0x6700)
    if (request[0] != 0xA2.toByte()) return sw(0x6E00)
    val ins = request[1].toInt() and 0xFF
    if (ins != 0xCA && ins != 0xDA) return sw(0x6D00)
    return handle(ByteBuffer.wrap(request, 5, request.size - 5))
  }

  private fun handle(frame: ByteBuffer): ByteArray {
    val method = frame.get().toInt()
    val path = (0 until 3).joinToString("") { "/" + (frame.short.toInt() and 0xFFFF).let { id -> if (id == 0xFFFF) "" else "$id" } }
    val payload = ByteArray(frame.remaining()).also { frame.get(it) }
    return when {
      method == GET && path == "/1024//47" -> response(CONTENT, ByteArray(16).also { random.nextBytes(it); sessionKey = it })
      method == GET && path == "/1024//48" && sessionKey != null -> sealed(sessionKey!!, payload)
      method == GET && path == "/1024//89" -> response(NOT_IMPLEMENTED) // multi-request frames: one request at a time
      method == GET && path == "/1024//7" -> groupOf(loggedInUser)?.let { response(CONTENT, u16(it)) } ?: response(NOT_FOUND)
      method == GET && path == "/1024//40" -> scramFirst(text(payload, 0), ByteBuffer.wrap(payload, 16, 4).int)
      method == GET && path == "/1024//41" -> scramProof(payload)
      method == GET && path == "/1031//10" -> response(CONTENT, u16(dataLog.size))
      method == GET && path == "/1031//11" -> dataLog.poll()?.let { response(CONTENT, it) } ?: response(SERVICE_UNAVAILABLE)
      method == GET -> resources[path]?.let { response(CONTENT, it) } ?: response(NOT_FOUND)
      method == POST && path == "/1024//0" -> login(text(payload, 0), text(payload, 16))
      method == POST && path == "/1024//1" -> response(CHANGED).also { loggedInUser = null }
      method == POST && path == "/1024//82" -> writeChunk(ByteBuffer.wrap(payload))
      method == POST && path == "/1024//83" -> executeStore(ByteBuffer.wrap(payload).int)
      method == POST && path == "/3//4" -> response(CHANGED).also { reboots++; loggedInUser = null }
      method == POST && path == "/3//5" -> response(CHANGED).also { factoryReset() }
      method == POST && path == "/1027//21" -> response(CHANGED).also { resources[path] = payload }
      method == POST && path == "/1027//3" -> response(CHANGED).also { resources[path] = byteArrayOf(1) }
      method == POST && path == "/1027//4" -> response(CHANGED).also { resources["/1027//3"] = byteArrayOf(0) }
      method == POST && VARIABLE_VALUE.matches(path) -> response(CHANGED).also { resources[path.dropLast(1) + "4"] = payload }
      (method == PUT || method == POST && PASSWORD.matches(path)) && users.isNotEmpty() && loggedInUser == null -> response(UNAUTHORIZED)
      method == POST && PASSWORD.matches(path) -> changePassword(PASSWORD.matchEntire(path)!!.groupValues[1], String(payload))
      method == PUT -> response(CHANGED).also { resources[path] = payload }
      else -> response(NOT_FOUND)
    }
  }

  private fun writeChunk(chunk: ByteBuffer): ByteArray {
    val formatAndLength = chunk.short.toInt() and 0xFFFF
    val offset = 16 * if (formatAndLength shr 12 == 8) chunk.int else chunk.short.toInt() and 0xFFFF
    val data = ByteArray(16 * (formatAndLength and 0xFFF)).also { chunk.get(it) }
    if (store.size < offset + data.size) store = store.copyOf(offset + data.size)
    data.copyInto(store, offset)
    return response(CHANGED)
  }

  private fun executeStore(crc: Int): ByteArray {
    val packet = store.copyOf(minOf(store.size, ((store[4].toInt() and 0xFF) shl 8 or (store[5].toInt() and 0xFF)) + 4))
    if (CRC32().apply { update(packet) }.value.toInt() != crc) return response(BAD_REQUEST)
    executedPackets += packet
    store = ByteArray(0)
    return response(CHANGED)
  }

  private fun factoryReset() {
    users.clear()
    users.putAll(factory.first)
    resources.clear()
    resources.putAll(factory.second)
    factoryResets++
    loggedInUser = null
  }

  /** The group whose name (/1025/{group}/0) is the user. */
  private fun groupOf(user: String?) = resources.entries.firstNotNullOfOrNull { (path, name) ->
    GROUP_NAME.matchEntire(path)?.takeIf { String(name) == user }?.groupValues?.get(1)?.toInt() }

  private fun changePassword(group: String, password: String): ByteArray {
    val user = resources["/1025/$group/0"]?.let { String(it) }?.takeIf { it in users } ?: return response(NOT_FOUND)
    users[user] = password
    passwordChanges++
    return response(CHANGED)
  }

  private class ScramLogin(val username: String, val clientNonce: Int, val serverNonce: Int, val iterations: Int)

  private fun scramFirst(username: String, clientNonce: Int): ByteArray {
    if (username !in users) return response(UNAUTHORIZED)
    val login = ScramLogin(username, clientNonce, random.nextInt(), resources["/1024//42"]?.let { ByteBuffer.wrap(it).int } ?: 4096)
    scramLogin = login
    return response(CONTENT, u32(login.serverNonce) + salt + u32(login.iterations))
  }

  private fun scramProof(clientProof: ByteArray): ByteArray {
    val login = scramLogin ?: return response(BAD_REQUEST)
    scramLogin = null
    val password = users[login.username] ?: return response(UNAUTHORIZED)
    val hashedPassword = pbkdf2(SHA1Digest(), password.toByteArray(), PASSWORD_HASH_SALT.toByteArray(), 4096)
    val saltedPassword = pbkdf2(SHA256Digest(), hashedPassword, salt, login.iterations)
    val storedKey = pbkdf2(SHA256Digest(), saltedPassword, "ClientKey".toByteArray(), 2)
    val serverKey = pbkdf2(SHA256Digest(), saltedPassword, "ServerKey".toByteArray(), 2)
    val (client, server) = u32(login.clientNonce) to u32(login.serverNonce)
    if (!hmac(storedKey, client + storedKey + server).contentEquals(clientProof)) return response(UNAUTHORIZED)
    loggedInUser = login.username
    sessionKey = hmac(serverKey, client + serverKey + salt + storedKey + server)
    return response(CONTENT, hmac(serverKey, server + serverKey + client))
  }

  /** PBKDF2 with the digest's HMAC, 16 bytes. */
  private fun pbkdf2(digest: Digest, password: ByteArray, salt: ByteArray, iterations: Int) = (PKCS5S2ParametersGenerator(digest)
    .apply { init(password, salt, iterations) }.generateDerivedMacParameters(128) as KeyParameter).key

  /** HMAC-SHA256, its first 16 bytes. */
  private fun hmac(key: ByteArray, data: ByteArray) =
    Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data).copyOf(16)

  private fun sealed(key: ByteArray, request: ByteArray): ByteArray {
    val opened = ByteBuffer.wrap(aes(Cipher.DECRYPT_MODE, key, request))
    val id = opened.short
    val answer = handle(ByteBuffer.wrap(ByteArray(opened.short.toInt() and 0xFFFF).also { opened.get(it) }))
    val frame = ByteBuffer.allocate((answer.size + 8 + 15) / 16 * 16).putShort(id).putShort(answer.size.toShort()).put(answer)
    val crc = CRC32().apply { update(frame.array(), 0, frame.capacity() - 4) }
    frame.putInt(frame.capacity() - 4, crc.value.toInt())
    return response(CONTENT, aes(Cipher.ENCRYPT_MODE, key, frame.array()))
  }

  private fun aes(mode: Int, key: ByteArray, data: ByteArray): ByteArray =
    Cipher.getInstance("AES/CBC/NoPadding").apply { init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(key)) }.doFinal(data)

  private fun login(username: String, password: String): ByteArray {
    if (users[username] != password) return response(UNAUTHORIZED)
    loggedInUser = username
    return response(CHANGED)
  }

  private fun text(bytes: ByteArray, offset: Int) =
    String(bytes.copyOfRange(minOf(offset, bytes.size), minOf(offset + 16, bytes.size))).substringBefore('\u0000')

  private fun response(status: Int, data: ByteArray = ByteArray(0)) =
    byteArrayOf(status.toByte()) + data + sw(0x9000)

  private fun u16(value: Int) = byteArrayOf((value shr 8).toByte(), value.toByte())

  private fun u32(value: Int) = ByteBuffer.allocate(4).putInt(value).array()

  private fun sw(word: Int) = byteArrayOf((word shr 8).toByte(), word.toByte())

  companion object {
    const val GET = 1
    const val POST = 2
    const val PUT = 3
    const val CHANGED = 0x44
    const val CONTENT = 0x45
    const val BAD_REQUEST = 0x80
    const val UNAUTHORIZED = 0x81
    const val NOT_FOUND = 0x84
    const val NOT_IMPLEMENTED = 0xA1
    const val SERVICE_UNAVAILABLE = 0xA3
    /** The salt of the password hash that the app and the TAP share. */
    private const val PASSWORD_HASH_SALT = "<SALT_PLACEHOLDER>"
    private val GROUP_NAME = Regex("/1025/(\\d+)/0")
    private val PASSWORD = Regex("/1025/(\\d+)/2")
    private val VARIABLE_VALUE = Regex("/1029/\\d+/5")
  }
}
