/*
 * Wraps a swappable ComProtocol transport with request and response framing, optional payload
 * encryption and listener fan-out for an Android client. A request frame goes send → optional
 * _encryptedCommand → _command → executeRequest, which encodes it, pushes the bytes through
 * request(ByteArray) to the current protocol, and decodes the reply into a TapResponseFrame. An
 * encrypted request is serialized, wrapped in a counter-stamped TapEncryptedFrame and encrypted,
 * then sent as the payload of an ordinary ID_CRYPTED_COM_SEND_RECEIVE request, so both paths share
 * one byte pipeline. The client keeps one current protocol plus a map of available protocols keyed
 * by HostProtocol. setComProtocol moves the internal bridge listeners from the old protocol to the
 * new one, and the client relays status, error and protocol-change events to its own listener
 * lists.
 */
package com.gartaria.android.communication.client.impl

import android.content.Context
import android.util.Log
import androidx.annotation.NonNull

import com.gartaria.android.communication.client.impl.converter.AesCBC128Converter
import com.gartaria.android.communication.client.impl.converter.TapClientRequestConverter
import com.gartaria.android.communication.client.impl.converter.TapClientResponseConverter
import com.gartaria.android.communication.client.impl.converter.readApduResponse
import com.gartaria.android.communication.client.impl.converter.readTapEncryptedFrame
import com.gartaria.android.communication.client.impl.converter.readTapResponseFrame
import com.gartaria.android.communication.client.impl.converter.writeTapEncryptedFrame
import com.gartaria.android.communication.client.impl.converter.writeTapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapEncryptedFrame
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.client.impl.model.isSuccessful
import com.gartaria.android.communication.client.impl.model.toLogString
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.core.buffer.ByteArrayHelper
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.core.util.Helper
import com.gartaria.android.core.util.ListenerList

import java.util.Date

/**
 * The constructor argument is applied in init through setComProtocol, so construction registers it
 * in the available map and attaches the bridge listeners, just as a later switch would.
 */
class TapClient(protocol: ComProtocol) : TapClientInterface {

    companion object {
        private const val TAG = "GartaRiaClient"

        /**
         * Java-friendly factory that does the same as calling the constructor.
         */
        @JvmStatic
        fun fromProtocol(@NonNull protocol: ComProtocol): TapClient {
            return TapClient(protocol)
        }
    }

    /**
     * Epoch milliseconds of the latest request(ByteArray) call, null until the first one. It is
     * set before the size check, so a rejected oversized request still updates it.
     */
    var lastSendTime: Long? = null

    private var protocol: ComProtocol? = null
    /**
     * request accepts only payloads strictly shorter than this: 249 bytes pass, 250 throw
     * requestMaxSizeError.
     */
    private val maximumFrameLength: Int = 250
    private val unencryptedCommands: Array<String> = arrayOf<String>(
            "/1024//4"
    )
    /**
     * Holds one protocol per HostProtocol type. Registering another protocol of the same type,
     * including through setComProtocol, replaces the earlier entry.
     */
    private val mAvailableProtocols = HashMap<HostProtocol, ComProtocol>()
    /**
     * Stamped into each TapEncryptedFrame and post-incremented, so the first frame after
     * setCryptoKey carries 0 and the next carries 1. As a UInt it wraps from 4294967295 back to 0.
     */
    @ExperimentalUnsignedTypes
    var frameCounter : kotlin.UInt = 0u
    interface OnProtocolChangeListener {
        fun onProtocolChange(newProtocol: ComProtocol?, oldProtocol: ComProtocol?)
    }

    interface OnProtocolErrorListener {
        fun onProtocolError(err: Throwable)
    }

    /**
     * Holds the encryption switch that shouldEncryptCommand and isEncryptionEnabled read; only
     * _startEncryption and _stopEncryption change it.
     */
    inner class Options {
        var encryption = false
    }

    private val _options: Options = Options()

    val isEncryptionEnabled: Boolean
        get() = this._options.encryption


    /**
     * Returns a live view of the map values, so later addComProtocol calls show up in a collection
     * obtained earlier.
     */
    @get:NonNull
    val comProtocols: Collection<ComProtocol>
        get() = mAvailableProtocols.values

    /**
     * Byte-level entry used by executeRequest. It sends on the current protocol and returns the
     * raw reply bytes, with no framing or encryption applied here.
     */
    override fun request(data: ByteArray): ByteArray {
        if (protocol == null) {
            throw IllegalStateException("No protocol")
        }

        lastSendTime = Date().time
        if (data.size >= maximumFrameLength) {
            throw TapClientError.requestMaxSizeError(maximumFrameLength, data)
        }
        return  protocol!!.send(data);
    }
    /**
     * Interface entry point that delegates to send, so the connection check and the choice of
     * encryption both apply.
     */
    override fun request(@NonNull request: TapRequestFrame): TapResponseFrame {
        return send(request)
    }
    /**
     * Encoding failures are logged and wrapped together with the request. Transport failures from
     * request(ByteArray) propagate unchanged. Any Throwable thrown while decoding the reply is
     * wrapped as cannotDecodeResponseError.
     */
    fun executeRequest(@NonNull request: TapRequestFrame): TapResponseFrame {
        val data: ByteArray;
        try {
            data = tapClientRequestConverter.encode(request)
        } catch (err: java.lang.Exception) {
            Log.e(TAG, "Error while encoding request: ${err.message}", err);
            throw TapClientError.cannotEncodTapRequestFrame(err, request)
        }
        val responseData = request(data);
        try {
            val response : TapResponseFrame = tapClientResponseConverter.decode(responseData)
            return response
        }
        catch (err:Throwable){

         throw TapClientError.cannotDecodeResponseError(err, request)  }

    }

    /**
     * Needs an EncryptionAlgo but does not check the connection itself; send does that first. The
     * reply is unwrapped in layers: decrypted bytes, then a TapEncryptedFrame, then the APDU
     * response in its payload, then the TapResponseFrame in the APDU data.
     */
    fun _encryptedCommand(@NonNull tapRequestFrame: TapRequestFrame): TapResponseFrame {
        if (this._encryptionAlgo == null) {
            throw IllegalStateException("Encryption algo has not been specified yet")
        }
        val cmdData = TapStreamWriter().also {
            it.writeTapRequestFrame(tapRequestFrame)
        }.toBytes()
        // Arguments are the current counter, the length of the serialized request, the serialized
        // request itself, and an empty trailing byte array.
        val frame = TapEncryptedFrame(
                this.frameCounter++,
                cmdData.size.toUInt(),
                cmdData,
                ByteArray(0)
        )
        var data: ByteArray = TapStreamWriter().also { it.writeTapEncryptedFrame(frame) }.toBytes()
        data = this._encryptionAlgo!!.encode(data);
        // The encrypted blob goes through _command rather than send, so it is never encrypted a
        // second time. It still passes the size check in request(ByteArray), so the encoded outer
        // frame, including the encryption overhead, must stay under maximumFrameLength.
        val responseFrame = this._command(TapRequestFrame.get(
                ID_CRYPTED_COM_SEND_RECEIVE,
                data
        ))
        Log.v(TAG, "encrypted frame: $responseFrame")
        // Only a successful outer frame is decrypted. Otherwise encryptedRequestFailed carries
        // both the outer response and the original request.
        if (responseFrame.isSuccessful()) {
            val decryptedData = this._encryptionAlgo!!.decode(responseFrame.data)
            Log.v(TAG, "Decrypted frame value: ${Helper.ByteArrayToHexString(decryptedData)}")
            var responseEncryptedFrame = TapStreamReader(decryptedData).readTapEncryptedFrame()
            var apduResponse = TapStreamReader(responseEncryptedFrame.payload).readApduResponse()
            // A status other than 0x9000 is only logged, and parsing continues with whatever data
            // the APDU response holds.
            if (apduResponse.status.toInt() != 0x9000) {
                Log.w(TAG, "Apdu error status: ${apduResponse.status}")
            }
            return TapStreamReader(apduResponse.data).readTapResponseFrame()
        }
        throw TapClientError.encryptedRequestFailed(responseFrame, tapRequestFrame)
    }

    /**
     * Writes raw bytes to the current protocol, skipping the size check, the lastSendTime update
     * and any framing, and returns no reply.
     */
    fun write(data: ByteArray) {
        val protocol = this.protocol ?: throw java.lang.IllegalStateException("No protocol")
        protocol.write(data)
    }
    /**
     * Throws TapClientError unless the state is CONNECTED. On the encrypted path, any exception
     * that is not already a TapClientError is wrapped as unexpectedError. The clear path passes on
     * executeRequest's errors as they were thrown.
     */
    @NonNull
    fun send(@NonNull tapRequestFrame: TapRequestFrame): TapResponseFrame {
        if (!isConnected()) {
            throw TapClientError("Trying to execute command but device is not connected")
        }
        val tapResponseFrame: TapResponseFrame
        if (this.shouldEncryptCommand(tapRequestFrame)) {

            Log.i(TAG, """Executing command (will be encrypted): ${tapRequestFrame.toLogString()}""")
            try {
                tapResponseFrame = this._encryptedCommand(tapRequestFrame);
            } catch (e: Exception) {
                if (e is TapClientError) {
                    throw e
                }
                throw TapClientError.unexpectedError(e)
            }

        } else {
            tapResponseFrame = this._command(tapRequestFrame);
        }
        return tapResponseFrame;

    }



    private fun shouldEncryptCommand(@NonNull command: TapRequestFrame): Boolean {
        // Paths are matched by exact string equality with path.toLogString(). Listed paths such as
        // "/1024//4" are sent in clear even while encryption is on.
        return this._options.encryption && this.unencryptedCommands.firstOrNull { it.equals(command.header.path.toLogString()) } == null
    }

    private fun _command(@NonNull tapRequestFrame: TapRequestFrame): TapResponseFrame {
        Log.d(TAG, "Executing tap request: ${tapRequestFrame.toLogString()}...")
        val response = this.executeRequest(tapRequestFrame);
        Log.d(TAG, "Tap request ${tapRequestFrame.toLogString()} response => $response")
        return response
    }

    @JvmOverloads
    fun addOnConnectionStatusChangeListener(
        @NonNull listener: ComProtocol.OnConnectionStatusChangeListener,
        noDuplicate: Boolean = false
    ): TapClient {
        if (noDuplicate && onConnectionStatusChangeListeners.contains(listener)) {
            return this
        }
        this.onConnectionStatusChangeListeners.add(listener)
        return this
    }

    fun removeOnConnectionStatusChangeListener(@NonNull listener: ComProtocol.OnConnectionStatusChangeListener): Boolean {
        return this.onConnectionStatusChangeListeners.remove(listener)
    }

    private val onConnectionStatusChangeListeners: ListenerList<ComProtocol.OnConnectionStatusChangeListener>
            = ListenerList<ComProtocol.OnConnectionStatusChangeListener>()

    /**
     * A single bridge instance is registered on whichever protocol is current. Keeping the same
     * object lets setComProtocol remove it from the old protocol before attaching it to the new
     * one.
     */
    private val onConnectionStatusChangeListener = object :
            ComProtocol.OnConnectionStatusChangeListener {
        override fun onConnectionStatusChange(newState: ConnectionState, oldState: ConnectionState?) {
            Log.d(TAG, "onConnectionStatusChange() Status changed from $oldState to $newState")
            onConnectionStatusChangeListeners.notifyListeners(object :
                    ListenerList.CallAdapter<ComProtocol.OnConnectionStatusChangeListener>(){

                override fun adapt(listener: ComProtocol.OnConnectionStatusChangeListener) {
                    listener.onConnectionStatusChange(newState, oldState)
                }

            })
        }

    }

    fun addOnProtocolChangeListener(@NonNull listener: OnProtocolChangeListener): TapClient {
        this.onProtocolChangeListeners.add(listener)
        return this
    }

    fun removeOnProtocolChangeListener(@NonNull listener: OnProtocolChangeListener): Boolean {
        return this.onProtocolChangeListeners.remove(listener)
    }

    /**
     * Steps, in order: skip if newProtocol equals the current one, detach the bridge listeners
     * from the old protocol, disconnect it, install and register the new one, attach the bridges,
     * then notify listeners.
     */
    @NonNull
    fun setComProtocol(@NonNull newProtocol: ComProtocol): TapClient {
        val oldProtocol = this.protocol
        if (oldProtocol != null) {
            if (oldProtocol.equals(newProtocol)) {
                Log.d(TAG, "setComProtocol called with same protocol. Skip.")
                return this
            }
            // Because the listeners are detached before disconnect(), status changes the old
            // protocol reports while disconnecting are not relayed. The synthetic notification
            // below reports the switch instead.
            oldProtocol.removeOnConnectionStatusChangeListener(this.onConnectionStatusChangeListener)
            oldProtocol.removeOnErrorListener(this.onProtocolErrorListener)
            try {
                // A failed disconnect is only logged, so the switch still completes.
                oldProtocol.disconnect()
            } catch (ignore: java.lang.Exception) {
                Log.e(TAG, "Cannot disconnect previous protocol: ", ignore)
            }
        }
        this.protocol = newProtocol
        this.addComProtocol(newProtocol)
        this.protocol?.let { limitedProtocol ->
            limitedProtocol.addOnConnectionStatusChangeListener(onConnectionStatusChangeListener);
            limitedProtocol.addOnErrorListener(onProtocolErrorListener);
            // Fires only when an old protocol existed and its state differs from the new one. For
            // example, old CONNECTED and new DISCONNECTED gives listeners (DISCONNECTED,
            // CONNECTED). The first call, from init, never fires it.
            if (oldProtocol != null && oldProtocol.connectionStatus != limitedProtocol.connectionStatus) {
                onConnectionStatusChangeListeners.notifyListeners(object : ListenerList.CallAdapter<ComProtocol.OnConnectionStatusChangeListener>(){
                    override fun adapt(listener: ComProtocol.OnConnectionStatusChangeListener) {
                        listener.onConnectionStatusChange(newProtocol.connectionStatus, oldProtocol.connectionStatus);
                    }

                });
            }
        }
        // Protocol-change listeners are notified on every actual switch, with a null old protocol
        // on the first call from init, when no listener can be registered yet.
        onProtocolChangeListeners.notifyListeners(object :
                ListenerList.CallAdapter<OnProtocolChangeListener>(){
            override fun adapt(listener: OnProtocolChangeListener) {
                listener.onProtocolChange(this@TapClient.protocol, oldProtocol)
            }
        });
        return this
    }

    /**
     * Registers the protocol under its own type without making it current; useComProtocol or
     * setComProtocol selects it.
     */
    @NonNull
    @Synchronized
    fun addComProtocol(@NonNull comProtocol: ComProtocol): TapClient {
        val type = comProtocol.type
        mAvailableProtocols[type] = comProtocol
        return this
    }

    /**
     * Creates the protocol through the factory with the given Context and registers it under
     * factory.type, without selecting it.
     */
    @NonNull
    fun addComProtocol(@NonNull context: Context, @NonNull factory: ProtocolFactory<*>): TapClient {
        Log.d(TAG, "AddConnectionInfo() " + factory.getType())
        val type = factory.type
        val comProtocol = factory.create(context)
        mAvailableProtocols[type] = comProtocol
        return this
    }

    /**
     * The !! throws NullPointerException for an unregistered type; hasAvailableProtocol can be
     * checked first.
     */
    fun getComProtocol(@NonNull protocol: HostProtocol): ComProtocol {
        return mAvailableProtocols[protocol]!!
    }

    /**
     * Returns early when the registered protocol for this type is already current, and throws
     * IllegalArgumentException for an unregistered type. Otherwise setComProtocol performs the
     * switch.
     */
    @NonNull
    fun useComProtocol(@NonNull type: HostProtocol): TapClient {
        val comProtocol = mAvailableProtocols[type]
        if (comProtocol != null && this.protocol != null && this.protocol!!.equals(
                        (comProtocol))
        ) {
            return this;
        }

        Log.d(TAG, "Changing connection protocol: $type ...")
        if (comProtocol == null) {
            throw IllegalArgumentException("Unknown connection info for: $type")
        }
        this.setComProtocol(comProtocol)
        Log.d(TAG, "Now connected with protocol: $comProtocol")
        return this
    }

    /**
     * Delegates to the current protocol and does nothing when there is none.
     */
    @Throws(Exception::class)
    override fun disconnect() {
        Log.d(TAG, "Disconnect")
        this.protocol?.disconnect();
    }

    /**
     * Requires a protocol. If the state is already CONNECTED it logs and returns without
     * reconnecting, so callers must call disconnect first to force a new connection.
     */
    @Throws(Exception::class)
    override fun connect() {
        Log.d(TAG, "connect")

        if (this.protocol == null) {
            throw IllegalStateException("Cannot connect without any specified protocol")
        }
        if (isConnected()) {
            Log.e(TAG, "connect(): $this is already connected. Disconnect first")
            return
        }
        protocol?.connect();
    }

    private var _encryptionAlgo: EncryptionAlgo? = null;
    fun setEncryptionAlgo(@NonNull algo: EncryptionAlgo) {
        this._encryptionAlgo = algo;
    }

    fun getEncryptionAlgo(): EncryptionAlgo? {
        return this._encryptionAlgo;
    }

    /**
     * Enabling throws IllegalStateException when no algorithm is set. Disabling only clears the
     * flag and keeps the algorithm, its key and frameCounter.
     */
    override fun enableEncryption(@NonNull enabled: Boolean) {
        if (enabled) {
            this._startEncryption();
        } else {
            this._stopEncryption();
        }

    }

    private fun _stopEncryption() {
        this._options.encryption = false
    }

    private fun _startEncryption() {
        Log.d(TAG, "_startEncryption");
        if (this._encryptionAlgo == null) {
            throw java.lang.IllegalStateException("Crypto algo has not been specified yet");
        }
        this._options.encryption = true

    }

    /**
     * Falls back to DISCONNECTED when there is no protocol or the protocol reports a null status.
     */
    @NonNull
    override fun getConnectionState(): ConnectionState {
        return (this.protocol?.connectionStatus ?: null) ?: ConnectionState.DISCONNECTED
    }

    override fun isConnected(): Boolean {
        return getConnectionState() == ConnectionState.CONNECTED
    }

    fun getComProtocol(): ComProtocol? {
        return this.protocol
    }

    fun hasAvailableProtocol(@NonNull protocol: HostProtocol): Boolean {
        return mAvailableProtocols.containsKey(protocol)
    }

    private val onProtocolErrorListeners: ListenerList<OnProtocolErrorListener>
            = ListenerList<OnProtocolErrorListener>()

    @NonNull
    fun addOnProtocolErrorListener(@NonNull listener: OnProtocolErrorListener): TapClient {
        onProtocolErrorListeners.add(listener);
        return this
    }

    fun removeOnProtocolErrorListener(@NonNull listener: OnProtocolErrorListener): Boolean {
        return onProtocolErrorListeners.remove(listener)
    }

    /**
     * Bridge registered on the current protocol that forwards each protocol error to every
     * OnProtocolErrorListener of this client.
     */
    private val onProtocolErrorListener = object : ComProtocol.OnErrorListener{
        override fun onError(e: Throwable) {
            onProtocolErrorListeners.notifyListeners(object :
                    ListenerList.CallAdapter<OnProtocolErrorListener>(){
                override fun adapt(listener: OnProtocolErrorListener) {
                    listener.onProtocolError(e)
                }
            })
        }
    }

    private val onProtocolChangeListeners: ListenerList<OnProtocolChangeListener>
            = ListenerList<OnProtocolChangeListener>();

    private val tapClientRequestConverter: TapClientRequestConverter = TapClientRequestConverter()

    private val tapClientResponseConverter: TapClientResponseConverter = TapClientResponseConverter()

    /**
     * Resets frameCounter to 0, pads the key to 16 bytes with ByteArrayHelper.pad, and hands it to
     * the current algorithm, so frames after a key change restart their numbering at 0.
     */
    fun setCryptoKey(@NonNull cryptoKey: ByteArray) {
        this.frameCounter = 0u
        var fixedLenKey = ByteArrayHelper.pad(cryptoKey, 16)
        this._encryptionAlgo!!.setKey(fixedLenKey)
    }

    /**
     * Runs after all the property initializers above, so the bridge listeners and listener lists
     * already exist when setComProtocol attaches them. Any exception from the switch is logged and
     * rethrown as InternalError.
     */
    init {
        try {
            this.setComProtocol(protocol)
        } catch (e: Exception) {
            Log.wtf(TAG, "Should not happen has there should not have previous protocol when LWM2M client is created", e)
            throw InternalError("WTF error: ${e.message}")
        }
        // The default algorithm is AesCBC128Converter. It is set after setComProtocol, and
        // setEncryptionAlgo can replace it later.
        val converter = AesCBC128Converter()
        this._encryptionAlgo = converter
    }
}
