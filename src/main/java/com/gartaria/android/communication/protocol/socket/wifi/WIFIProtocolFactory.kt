package com.gartaria.android.communication.protocol.socket.wifi

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.communication.protocol.socket.SocketProtocol
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable factory of a WIFIProtocol to url ("host" or "host:port", port 2000 by default). With a
 * configuration, the protocol first joins that access point; without one, it uses the current
 * network.
 */
@Parcelize
class WIFIProtocolFactory(
        private val configuration: WifiConfiguration?,
        private val url: String
) : ProtocolFactory<WIFIProtocol> {

    /**
     * The access point of a device, which is reached at its default address once joined. The
     * system property tap.wifi.address ("host:port") points at another address (the TAP stand-in
     * for the tests).
     */
    constructor(scanResult: ScanResult) :
            this(WIFIProtocol.createConfiguration(scanResult, null),
                    System.getProperty("tap.wifi.address") ?: SocketProtocol.DEFAULT_P2P_IP)

    fun getDeviceIp(): String = url.substringBefore(':')

    override fun create(context: Context): WIFIProtocol =
            WIFIProtocol.fromIP(context, getDeviceIp(),
                    url.substringAfter(':', SocketProtocol.DEFAULT_PORT.toString()).toInt())
                    .setWifiConfiguration(configuration)

    override fun getType(): HostProtocol = HostProtocol.WIFI
}
