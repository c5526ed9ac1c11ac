/*
 * Stand-in for the S3 endpoint that serves firmware files (the S3 firmware source): a small HTTP server on a local
 * port that the AWS S3 client is pointed at (AmazonS3Client.setEndpoint(url); with an IP host the client asks
 * path-style, /bucket/key). Objects are kept in memory; HEAD and GET (with a byte range) answer as S3 does, with a
 * NoSuchKey 404 for a missing object. Not the real service.
 */
package com.gartaria.android.hosts

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap

class S3Server : AutoCloseable {
  private val objects = ConcurrentHashMap<String, ByteArray>()

  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
    createContext("/") { exchange -> exchange.use { handle(it) } }
    start()
  }

  val url: String get() = "http://127.0.0.1:${server.address.port}"

  fun putObject(bucket: String, key: String, data: ByteArray) {
    objects["$bucket/$key"] = data
  }

  override fun close() = server.stop(0)

  private fun handle(ex: HttpExchange) {
    val head = ex.requestMethod == "HEAD"
    val data = objects[ex.requestURI.path.removePrefix("/")]
    if (data == null || (!head && ex.requestMethod != "GET")) {
      val error = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>" +
        "<Message>The specified key does not exist.</Message></Error>"
      ex.responseHeaders.add("Content-Type", "application/xml")
      ex.sendResponseHeaders(404, if (head) -1 else error.length.toLong())
      if (!head) ex.responseBody.write(error.toByteArray())
      return
    }
    val range = Regex("bytes=(\\d+)-(\\d*)").find(ex.requestHeaders.getFirst("Range") ?: "")
    val from = range?.groupValues?.get(1)?.toInt() ?: 0
    val to = range?.groupValues?.get(2)?.takeIf { it.isNotEmpty() }?.toInt()?.coerceAtMost(data.size - 1) ?: (data.size - 1)
    val body = data.copyOfRange(from, to + 1)
    ex.responseHeaders.add("Content-Type", "application/octet-stream")
    ex.responseHeaders.add("ETag", "\"" + MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02x".format(it) } + "\"")
    ex.responseHeaders.add("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)))
    if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-$to/${data.size}")
    ex.sendResponseHeaders(if (range != null) 206 else 200, if (head) -1 else body.size.toLong())
    if (!head) ex.responseBody.write(body)
  }
}
