package com.gartaria.android.communication.protocol.socket

import android.content.Context
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.core.util.NetworkUtility
import kotlinx.android.parcel.Parcelize
import java.net.InetSocketAddress
import java.net.URI

/**
 * Parcelable factory of a TCP transport to the host and port of uri. With server set, the
 * protocol is the phone-side server that listens on uri's port and talks to the client it accepts.
 */
@Parcelize
class SocketProtocolFactory(
        private val uri: URI,
        private val server: Boolean = false
) : ProtocolFactory<ComProtocol> {

    fun getURI(): URI = uri

    override fun create(context: Context): ComProtocol =
            if (server) SocketServerProtocol(InetSocketAddress(uri.host, uri.port))
            else SocketProtocol.create(uri)

    override fun getType(): HostProtocol = HostProtocol.SOCKET

    companion object {
        @JvmStatic
        fun createFromIp(host: String, port: Int) =
                SocketProtocolFactory(URI.create("tcp://$host:$port"))

        /**
         * The server on this phone's address (0.0.0.0 when it has none) and the default port.
         */
        @JvmStatic
        fun createLocalServer(context: Context) = SocketProtocolFactory(
                URI.create("tcp://${NetworkUtility.getCurrentIpAddress(context) ?: "0.0.0.0"}:${SocketProtocol.DEFAULT_PORT}"),
                true)
    }
}
