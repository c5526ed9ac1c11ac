/*
 * Not a stand-in: starts the real MQTT broker, Moquette (io.moquette:moquette-broker, a test dependency), on a free
 * local port, in memory, with telemetry off. It admits only the given user and password.
 */
package com.gartaria.android.hosts

import io.moquette.broker.Server
import io.moquette.broker.config.IConfig
import io.moquette.broker.config.MemoryConfig
import io.moquette.broker.security.IAuthenticator
import java.util.Properties

class MqttBroker(val user: String = "tap-user", val password: String = "tap-password") : AutoCloseable {
  private val server = Server().apply {
    val config = MemoryConfig(Properties().apply {
      setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1")
      setProperty(IConfig.PORT_PROPERTY_NAME, "0")
      setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "false")
      setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false")
      setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false")
    })
    val authenticator = IAuthenticator { _, name, pass -> name == user && pass != null && String(pass) == password }
    startServer(config, emptyList(), null, authenticator, null)
  }

  /** Moquette records the port it bound from another thread: it reads 0 until then. */
  val url: String get() {
    val end = System.currentTimeMillis() + 5000
    while (server.port == 0 && System.currentTimeMillis() < end) Thread.sleep(5)
    return "tcp://127.0.0.1:${server.port}"
  }

  override fun close() = server.stopServer()
}
