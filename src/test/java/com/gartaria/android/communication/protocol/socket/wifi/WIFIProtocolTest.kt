/*
 * Checks WiFi TAP access points against Robolectric's shadow WifiManager. WifiScanner picks the
 * TAP out of the scan results, WIFIProtocolFactory joins the chosen network, and requests then go
 * to a TapDeviceTcpServer at the loopback address given to the factory. The shadow records the
 * networks added and enabled, and from it the tests read which configuration was joined, with
 * which SSID and key. A TAP missing from the latest scan must not be joined.
 */
package com.gartaria.android.communication.protocol.socket.wifi

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.protocol.socket.scanner.WifiScanner
import com.gartaria.android.communication.protocol.socket.wifi.exceptions.APNotInRangeException
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult

@RunWith(RobolectricTestRunner::class)
class WIFIProtocolTest {
    private val context = RuntimeEnvironment.getApplication()
    private val wifi = shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager)
    private val device = TapDeviceTcpServer(TapDevice(resources = mapOf("/3/0/1" to "TAP".toByteArray())))

    @After
    fun stop() = device.close()

    @Test
    fun joinsATapAccessPointFoundByAScanAndTalksOverItsSocket() {
        // Of the two results only Tap_1A2B3 is expected back from the scanner; Home must be left
        // out.
        wifi.setScanResults(listOf(
            ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -40, 2412),
            ShadowScanResult.newInstance("Tap_1A2B3", "66:77:88:99:AA:BB", "[WPA2-PSK-CCMP]", -50, 2437)))
        val found = mutableListOf<ScanResult>()
        val scanner = WifiScanner(context)
        scanner.setOnDeviceDiscoveredCallback(object : IOnDeviceDiscovered<ScanResult> {
            override fun onDeviceDiscovered(device: ScanResult) { found.add(device) }
            override fun onDeviceLost(device: ScanResult) {}
            override fun onScanFailed(error: Throwable) = throw error
        })
        scanner.start()
        // Scan results reach the callback through the main looper, so it is idled before stop.
        shadowOf(Looper.getMainLooper()).idle()
        scanner.stop()
        assertEquals(listOf("Tap_1A2B3"), found.map { it.SSID })

        // The TAP's address as the user gives it (a TAP answers on 192.168.4.1 once joined).
        val factory = WIFIProtocolFactory(WIFIProtocol.createConfiguration(found[0], null), "127.0.0.1:${device.port}")
        val client = TapClient.fromProtocol(factory.create(context))
        client.connect()
        // lastEnabledNetwork.first is the network id that the join enabled; WifiConfiguration
        // keeps SSIDs in double quotes, hence the quoted expected value.
        assertEquals("\"Tap_1A2B3\"", wifi.getWifiConfiguration(wifi.lastEnabledNetwork.first).SSID)
        assertEquals("TAP", String(client.request(TapRequestFrame.get("/3/0/1")).data))
        client.disconnect()
    }

    @Test
    fun aSavedNetworkOfTheTapIsJoinedWithItsNewKey() {
        val tap = ShadowScanResult.newInstance("Tap_1A2B3", "66:77:88:99:AA:BB", "[WPA2-PSK-CCMP]", -50, 2437)
        wifi.setScanResults(listOf(tap))
        // Saved when the TAP had another key
        val saved = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            .addNetwork(WIFIProtocol.createConfiguration(tap, "old-key"))
        val protocol = WIFIProtocolFactory(WIFIProtocol.createConfiguration(tap, "new-key"), "127.0.0.1:${device.port}")
            .create(context)
        protocol.connect()
        assertEquals(saved, wifi.lastEnabledNetwork.first)
        // The reused network now carries the new key, quoted as WifiConfiguration stores a WPA
        // passphrase.
        assertEquals("\"new-key\"", wifi.getWifiConfiguration(saved).preSharedKey)
        protocol.disconnect()
    }

    @Test
    fun anAccessPointOutOfRangeIsNotJoined() {
        val tap = ShadowScanResult.newInstance("Tap_1A2B3", "66:77:88:99:AA:BB", "[WPA2-PSK-CCMP]", -50, 2437)
        // The TAP left the range since it was scanned
        wifi.setScanResults(listOf(ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -40, 2412)))
        // This factory is built from the scan result alone, with no address.
        val protocol = WIFIProtocolFactory(tap).create(context)
        try {
            protocol.connect()
            throw AssertionError("joined an access point out of range")
        } catch (e: APNotInRangeException) {
            // The refused join leaves the protocol DISCONNECTED.
            assertEquals(ConnectionState.DISCONNECTED, protocol.connectionStatus)
        }
    }
}
