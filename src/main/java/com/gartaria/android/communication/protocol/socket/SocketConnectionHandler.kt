/*
 * Owns one connected socket, reads it on the calling thread and hands each chunk read to the Event
 * listener, while send writes to the same socket. run blocks the thread that calls it and returns
 * only once the socket is closed, whether by the peer, by a read error or by close.
 */
package com.gartaria.android.communication.protocol.socket

import android.util.Log
import com.gartaria.android.core.util.Helper
import java.io.IOException
import java.net.Socket

/**
 * Manage one connected socket
 */
class SocketConnectionHandler(var socket: Socket, private var listener: Event
) {

    /**
     * event listener
     */
    interface Event {
        fun onMessage(socket: SocketConnectionHandler, payload: ByteArray)
    }

    /**
     * buffer for reading
     */
    internal var buffer: ByteArray

    init {
        this.buffer = ByteArray(BUFFER_LENGTH)
        // Relative preferences: connection time is weighted 2, latency 1 and bandwidth 0.
        this.socket.setPerformancePreferences(2, 1, 0)
        this.socket.keepAlive = true
        // A zero timeout makes reads block indefinitely instead of throwing when the connection is
        // idle.
        this.socket.soTimeout = 0
    }

    /**
     * set listener used to receive data
     *
     * @param listener Event
     * @return SocketConnectionHandler
     */
    fun setListener(listener: Event): SocketConnectionHandler {
        this.listener = listener
        return this
    }

    /**
     * Keep reading socket in blocking mode
     */
    fun run() {
        while (!socket.isClosed) {/*
                Read data from stream
                 */
            try {
                // Each chunk read becomes one message; no framing is applied, so one sender
                // message may arrive split or merged across reads.
                val read = socket.getInputStream().read(buffer)
                if (read>0) {
                    // Copy out only the bytes read, because buffer is overwritten by the next
                    // read.
                    val data = ByteArray(read)
                    System.arraycopy(buffer, 0, data, 0, read)

                    Log.d(TAG, "Socket $socket received: payload = ${Helper.ByteArrayToHexString(buffer, read)}, length = $read")

                    onMessageReceived(data)
                } else {
                    Log.d(TAG, "Client has closed the socket $socket")
                    // A return of -1 means end of stream, and closing here ends the loop.
                    socket.close()
                }
            } catch (e: IOException) {
                Log.w(TAG, "IOException ${e.message}", e)
                if (!socket.isClosed) {
                    try {
                        socket.close()
                    } catch (e1: IOException) {
                        Log.w(TAG,"Exception while closing socket $socket", e1)
                    }

                }
            } catch (e: Exception) {
                // Any other failure is logged and reading goes on
                Log.e(TAG, "socket $socket Invalid command type: ${e.message}", e)
            }
        }
    }

    /**
     * Send data
     */
    fun send(data: ByteArray) {
        val os = socket.getOutputStream()
        os.write(data)
        os.flush()
    }

    /**
     * dispatch a msg
     *
     * @param buffer ByteArray
     */
    private fun onMessageReceived(buffer: ByteArray) {
        // Runs on the reading thread; an IOException from the listener closes the socket, while
        // other exceptions are only logged by run.
        listener.onMessage(this, buffer)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality and hashCode both follow the wrapped socket, so handlers can be keyed by it in
        // sets or maps.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as SocketConnectionHandler?

        return socket == that!!.socket

    }

    override fun hashCode(): Int {
        return socket.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SocketConnectionHandler{")
        sb.append("mSocket=").append(socket)
        sb.append('}')
        return sb.toString()
    }

    fun close() {
        // A socket that never connected is left unclosed.
        if (socket.isConnected) {
            try {
                socket.close()
            } catch (e: IOException) {
                Log.e(TAG, "Cannot properly close this connection $this", e)
            }

        }
    }

    companion object {
        /**
         * tag to identify the class
         */
        const val TAG = "SocketConnection"

        /**
         * buffer length
         */
        const val BUFFER_LENGTH = 1240
    }
}
