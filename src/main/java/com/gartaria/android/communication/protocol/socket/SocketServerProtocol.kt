package com.gartaria.android.communication.protocol.socket

import java.net.InetSocketAddress
import java.net.ServerSocket

/**
 * The phone-side TCP server: connect() listens on the address's port and waits for one client;
 * read() and write() then talk to that client.
 */
class SocketServerProtocol(address: InetSocketAddress) : SocketProtocol(address) {

    private var serverSocket: ServerSocket? = null

    override fun _connect() {
        if (serverSocket == null) {
            serverSocket = ServerSocket(address.port)
        }
        mSocket = serverSocket!!.accept()
    }

    override fun _disconnect() {
        super._disconnect()
        serverSocket?.close()
        serverSocket = null
    }
}
