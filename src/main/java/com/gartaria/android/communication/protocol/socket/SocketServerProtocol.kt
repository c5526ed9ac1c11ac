package com.gartaria.android.communication.protocol.socket

import java.net.InetSocketAddress
import java.net.ServerSocket

/**
 * The phone-side TCP server: connect() listens on the address's port and waits for one client;
 * read() and write() then talk to that client.
 */
class SocketServerProtocol(address: InetSocketAddress) : SocketProtocol(address) {

    @Volatile
    private var serverSocket: ServerSocket? = null

    override fun _connect() {
        // Kept before it binds, so that a disconnect from another thread closes it once it listens.
        val server = serverSocket ?: ServerSocket().also { serverSocket = it; it.bind(InetSocketAddress(address.port)) }
        mSocket = server.accept()
    }

    override fun _disconnect() {
        super._disconnect()
        serverSocket?.close()
        serverSocket = null
    }
}
