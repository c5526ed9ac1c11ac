/*
 * Provides a TCP socket transport for the communication client at a fixed address. _connect opens
 * or reopens a Socket, discards any bytes already waiting and, if Config asks, starts a background
 * thread that passes incoming payloads to notifyNewMessage. write and read work directly on the
 * socket streams, and read disconnects when the stream ends, the socket fails or a read times out.
 * mSocket and the listen thread are the shared state, so _connect must succeed before write, read
 * or listenToMessage is called.
 */
package com.gartaria.android.communication.protocol.socket

import android.os.Parcelable
import android.util.Log

import com.gartaria.android.communication.client.impl.protocol.AbstractComProtocol
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.exception.ConnectionException
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException
import com.gartaria.android.communication.protocol.socket.wifi.exceptions.EndOfStreamException
import com.gartaria.android.communication.protocol.socket.wifi.exceptions.WIFIProtocolException
import com.gartaria.android.communication.protocol.socket.wifi.exceptions.WifiDeviceNotFound
import com.gartaria.android.core.util.Helper
import com.gartaria.android.device.api.client.exceptions.DeviceNotConnectedException

import java.io.IOException
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

import kotlinx.android.parcel.Parcelize

open class SocketProtocol(val address: InetSocketAddress,
                          val config: Config) : AbstractComProtocol(), ComProtocol {

    /**
     * Uses the default Config, so connecting through this constructor does not start a listening
     * thread.
     */
    constructor(address: InetSocketAddress) : this(address, Config())

    /**
     * Set by listenToMessage and cleared by _disconnect; while it is non-null, a further
     * listenToMessage call starts no second listener.
     */
    private var mListenThread: ListenTread? = null

    private inner class ListenTread(runnable: Runnable) : Thread(runnable)


    /**
     * Underlying socket, null when disconnected
     */
    var mSocket: Socket? = null
        protected set

    /**
     * Receive buffer reused by every read() call, so one call returns at most BUFFER_LENGTH (1240)
     * bytes.
     */
    internal var buffer = ByteArray(BUFFER_LENGTH)
    /**
     * Scratch space used only to discard bytes that are pending when _connect finishes.
     */
    private var tmpBuffer = ByteArray(BUFFER_LENGTH)


    /**
     * Parcelable, so a configuration can be carried in Android Bundles and Intents.
     */
    @Parcelize
    data class Config(
            /**
             * Automatically start listening to messages when connecting
             */
            var listenToMessages: Boolean = false
    ) : Parcelable

    @Throws(Exception::class)
    override fun _connect() {
        try {
            // A java.net.Socket cannot be connected again once it is closed, so a closed or
            // unconnected socket is replaced with a new one.
            if (mSocket == null || mSocket!!.isClosed || !mSocket!!.isConnected) {
                mSocket?.close()
                mSocket = Socket()
            }
            // The arguments rank the three factors relative to each other: latency (2) first, then
            // connection time (1), with bandwidth (0) last.
            mSocket!!.setPerformancePreferences(1, 2, 0)
            mSocket!!.keepAlive = false
            Log.d(TAG, "Attempting socket connection with address: $address...")
            // Long timeouts from protocolConfiguration are narrowed to Int, which is what the
            // Socket API takes.
            mSocket!!.connect(address, protocolConfiguration.connectionTimeoutMillis.toInt())
            Log.d(TAG, "Successful socket connection with address: $address")
            // read initial buffer from socket
            mSocket!!.soTimeout = protocolConfiguration.sendTimeoutMillis.toInt()
            // available() is only an estimate, and a single read takes at most 1240 bytes, so more
            // pending data may remain.
            if (mSocket!!.getInputStream().available() != 0) {
                // flush pending data
                val bytesRead = mSocket!!.getInputStream().read(tmpBuffer)
                Log.d(TAG, "Flushing $bytesRead bytes of data")
            }
            if (config.listenToMessages) {
                listenToMessage()
            }
        } catch (e: ConnectException) {
            Log.e(TAG, "Connection exception", e)
            throw ConnectionException(e)
        } catch (e: UnknownHostException) {
            Log.e(TAG, "Unknown host exception", e)
            throw WifiDeviceNotFound(e)
        } catch (e: Exception) {
            Log.e(TAG, "Unknown exception: " + e.message, e)
            throw WIFIProtocolException(e)
        }

    }

    @Throws(IOException::class)
    fun listenToMessage() {
        if (mListenThread == null) {
            val event = object : SocketConnectionHandler.Event {
                override fun onMessage(socket: SocketConnectionHandler, payload: ByteArray) {
                    notifyNewMessage(payload)
                }
            }
            // Requires a connected mSocket, so this method can only be called after _connect.
            val handler = SocketConnectionHandler(mSocket!!, event)
            mListenThread = ListenTread(Runnable { handler.run() })
            mListenThread!!.start()
        }

    }

    @Throws(Exception::class)
    override fun _disconnect() {
        // Clearing mListenThread as well lets a later listenToMessage start a fresh listener on
        // the new socket.
        if (mSocket != null) {
            mSocket!!.close()
            mSocket = null
        }
        if (mListenThread != null) {
            //TODO kill listening thread
            mListenThread = null
        }
        Log.d(TAG, "disconnect success")
    }

    override fun sendAsync(data: ByteArray, event: ComProtocol.IOnEvent<ByteArray>) {
    }

    @Throws(Exception::class)
    override fun write(message: ByteArray) {
        // On failure, checkSocketConnection also nulls mSocket and sets connectionStatus to
        // DISCONNECTED.
        if (!checkSocketConnection()) {
            throw DeviceNotConnectedException("Socket is not valid. Try to reconnect")
        }

        Log.d(TAG, "Sending: 0x" + Helper.ByteArrayToHexString(message))
        try {
            mSocket!!.getOutputStream().write(message)
            mSocket!!.getOutputStream().flush()
        } catch (e: SocketException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw TimeOutException("Socket timeout")
        } catch (e: Exception) {
            throw e
        }

    }

    @Throws(Exception::class)
    override fun read(): ByteArray {
        try {
            val bytesRead = read(buffer) // Blocking

            // The result is trimmed to what actually arrived: if 20 bytes are read, dataRead has
            // length 20.
            val dataRead = ByteArray(bytesRead)
            System.arraycopy(buffer, 0, dataRead, 0, bytesRead)

            Log.d(TAG, "Read data: 0x" + Helper.ByteArrayToHexString(dataRead) + " on socket "
                    + mSocket)
            return dataRead

        } catch (e: EndOfStreamException) {
            Log.w(TAG, "Remote closed the mSocket. Need to reconnect.")
            _disconnect()
            throw e
        } catch (e: SocketException) {
            Log.w(TAG, "Socket not valid anymore, need to reconnect")
            _disconnect()
            throw e
        } catch (e: SocketTimeoutException) {
            Log.w(TAG, "Socket not valid anymore, need to reconnect")
            _disconnect()
            throw e
        }
    }

    @Throws(IOException::class)
    private fun read(buffer: ByteArray): Int {
        val readBytes = mSocket!!.getInputStream().read(buffer)
        // InputStream.read returns -1 at end of stream. That case becomes EndOfStreamException
        // instead of a negative length.
        if (readBytes < 0) {
            throw EndOfStreamException()
        }
        return readBytes
    }

    override fun getType(): HostProtocol {
        return HostProtocol.SOCKET
    }

    /**
     * Check if the socket is still valid, mark the protocol as disconnected otherwise
     */
    private fun checkSocketConnection(): Boolean {
        // The socket counts as valid only if it exists, is not closed and has been connected; this
        // does not check that the peer is still reachable.
        if (mSocket != null) {
            if (!mSocket!!.isClosed && mSocket!!.isConnected) {
                // socket maybe valid cause socket still exists and
                // it is
                // connected
                return true
            }
        }
        // at this point, socket is invalidated
        mSocket = null
        connectionStatus = ConnectionState.DISCONNECTED
        return false
    }

    override fun toString(): String {
        return "SocketProtocol{" +
                connectionStatus +
                ", mSocket=" + mSocket +
                ", address=" + address +
                '}'
    }

    companion object {

        const val DEFAULT_PORT = 2000
        const val DEFAULT_P2P_IP = "192.168.4.1"
        /**
         * Default peer used when connecting directly to a device at DEFAULT_P2P_IP on port 2000.
         */
        @JvmField val DEFAULT_P2P_ADDRESS = InetSocketAddress(DEFAULT_P2P_IP, DEFAULT_PORT)

        private const val TAG = "SocketProtocol"
        private const val BUFFER_LENGTH = 1240

        fun create(uri: URI): ComProtocol {
            // A URI without a port gives -1 here, and InetSocketAddress rejects that with
            // IllegalArgumentException.
            val address = InetSocketAddress(uri.host, uri.port)
            return SocketProtocol(address)
        }

        @JvmOverloads
        fun createFromIp(ip: String, port: Int = DEFAULT_PORT): ComProtocol {
            return create(URI.create("tcp://$ip:$port"))
        }
    }

}
