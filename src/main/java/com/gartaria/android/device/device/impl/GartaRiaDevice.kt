/*
 * Wraps one device connection, held in a ServiceCallRunner, and the service bundle built on it,
 * and exposes connection control, login state, SCRAM-keyed AES encryption, batched commands and
 * single-packet upload. Most operations go through a GartaRiaDeviceServices call, executed
 * synchronously, with its result checked and successful responses stored in the runner's shared
 * request cache. Authentication state is kept locally and pushed to registered listeners only when
 * it changes, and reboot or factory reset clear it. Encryption must be set up through
 * enableEncryption, which may run a plain-text SCRAM exchange first to get the session key.
 * Batched commands try one multi-request frame and fall back to sequential calls when the device
 * answers with status 161.
 */
package com.gartaria.android.device.device.impl

import android.annotation.SuppressLint
import android.util.Log

import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.TapClientError
import com.gartaria.android.communication.client.impl.converter.AesCBC128Converter
import com.gartaria.android.communication.client.impl.protocol.AbstractComProtocol
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException
import com.gartaria.android.communication.protocol.nfc.NFCProtocol
import com.gartaria.android.core.algo.apdu.APDUHelper
import com.gartaria.android.core.algo.crc.CRC
import com.gartaria.android.core.buffer.ByteArrayHelper
import com.gartaria.android.core.util.KeoComCrypto
import com.gartaria.android.core.util.ListenerList
import com.gartaria.android.device.api.client.exceptions.DeviceClientException
import com.gartaria.android.device.api.device.auth.DeviceAuth
import com.gartaria.android.device.device.api.TapExtensionContext
import com.gartaria.android.device.device.api.service.builder.Call
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.impl.configurator.TapConfigurator
import com.gartaria.android.device.device.impl.converter.SinglePacketConverter
import com.gartaria.android.device.device.impl.model.fromTapRequestFrame
import com.gartaria.android.device.device.impl.model.MultiRequestFrame
import com.gartaria.android.device.device.impl.model.MultiResponseFrame
import com.gartaria.android.device.device.impl.model.SinglePacket
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.response.DeviceResponseError
import com.gartaria.android.device.device.impl.response.ResponseError
import com.gartaria.android.device.device.impl.response.TapResponse
import com.gartaria.android.device.device.impl.singlepacket.SinglePacketProgress
import com.gartaria.android.device.device.impl.singlepacket.SinglePacketSplitter
import com.gartaria.android.device.device.impl.singlepacket.SinglePacketStoreLoader
import com.gartaria.android.device.device.impl.targetvariable.BundleManager
import com.gartaria.android.device.device.impl.targetvariable.VariableManager
import com.gartaria.android.device.device.impl.task.LoginAuthTask
import com.gartaria.android.device.device.impl.task.LogoutAuthTask

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The companion factories build service and lwm2m from the same ServiceCallRunner, so client and
 * cache match what the services use.
 */
open class GartaRiaDevice internal constructor(@JvmField var service: GartaRiaDeviceServices, override var lwm2m: ServiceCallRunner) : IGartaRiaDevice {

  var tag: String? = null

  /**
   * Stays null until it is read or set, and is nulled again by clearAuthState, reboot and
   * factoryReset.
   */
  private var authState: DeviceAuth.AuthState? = null

  /**
   * AES key from the SCRAM exchange; null means enableEncryption(true) must run a new exchange
   * before it can encrypt.
   */
  private var sessionKey: ByteArray? = null
  override val client: TapClient
    get() = lwm2m.client

  private var targetVariables: VariableManager? = null
  private var targetBundles: BundleManager? = null

  /**
   * When false, commands always sends calls one at a time instead of trying a multi-request frame.
   */
  var useMultiRequest: Boolean = true

  protected var authStateListeners: ListenerList<DeviceAuth.AuthStateListener> = ListenerList()

  val protocol: ComProtocol?
    get() = currentProtocol

  /**
   * Falls back to "Tap" when the cache returns nothing for the app-name request.
   */
  val appName: String
    get() = cache.getOrNull(service.gartaria.getAppNameRequest())?.body() ?: "Tap"

  /**
   * Unlike appName, there is no fallback here: the result of cache.get is used as is.
   */
  val serialNumber: String
    get() = cache.get(service.device.getSerialNumberRequest()).body()

   val cache: TapRequestCacheContainer
    get() = lwm2m.cache

   /**
    * With no active protocol the device reports DISCONNECTED rather than null.
    */
   val connectionStatus: ConnectionState
    get() {
      val protocol = protocol
      if (protocol != null) {
        return protocol.connectionStatus
      }
      return ConnectionState.DISCONNECTED
    }

  val isEncryptionEnabled: Boolean
    get() = client.isEncryptionEnabled

  /**
   * False whenever the protocol is absent or not an AbstractComProtocol.
   */
  val isUnwantedDisconnection: Boolean
      get() = (protocol as? AbstractComProtocol)?.isUnwantedDisconnection ?: false

  fun setService(service: GartaRiaDeviceServices): GartaRiaDevice {
    this.service = service
    return this
  }

  override fun <ServiceType> service(clazz: Class<ServiceType>): ServiceType {
    return service.get(clazz)
  }


  /**
   * A logged-in session is logged out before the client disconnects, waiting at most 5 seconds;
   * any failure or timeout only marks the local state as logged out.
   */
  override fun disconnect() {
    authState?.let { authState ->
      if (authState.isLoggedIn) {
        try {
          logout().execute().get(5, TimeUnit.SECONDS)
        } catch (logoutTimeout: Throwable) {
          Log.w(TAG, "Cannot logout properly before disconnect")
          this.authState?.logout()
        }
      }
    }
    Log.d(TAG, "disconnect() device " + (this.tag ?: "NO TAG"))
    client.disconnect()
  }

  @SuppressLint("CheckResult")
  override fun connect() {
    Log.d(TAG, "connect() device " + (this.tag ?: "NO TAG"))
    client.connect()
  }

  /**
   * Sends the card AID request; a non-success APDU status becomes unsuccessfulTapResponse, and any
   * other exception is wrapped as unknownError.
   */
  override fun nfcPairing(): ByteArray {
    try {
      val resp = client.request(NFCProtocol.LWM2M_CARD_AID_BYTES)
      if (!APDUHelper.isSuccessful(resp)) {
        throw NfcPairingException.unsuccessfulTapResponse(resp)
      }
      return resp
    } catch (e: NfcPairingException) {
      throw e
    } catch (e: Exception) {
      throw NfcPairingException.unknownError(e)
    }

  }

  fun addAuthStateListener(listener: DeviceAuth.AuthStateListener) {
    authStateListeners.add(listener)
  }

  fun removeAuthStateListener(listener: DeviceAuth.AuthStateListener) {
    authStateListeners.remove(listener)
  }

  // region Protocol
  override val currentProtocol: ComProtocol?
    get() = client.getComProtocol()

  override val comProtocols: Collection<ComProtocol>
    get() = client.comProtocols


  override fun useComProtocol(protocol: HostProtocol) {
    client.useComProtocol(protocol)
  }

  override fun login(username: String, password: String): LoginAuthTask {
    return LoginAuthTask(this, username, password)
  }

  override fun logout(): LogoutAuthTask {
    return LogoutAuthTask(this)
  }


  /**
   * Created lazily from service.variable; a later setService does not replace an existing manager.
   */
  fun getTargetVariables(): VariableManager {
    if (targetVariables == null) {
      targetVariables = VariableManager(service.variable)
    }
    return targetVariables!!
  }

  fun getTargetBundles(): BundleManager {
    if (targetBundles == null) {
      targetBundles = BundleManager(service.bundle)
    }
    return targetBundles!!
  }

  // region TapConfigurator
  /* JavaExposed */
  @JvmField
  var configurator = TapConfigurator(TapExtensionContext(this))

  fun configure(configurator: com.gartaria.android.device.device.api.TapConfigurator<GartaRiaDevice>) {
    configurator.configure(this)
  }

  // endregion

  // region Meta
  inner class Meta : HashMap<String, Any>()

  // endregion

  override fun toString(): String {
    return "Device{" +
      "tag= " + (tag ?: "NO TAG") +
      ", connection='" + currentProtocol + '\''.toString() +
      '}'.toString()
  }

  override val isConnected: Boolean
    get() = client.isConnected()

  /**
   * Enabling with no session key first turns encryption off so the SCRAM initialization runs in
   * plain text, then stores the key it returns.
   */
  @Throws(Exception::class)
  fun enableEncryption(enabled: Boolean) {
    if (enabled && sessionKey == null) {
      Log.w(TAG, "No session key defined. Using random com start")
      client.enableEncryption(false)
      sessionKey = service.scram.initialize().get()
    }
    // Each enable installs a new AES-CBC-128 converter keyed with the current session key.
    if (enabled) {
      Log.d(TAG, "Session key defined for encryption")
      val encryptionAlgo = AesCBC128Converter()
      encryptionAlgo.key = sessionKey
      client.setEncryptionAlgo(encryptionAlgo)
    }
    // Disabling only clears the client flag; the session key is kept for the next enable.
    client.enableEncryption(enabled)
  }

  @Throws(Exception::class)
  fun encryption(enabled: Boolean, resetSessionKey: Boolean) {
    // Clearing the key forces enableEncryption(true) to run a new SCRAM exchange.
    if (resetSessionKey) {
      sessionKey = null
    }
    enableEncryption(enabled)
  }

  /**
   * Lazily creates an anonymous, logged-out state without notifying listeners.
   */
  fun getAuthState(): DeviceAuth.AuthState {
    if (authState == null) {
      authState = DeviceAuth.AuthState("anonymous", DeviceAuth.AuthState.State.LOGGED_OUT)
    }
    return this.authState!!
  }

  fun setAuthState(authState: DeviceAuth.AuthState) {
    // Listeners fire only when the new state differs from the stored one, per equals.
    val sameAsBefore = this.authState == authState
    this.authState = authState

    if (!sameAsBefore) {
      authStateListeners.notifyListeners(object : ListenerList.CallAdapter<DeviceAuth.AuthStateListener>() {
        override fun adapt(listener: DeviceAuth.AuthStateListener) {
          listener.onAuthStateChanged(authState)
        }
      })
    }
  }

  /**
   * Unlike setAuthState, this notifies no listener.
   */
  fun clearAuthState() {
    this.authState = null
  }

  /**
   * Shortcut method to add an onConnectionStateChangeListener to the current connection
   */
  fun addConnectionStateChangeListener(onConnectionStatusChangeListener: ComProtocol.OnConnectionStatusChangeListener, noDuplicate: Boolean): GartaRiaDevice {
    client.addOnConnectionStatusChangeListener(onConnectionStatusChangeListener, noDuplicate)
    return this
  }

  /* Scram encryption session key. */
  fun setSessionKey(sessionKey: ByteArray?) {
    this.sessionKey = sessionKey
  }

  fun getSessionKey(): ByteArray? {
    return this.sessionKey
  }

  /**
   * Returns the key field of the client's current encryption converter, or null when none is set.
   */
  fun getInitializationVector(): ByteArray? {
    val encryptionAlgo = client.getEncryptionAlgo()
    return encryptionAlgo?.key
  }

  fun sendSinglePacket(packet: SinglePacket): Observable<SinglePacketProgress> {
    val converter = SinglePacketConverter()
    // A zero sendTime counts as unset and is replaced by the current time in milliseconds;
    // Long.toInt keeps only its low 32 bits.
    if (packet.sendTime.toInt() == 0) {
      packet.sendTime = Date().time.toInt().toUInt()
    }
    packet.payload.dataSize = packet.payload.data.size.toUInt()
    // Packet length is the pad computePadSize gives for dataSize + 10 at alignment 4, plus
    // dataSize, plus 26; for 20 data bytes the pad is computed for 30.
    packet.header.packetLength = ByteArrayHelper.computePadSize((packet.payload.dataSize + 10u).toInt(), 4).toUInt() + packet.payload.dataSize + 26u

    val encodedRawData = converter.encode(packet)
    return sendSinglePacket(encodedRawData)

  }

  /**
   * Nothing is sent until the Observable is subscribed; every error, including a TapClientError
   * from the store execution, reaches onError.
   */
  fun sendSinglePacket(packet: ByteArray): Observable<SinglePacketProgress> {
    return Observable.create { observer: ObservableEmitter<SinglePacketProgress> ->
      try {
        // Packets longer than 192 bytes are loaded in chunks into the store, then executed
        if (packet.size > 192) {
          val splitter = SinglePacketSplitter(192)
          val chunks = splitter.chunk(packet)
          val loader = SinglePacketStoreLoader(chunks, service.singlePacket)
          loader.load(observer)
          // Stops quietly if the subscriber disposed during loading, so neither the execute call
          // nor a progress event follows.
          if (observer.isDisposed) {
            return@create
          }
          // The CRC over the whole packet, not over any chunk, tells the device which stored
          // packet to run.
          val crc32 = CRC.fromBytes(packet)
          try {
            if (observer.isDisposed) {
              return@create
            }
            service.singlePacket
              .executeSinglePacketInStore(crc32.toUInt())
              .execute()
          }
          catch (e: TapClientError) {
            // A timeout on the execute call is logged and treated as success; any other cause is
            // rethrown and ends in onError.
            if (e.cause is TimeOutException) {
              Log.i(TAG, "Ignore timeout exception", e)
            } else {
              throw e
            }
          }
          // Only one final progress event, with done equal to total, is emitted on this path.
          val totalChunks = chunks.size
          observer.onNext(
            SinglePacketProgress(
              totalChunks,
              totalChunks,
              true
            )
          )
        } else {
          service.singlePacket.writeAndExecuteBytes(packet)
            .execute().successful()
          observer.onNext(SinglePacketProgress(1, 1, true))
        }
        observer.onComplete()
      } catch (e: Throwable) {
        observer.onError(e)
      }
    }
  }

  @SuppressLint("CheckResult")
  @Throws(Exception::class, ResponseError::class)
  fun commands(vararg calls: TapCall<*, *>): TapResponse<List<TapResponse<*>>> {
    // A ResponseError with code 161 means the device lacks multi-request support; any other
    // ResponseError propagates.
    if (useMultiRequest) {
      try {
        return multiRequests(*calls)
      } catch (e: ResponseError) {
        // Status 161: multi request not implemented, send calls one by one
        if (e.response.codeRet() == 161u) {
          return commandsOneByOne(*calls)
        }
        throw e
      }

    } else {
      return commandsOneByOne(*calls)
    }
  }

  @SuppressLint("CheckResult")
  @Throws(DeviceClientException::class, ResponseError::class)
  private fun commandsOneByOne(vararg calls: TapCall<*, *>): TapResponse<List<TapResponse<*>>> {
    val ret = ArrayList<TapResponse<*>>()

    val responseItems = ArrayList<MultiResponseFrame.ResponseItem>(0)
    for (call in calls) {
      val response = call.execute()
      // Responses are wrapped as MultiResponseFrame items so both paths share one decoding step.
      responseItems.add(MultiResponseFrame.ResponseItem(response = response.tapRequestFrame()))
    }
    val bundleResp = MultiResponseFrame(responseItems)
    ret.addAll(_fillResponsesWithDecoder(bundleResp, *calls))

    return TapResponse.SUCCESS(ret)
  }

  @SuppressLint("CheckResult")
  @Throws(DeviceClientException::class, ResponseError::class)
  private fun multiRequests(vararg calls: TapCall<*, *>): TapResponse<List<TapResponse<*>>> {
    val requestItems = ArrayList<MultiRequestFrame.RequestItem>(0)
    val commands = MultiRequestFrame(requestItems)

    for (call in calls) {
      // Every item asks the device to expect a SUCCESS status for that request.
      val frame = call.request().toFrame()

      requestItems.add(
          MultiRequestFrame.RequestItem.fromTapRequestFrame(frame, MultiRequestFrame.ExpectedResponseStatus.SUCCESS.rawValue)
      )
    }
    // The whole batch goes out as one frame and the outer TapResponse carries the device's overall
    // status code.
    val resp = service.gartaria.executeMultiRequestFrame(commands).execute()
    val tapResponses = _fillResponsesWithDecoder(resp.body(), *calls)

    return TapResponse.create(resp.codeRet(), tapResponses)
  }

  @SuppressLint("CheckResult")
  @Throws(ResponseError::class)
  private fun _fillResponsesWithDecoder(
      multiResponse: MultiResponseFrame,
      vararg calls: TapCall<*, *>
  ): List<TapResponse<*>> {
    // Response item i is paired with calls[i], so the device must answer in request order.
    val tapResponses = ArrayList<TapResponse<*>>()
    var i = 0
    for (respItem in multiResponse.responses) {
      // Failed items are added without a decoder and are not cached.
      val r = TapResponse<Any>(respItem.response)
      if (r.isSuccessful) {
        //TODO Make it cleaner
        val call = calls[i]
        val request = call.request() as TapRequest<Any, Any>
        // The call's own response converter decodes the body, and the cache then holds the decoded
        // response for that request.
        r.setDecoder(request.definition!!.responseBodyConverter)
        cache.add(request, r)
        tapResponses.add(r)
      } else {
        tapResponses.add(r)
      }
      i++
    }
    return tapResponses
  }

  @Throws(DeviceClientException::class, ResponseError::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
  fun changePassword(newPassword: String): TapResponse<Unit> {
    // Costs one extra round trip to read the currently selected group id.
    val selectedGroup = service.gartaria.getCurrentGroupId().execute().body()
    return changePassword(newPassword, selectedGroup)
  }

  @Throws(DeviceClientException::class, ResponseError::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
  fun changePassword(newPassword: String, groupId: UInt): TapResponse<Unit> {
    val securityOptions = service.gartaria.getSecurityOptions()
      .execute().body()
    // The device's security options choose between sending a 16-byte password hash and the plain
    // password.
    return if (securityOptions.hashPassword) {
      val key = KeoComCrypto.GartaRia_Session_Password_Hash(newPassword)
      // Any other hash length is treated as an internal error and nothing is sent.
      if (key.size != 16) {
        throw InternalError("Password hash should be 16 bytes length. Found " + key.size)
      }
      service.group.changePasswordKey(
          groupId,
          key
      )
        .execute()
    } else {
      service.group
        .changePassword(groupId, newPassword)
        .execute()
    }

  }

  @Throws(Throwable::class)
  fun <T1> getFirstImplementedResource(call1: Call<T1>, call2: Call<T1>): T1 {
    // Status 161 on the first call, whether thrown directly or as the cause of a TapClientError,
    // triggers the second call; any other error propagates.
    try {
      return call1.get()
    } catch (e: ResponseError) {
      // Status 161: resource not implemented, use the second call
      if (e.response.codeRet() == 161u) {
        return call2.get()
      }
      throw e
    } catch (e: TapClientError) {
      if (e.cause is ResponseError) {
        if ((e.cause as ResponseError).response.codeRet() == 161u) {
          return call2.get()
        }
      }
      throw e
    }

  }

  val isRebootRequired: Boolean
    get() = lwm2m.rebootRequired

  @Throws(DeviceClientException::class, DeviceResponseError::class)
  fun reboot() {
    // The runner is reset and auth state cleared only after the reboot call returns without
    // throwing.
    service.device.reboot()
      .execute().successful()
    lwm2m.reset()
    clearAuthState()
  }

  @Throws(DeviceClientException::class, DeviceResponseError::class)
  fun factoryReset() {
    service.device.factoryReset()
      .execute().successful()
    lwm2m.reset()
    clearAuthState()
  }

  companion object {
    private const val TAG = "Device"
    @JvmStatic
    fun fromProtocol(protocol: ComProtocol): GartaRiaDevice {
      // The new TapClient wraps the given protocol and is passed to fromClient.
      val client = TapClient(protocol)
      return fromClient(client)
    }

    @JvmStatic
    fun fromClient(client: TapClient): GartaRiaDevice {
      // One runner is shared by the service context and the device, so both see the same client
      // and cache.
      val lwm2m = ServiceCallRunner(client)
      return GartaRiaDevice(
          GartaRiaDeviceServices.create(TapServiceContext(lwm2m)),
          lwm2m
      )
    }

  }
}
