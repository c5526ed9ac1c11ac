/*
 * Stand-in for the TAP cloud REST server that TapCloud calls (its API and firmware-update base URLs): a small
 * working HTTP server on a local port, with users, tokens, devices, links and firmware kept in memory. It answers
 * oauth/token (login and refresh), auth/signup, device/{sn}, device/{sn}/link, module/request-binding and
 * /device/{sn}/firmware-update/generate/{version}/zip as the client expects, with 401/403/404 where it handles them.
 * Not the real service.
 */
package com.gartaria.android.hosts

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class TapCloudServer : AutoCloseable {
  class User(val username: String, val password: String, val sub: String = UUID.randomUUID().toString())
  class Device(val serialNumber: String, val productKey: String, val productType: String, val hardwareModel: String) {
    @Volatile var owner: User? = null
  }
  private class Session(val user: User, @Volatile var expiresAt: Long)
  private class Reply(val code: Int, val body: ByteArray, val type: String = "application/json")

  private val gson = Gson()
  val users = ConcurrentHashMap<String, User>()
  val devices = ConcurrentHashMap<String, Device>()
  private val accessTokens = ConcurrentHashMap<String, Session>()
  private val refreshTokens = ConcurrentHashMap<String, User>()
  private val firmware = ConcurrentHashMap<String, ByteArray>()
  @Volatile private var latestVersion: String? = null
  val bindingRequests = CopyOnWriteArrayList<Map<String, Any?>>()

  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
    createContext("/") { exchange -> exchange.use { send(it, route(it)) } }
    start()
  }

  /** Base URL for both TapCloudConfig values. */
  val url: String get() = "http://127.0.0.1:${server.address.port}/"

  fun addDevice(serialNumber: String, productKey: String, productType: String = "TAP", hardwareModel: String = "TAP") =
    Device(serialNumber, productKey, productType, hardwareModel).also { devices[serialNumber] = it }

  /** The version added last is "latest". */
  fun addFirmware(version: String, image: ByteArray) {
    firmware[version] = image
    latestVersion = version
  }

  fun expireAccessTokens() = accessTokens.values.forEach { it.expiresAt = 0 }

  fun revokeRefreshTokens() = refreshTokens.clear()

  override fun close() = server.stop(0)

  private fun route(ex: HttpExchange): Reply {
    val p = ex.requestURI.path.trim('/').split('/')
    val post = ex.requestMethod == "POST"
    if (post && p == listOf("oauth", "token")) return token(body(ex))
    if (post && p == listOf("auth", "signup")) return signUp(body(ex))
    if (post && p == listOf("module", "request-binding")) return requestBinding(body(ex))
    val user = bearer(ex) ?: return error(401, "unauthorized", "Invalid or expired access token")
    return when {
      !post && p.size == 2 && p[0] == "device" -> getDevice(user, p[1])
      post && p.size == 3 && p[0] == "device" && p[2] == "link" -> link(user, p[1], body(ex))
      !post && p.size == 6 && p[0] == "device" && p.subList(2, 4) == listOf("firmware-update", "generate") && p[5] == "zip" ->
        firmwareZip(p[1], p[4])
      else -> error(404, "not_found", "No resource ${ex.requestURI.path}")
    }
  }

  private fun bearer(ex: HttpExchange): User? {
    val session = accessTokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: return null]
    return session?.takeIf { it.expiresAt > System.currentTimeMillis() }?.user
  }

  private fun newAccessToken(user: User) =
    UUID.randomUUID().toString().also { accessTokens[it] = Session(user, System.currentTimeMillis() + EXPIRES_IN * 1000L) }

  private fun token(body: Map<String, Any?>): Reply {
    if (body["grant_type"] == "refresh_token") {
      val user = refreshTokens[body["REFRESH_TOKEN"]] ?: return error(401, "invalid_grant", "Refresh token refused")
      return json(200, mapOf("AccessToken" to newAccessToken(user), "IdToken" to UUID.randomUUID().toString(),
        "TokenType" to "Bearer", "ExpiresIn" to EXPIRES_IN))
    }
    val user = users[body["username"]]?.takeIf { it.password == body["password"] }
      ?: return error(401, "invalid_credentials", "Wrong username or password")
    val refreshToken = UUID.randomUUID().toString().also { refreshTokens[it] = user }
    return json(200, mapOf(
      "user" to mapOf("sub" to user.sub, "email" to user.username, "username" to user.username),
      "accessToken" to newAccessToken(user), "idToken" to UUID.randomUUID().toString(),
      "refreshToken" to refreshToken, "firebaseCustomToken" to UUID.randomUUID().toString()))
  }

  private fun signUp(body: Map<String, Any?>): Reply {
    val username = body["username"] as? String
    val password = body["password"] as? String
    if (username.isNullOrBlank() || password.isNullOrBlank()) return error(400, "invalid_request", "Username and password are required")
    if (users.putIfAbsent(username, User(username, password)) != null) return error(409, "user_exists", "User already exists")
    return json(200, mapOf("username" to username, "password" to password))
  }

  private fun deviceJson(device: Device) = json(200, mapOf("serialNumber" to device.serialNumber,
    "productType" to device.productType, "hardwareModel" to device.hardwareModel))

  private fun getDevice(user: User, serialNumber: String): Reply {
    val device = devices[serialNumber]?.takeIf { it.owner != null } ?: return error(404, "not_registered", "Device not registered")
    if (device.owner !== user) return error(403, "forbidden", "Device registered to another account")
    return deviceJson(device)
  }

  private fun link(user: User, serialNumber: String, body: Map<String, Any?>): Reply {
    val device = devices[serialNumber] ?: return error(404, "unknown_device", "Unknown device")
    if (body["productKey"] != device.productKey) return error(403, "wrong_product_key", "Wrong product key")
    synchronized(device) {
      if (device.owner != null && device.owner !== user) return error(403, "forbidden", "Device registered to another account")
      device.owner = user
    }
    return deviceJson(device)
  }

  private fun requestBinding(body: Map<String, Any?>): Reply {
    if (devices[body["serialNumber"]] == null) return error(404, "unknown_device", "Unknown device")
    if ((body["email"] as? String).isNullOrBlank()) return error(400, "invalid_request", "Email is required")
    bindingRequests += body
    return json(200, mapOf("email" to body["email"], "serialNumber" to body["serialNumber"]))
  }

  /** The package holds the firmware image as its "tapnlink.izsp" entry. */
  private fun firmwareZip(serialNumber: String, version: String): Reply {
    if (devices[serialNumber] == null) return error(404, "unknown_device", "Unknown device")
    val image = (if (version == "latest") latestVersion else version)?.let { firmware[it] }
      ?: return error(404, "no_firmware", "No firmware update $version")
    val zip = ByteArrayOutputStream()
    ZipOutputStream(zip).use {
      it.putNextEntry(ZipEntry("tapnlink.izsp"))
      it.write(image)
      it.closeEntry()
    }
    return Reply(200, zip.toByteArray(), "application/zip")
  }

  @Suppress("UNCHECKED_CAST")
  private fun body(ex: HttpExchange) =
    gson.fromJson(InputStreamReader(ex.requestBody), Map::class.java) as? Map<String, Any?> ?: emptyMap()

  private fun json(code: Int, value: Any) = Reply(code, gson.toJson(value).toByteArray())

  private fun error(code: Int, errorCode: String, message: String) = json(code, mapOf("message" to message, "code" to errorCode))

  private fun send(ex: HttpExchange, reply: Reply) {
    ex.responseHeaders.add("Content-Type", reply.type)
    ex.sendResponseHeaders(reply.code, reply.body.size.toLong())
    ex.responseBody.write(reply.body)
  }

  companion object {
    const val EXPIRES_IN = 3600
  }
}
