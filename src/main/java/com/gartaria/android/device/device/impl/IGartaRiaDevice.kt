/*
 * Declares what a device handle offers: its client, the available and current communication
 * protocols, and a ServiceCallRunner. It also covers connection state, service lookup by class,
 * connect and disconnect, and login and logout tasks. NFC pairing returns raw bytes.
 */
package com.gartaria.android.device.device.impl

import com.gartaria.android.communication.client.impl.TapClientInterface
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.device.api.device.auth.AbstractLoginAuthTask
import com.gartaria.android.device.api.device.auth.AbstractLogoutAuthTask

interface IGartaRiaDevice {
  val client: TapClientInterface
  val comProtocols: Collection<ComProtocol>
  val currentProtocol: ComProtocol?
  val lwm2m: ServiceCallRunner
  val isConnected: Boolean

  /**
   * Returns the service instance registered for exactly this class.
   */
  fun <ServiceType> service(clazz: Class<ServiceType>): ServiceType
  fun useComProtocol(protocol: HostProtocol)
  fun connect()
  fun disconnect()
  fun login(login: String, pwd: String): AbstractLoginAuthTask
  fun logout(): AbstractLogoutAuthTask
  /**
   * Performs nfc pairing with the connected tap
   */
  fun nfcPairing(): ByteArray
}
