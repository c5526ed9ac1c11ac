/*
 * Drives NetworkDiscoveryScanner through Robolectric's ShadowNsdManager. The test hands DNS-SD
 * found and lost events to the listener the scanner registered. It then checks which events reach
 * the IOnDeviceDiscovered callback and connects over a socket to the TAP found. Every service
 * points at a TapDeviceTcpServer on the loopback address, so the found entry leads to a server
 * that answers /3/0/1.
 */
package com.gartaria.android.communication.protocol.socket.scanner

import android.app.Activity
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class NetworkDiscoveryScannerTest {
    private val device = TapDeviceTcpServer(TapDevice(resources = mapOf("/3/0/1" to "TAP".toByteArray())))

    @After
    fun stop() = device.close()

    /**
     * Builds an NsdServiceInfo with host and port already set to the loopback server, as a
     * resolved service carries them, so the found entry can be connected to directly.
     */
    private fun service(name: String, type: String) = NsdServiceInfo().apply {
        serviceName = name
        serviceType = type
        host = InetAddress.getLoopbackAddress()
        port = device.port
    }

    @Test
    fun discoversTapsOnTheNetworkAndConnectsToOneFound() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val found = mutableListOf<NsdServiceInfo>()
        val lost = mutableListOf<NsdServiceInfo>()
        val scanner = NetworkDiscoveryScanner.create(activity)
        scanner.setOnDeviceDiscoveredCallback(object : IOnDeviceDiscovered<NsdServiceInfo> {
            override fun onDeviceDiscovered(device: NsdServiceInfo) { found.add(device) }
            override fun onDeviceLost(device: NsdServiceInfo) { lost.add(device) }
            // Rethrowing turns any scan failure into a test failure.
            override fun onScanFailed(error: Throwable) = throw error
        })
        scanner.start()

        // What the network's DNS-SD answers reach the listener with
        val nsd = Shadow.extract<ShadowNsdManager>(activity.getSystemService(Context.NSD_SERVICE) as NsdManager)
        // The scanner must have registered exactly one listener for the _tapm2m._tcp. type; single
        // throws on none or several.
        val listener = nsd.getDiscoveryListeners("_tapm2m._tcp.")!!.single()
        // A service of another type must be filtered out, so only tap-1 is expected among the
        // found services.
        listener.onServiceFound(service("printer", "_ipp._tcp."))
        listener.onServiceFound(service("tap-1", "_tapm2m._tcp."))
        listener.onServiceLost(service("tap-1", "_tapm2m._tcp."))
        // Work posted to the main looper runs here, before stop and the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        scanner.stop()
        assertEquals(listOf("tap-1"), found.map { it.serviceName })
        assertEquals(listOf("tap-1"), lost.map { it.serviceName })
        // stop must have unregistered the discovery listener.
        assertTrue(nsd.getDiscoveryListeners("_tapm2m._tcp.").isNullOrEmpty())

        val tap = found.single()
        // The service's host and port are all the socket factory needs; there is no resolve step.
        val client = TapClient.fromProtocol(SocketProtocolFactory.createFromIp(tap.host.hostAddress!!, tap.port).create(activity))
        client.connect()
        assertEquals("TAP", String(client.request(TapRequestFrame.get("/3/0/1")).data))
        client.disconnect()
    }
}
