package com.gartaria.android.communication.protocol.websocket

import android.util.Log
import com.gartaria.android.communication.client.impl.protocol.AbstractComProtocol
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.core.util.NetworkUtility
import com.gartaria.android.core.util.SynchronizeHelper
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import java.net.InetSocketAddress
import java.net.URI
import java.nio.ByteBuffer

class WebSocketProtocol(val meta: WebSocketProtocolMeta) : AbstractComProtocol() {

    /**
     * Reuses the stored client until onClose, onError or _disconnect clears the field.
     */
    private fun getOrCreateSocketClient(): WebSocketClient {
        socketClient?.let { return it }
        return createNewSocket()
    }

    private fun createNewSocket(): WebSocketClient {
        Log.d(TAG, "Creating new socket !")
        val testConnectionSocket = URI.create("ws://${meta.host}:${meta.port}")
        // Passes no extra headers, and narrows the configured connect timeout from Long to Int.
        val newSocket = object : WebSocketClient(
                testConnectionSocket,
                Draft_6455(),
                null,
                protocolConfiguration.connectionTimeoutMillis.toInt()
        ) {
            override fun onOpen(handshakedata: ServerHandshake) {
                Log.d(TAG, "onOpen connection $handshakedata")
                // refreshState reads isOpen from the stored client, so connectionStatus becomes
                // CONNECTED once this client is the stored one.
                refreshState()
            }

            override fun onMessage(bytes: ByteBuffer?) {
                if (bytes == null) {
                    return
                }
                // Locks on the outer protocol, the same monitor read uses for its check-and-clear,
                // so a new frame cannot be lost between those two steps.
                synchronized(this@WebSocketProtocol) { lastMessage = bytes.array() }
                notifyNewMessage(bytes.array())
            }

            override fun onMessage(message: String) {
                // Kotlin's toByteArray encodes as UTF-8 by default.
                val bytes = message.toByteArray()
                synchronized(this@WebSocketProtocol) { lastMessage = bytes }
                notifyNewMessage(bytes)
            }

            override fun onClose(code: Int, reason: String, remote: Boolean) {
                Log.d(TAG, "Closing websocket client due to $reason")
                // The identity check stops a replaced or already-discarded client from clearing a
                // newer client or resetting its state.
                if (socketClient === this) {
                    socketClient = null
                    refreshState()
                }
            }

            override fun onError(ex: Exception) {
                Log.e(TAG, "Error on client: ", ex)
                // Records the error even for a stale client, so a connect loop that is waiting
                // sees it and stops.
                lastError = ex
                if (socketClient === this) {
                    socketClient = null
                    refreshState()
                }
            }
        }
        socketClient = newSocket
        return newSocket
    }

    /**
     * A null client counts as DISCONNECTED, because the safe call yields null, which is not
     * identical to true.
     */
    internal fun refreshState() {
        this.connectionStatus =
                if(socketClient?.isOpen === true)
                    ConnectionState.CONNECTED
                else
                    ConnectionState.DISCONNECTED
    }

    override fun _connect() {
        val socketClient = this.getOrCreateSocketClient()
        Log.d(TAG, "Prepare to connecting to websocket server ${socketClient.uri}...")
        Log.d(TAG, "Connecting to websocket server ${socketClient.uri}...")
        _connectSocket(socketClient)
        Log.d(TAG, "Connected to server! ${socketClient.uri}")
    }

    private fun _connectSocket(socket: WebSocketClient) {
        // An open socket returns at once and leaves lastError untouched.
        if (socket.isOpen) {
            return
        }

        // Clearing the error keeps a failure from an earlier attempt from ending this wait at
        // once.
        lastError = null
        socket.connect()
        // Poll until the socket callbacks report an open connection, an error or a close
        while (!isConnected() && lastError == null && !socket.isClosed) {
            // The loop ends only when a callback changes one of the three conditions.
            Thread.sleep(50)
        }
        // On failure, rethrows the error recorded by onError, or a generic exception if none was
        // recorded.
        if (!isConnected()) {
            throw (lastError ?: Exception("Web socket connection failed for unknown reason"))
        }

    }

    override fun _disconnect() {
        Log.i(TAG, "Disconnecting from websocket server ${socketClient?.uri}...")
        try {
            if (socketClient != null)
                // Closing asynchronously means onClose later finds the field already null and
                // skips its own reset.
                socketClient!!.close()
        } finally {
            // The field is cleared even if close throws, so the next _connect builds a fresh
            // client.
            socketClient = null
        }
    }

    override fun write(message: ByteArray) {
        // The !! throws NullPointerException when no client exists, for example before _connect or
        // after _disconnect.
        socketClient!!.send(message)
    }

    override fun read(): ByteArray {
        // Waits up to DEFAULT_SEND_TIMEOUT_MILLIS for a stored message; the !! turns a null result
        // into NullPointerException.
        val message = SynchronizeHelper.waitForNotNull({ lastMessage }, DEFAULT_SEND_TIMEOUT_MILLIS)!!
        // Cleared so the same message is never returned by two reads; a newer one is kept.
        synchronized(this) {
            if (lastMessage === message) lastMessage = null
        }
        return message
    }

    override fun sendAsync(bytes: ByteArray, response: ComProtocol.IOnEvent<ByteArray>) {
        socketClient!!.send(bytes)
    }

    override fun getType(): HostProtocol {
        return HostProtocol.WEBSOCKET
    }

    /**
     * These fields are written from the client's callback thread and read from the caller's
     * thread.
     */
    protected var socketClient: WebSocketClient? = null
    protected var lastError: Exception? = null
    protected var lastMessage: ByteArray? = null

    enum class State {
        OPEN, CLOSE
    }

    companion object {
        /**
         * This is the port createOnlocalhost uses when none is given.
         */
        const val DEFAULT_SERVER_PORT = 2080

        private const val DEFAULT_SEND_TIMEOUT_MILLIS = 10000

        internal const val TAG = "WebSocketProtocol"

        @JvmStatic
        fun create(host: String, port: Int): WebSocketProtocol {
            return WebSocketProtocol(
                    WebSocketProtocolMeta(port, host)
            )
        }

        @JvmStatic
        fun createByAddress(address: InetSocketAddress): WebSocketProtocol {
            return WebSocketProtocol(
                    WebSocketProtocolMeta(
                            address.port,
                            address.hostName
                    )
            )
        }

        @JvmStatic
        fun createOnNetwork(serverPort: Int): WebSocketProtocol {
            // Throws Error, not Exception, when no address is found, so catch blocks for Exception
            // will not catch it.
            val ip = NetworkUtility.getIpAddressFromNetwork(true)
                ?: throw Error("Cannot get IP Address from network")

            return create(ip, serverPort);
        }

        @JvmStatic
        fun createOnlocalhost(port: Int = DEFAULT_SERVER_PORT): WebSocketProtocol {
            return WebSocketProtocol(
                    WebSocketProtocolMeta(port, "0.0.0.0")
            )
        }
    }
}
