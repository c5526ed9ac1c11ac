/*
 * Tests NFCIntentDeviceFactory from a tag intent to a created GartaRiaDevice, using simulated
 * hosts: TapNfcTag, a TCP server, a BLE peripheral, and Robolectric's Wi-Fi and NFC shadows.
 * create() subscribes to the factory's events, runs the factory through AsyncDeviceFactoryTask and
 * idles the main looper. After that, outcome holds the device or the error, and the returned list
 * holds the event ids in order. Each test checks which transport the device ends on for the tag's
 * "protocol" entry, and clear() empties the default DeviceManager and closes the hosts kept in
 * closing.
 */
package com.gartaria.android.device.device.impl.factory

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.nfc.NfcAdapter
import android.os.Looper
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.protocol.nfc.NFCProtocol
import com.gartaria.android.communication.protocol.nfc.scanner.NFCScanner
import com.gartaria.android.device.api.client.exceptions.NotATapDeviceException
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.NfcPairingException
import com.gartaria.android.device.device.impl.factory.NFCIntentDeviceFactory.EventType
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.hosts.TapBlePeripheral
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.gartaria.android.hosts.TapNfcTag
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult

@RunWith(RobolectricTestRunner::class)
class NFCIntentDeviceFactoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /** What the device manager reads of a new device. */
    private val tap = TapDevice(resources = mapOf("/3//2" to "TAP0042".toByteArray()))
    private val outcome = mutableListOf<Any>()
    /**
     * Servers and peripherals opened by a test, closed in clear() after the device manager is
     * emptied.
     */
    private val closing = mutableListOf<AutoCloseable>()

    @After
    fun clear() {
        // A created device is registered under "default" in the shared DeviceManager, so clearing
        // it stops one test's device from showing up in the next.
        DeviceManager.getDefaultInstance().clear()
        closing.forEach { it.close() }
    }

    /** As the launch screen and the device screen run it. */
    private fun create(factory: NFCIntentDeviceFactory): List<EventType> {
        val events = mutableListOf<EventType>()
        // Subscribing before the task runs catches every event, including the first one,
        // READ_NFC_TAG.
        factory.eventStreams.subscribe { events.add(it.id) }
        AsyncDeviceFactoryTask(context, object : AsyncDeviceFactoryTask.ICallback {
            override fun onStart() {}
            override fun onSuccess(device: GartaRiaDevice) { outcome.add(device) }
            override fun onError(e: Throwable) { outcome.add(e) }
        }).execute(factory).get()
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    @Test
    fun aTagTappedAtLaunchCreatesTheDeviceOverNfcPairedAndEncrypted() {
        // A TAP that prefers NFC itself: the device stays on it.
        val tag = TapNfcTag(tap, mapOf("protocol" to "NFC"))
        // The flags are passed as they stand. With the tag naming NFC, the events must run read,
        // connect, pair, enable encryption, then create, and the device must be registered as
        // "default".
        val events = create(NFCIntentDeviceFactory(tag.intent(), true, true, true, true))

        val device = outcome.single() as GartaRiaDevice
        assertTrue(device.currentProtocol is NFCProtocol)
        assertTrue(device.isConnected)
        // The client's encryption key must equal the simulated TAP's session key, set up during
        // pairing.
        assertTrue(device.client.isEncryptionEnabled)
        assertArrayEquals(tap.sessionKey, device.getSessionKey())
        assertSame(device, DeviceManager.getDefaultInstance().get("default"))
        assertEquals("TAP0042", device.serialNumber) // read through the encrypted session
        assertEquals(listOf(EventType.READ_NFC_TAG, EventType.START_NFC_CONNECTION, EventType.NFC_CONNECTION_SUCCESSFUL,
            EventType.NFC_PAIRING_SUCCESSFUL, EventType.ENABLING_ENCRYPTION, EventType.ENCRYPTION_ENABLED,
            EventType.DEVICE_CREATED), events)
    }

    @Test
    fun aTagThatNamesAnUnknownTransportStaysOnNfc() {
        // An unrecognised protocol value such as "LORA" is not an error, and the factory keeps the
        // NFC connection.
        val tag = TapNfcTag(tap, mapOf("protocol" to "LORA"))
        create(NFCIntentDeviceFactory(tag.intent(), true, false, false, true))

        val device = outcome.single() as GartaRiaDevice
        assertTrue(device.currentProtocol is NFCProtocol)
        assertTrue(device.isConnected)
    }

    @Test
    fun aTagThatNamesWifiSwitchesToTheTapsAccessPointWithTheKeyReadOverNfc() {
        val server = TapDeviceTcpServer(tap).also { closing.add(it) }
        // These values are read from the TAP over NFC. "/1024//16" holds the Wi-Fi key, as the
        // round trip in GartaRiaDeviceTest shows, and "/1024//35" points the Wi-Fi connection at
        // the local server.
        tap.resources["/1024//16"] = "tap-secret".toByteArray()
        tap.resources["/1024//35"] = "127.0.0.1:${server.port}".toByteArray() // where this TAP answers
        val wifi = shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        // The shadow scan lists the SSID named on the tag, so the access point can be found before
        // it is joined.
        wifi.setScanResults(listOf(ShadowScanResult.newInstance("Tap_1A2B3", "66:77:88:99:AA:BB", "[WPA2-PSK-CCMP]", -50, 2437)))
        val tag = TapNfcTag(tap, mapOf("protocol" to "WIFI", "ssid" to "Tap_1A2B3"))
        val events = create(NFCIntentDeviceFactory(tag.intent(NfcAdapter.ACTION_TECH_DISCOVERED), true, false, false, true))

        val device = outcome.single() as GartaRiaDevice
        assertEquals(HostProtocol.WIFI, device.currentProtocol!!.type)
        assertTrue(device.isConnected)
        // The joined network's SSID and key are quoted, as WifiConfiguration expects for text
        // values.
        val joined = wifi.getWifiConfiguration(wifi.lastEnabledNetwork.first)
        assertEquals("\"Tap_1A2B3\"", joined.SSID)
        assertEquals("\"tap-secret\"", joined.preSharedKey)
        assertEquals("TAP0042", device.serialNumber)
        assertTrue(events.contains(EventType.SWITCH_TO_PREFERED_PROTOCOL_SUCCESS))
    }

    @Test
    fun aTagTappedOnAScreenThatNamesBleSwitchesToTheTapsPeripheral() {
        // The Bluetooth adapter and NFC are enabled, and the NFC feature is declared, so the
        // scanner and the BLE switch can run under Robolectric.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val peripheral = TapBlePeripheral(tap).also { closing.add(it) }
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val scanner = NFCScanner(activity)
        scanner.setOnDeviceDiscoveredCallback(object : IOnDeviceDiscovered<Intent> {
            override fun onDeviceDiscovered(device: Intent) {
                // The factory runs inside the discovery callback, as it would on a screen that
                // reacts to a tag.
                create(NFCIntentDeviceFactory(device, true, true, false, true))
            }
            override fun onDeviceLost(device: Intent) {}
            override fun onScanFailed(e: Throwable) = throw e
        })
        scanner.start()
        // The tag carries the peripheral's address in lowercase under "mac". The device must end
        // on BLE while still listing NFC as an available protocol.
        scanner.onNewIntent(TapNfcTag(tap, mapOf("protocol" to "BLE", "mac" to peripheral.address.lowercase()))
            .intent(NfcAdapter.ACTION_TAG_DISCOVERED))

        val device = outcome.single() as GartaRiaDevice
        assertEquals(HostProtocol.BLE, device.currentProtocol!!.type)
        assertTrue(device.isConnected)
        assertEquals("TAP0042", device.serialNumber)
        assertTrue(device.client.hasAvailableProtocol(HostProtocol.NFC))
    }

    @Test
    fun aTagThatIsNotATapAndAPairingCutShortReportTheirErrors() {
        // A tag that answers with a different application id is not a TAP and must yield
        // NotATapDeviceException.
        val card = TapNfcTag(TapDevice(), applicationId = byteArrayOf(0xA0.toByte(), 0, 0, 0, 3, 0x10, 0x10))
        create(NFCIntentDeviceFactory(card.intent(), true, true, true, true))
        assertTrue(outcome.removeAt(0) is NotATapDeviceException)

        // The tag leaves the field once it has answered the connection's SELECT.
        val tag = TapNfcTag(tap).apply { answersBeforeLeaving = 1 }
        create(NFCIntentDeviceFactory(tag.intent(), true, true, true, true))
        // A pairing cut off after the SELECT is reported as an NfcPairingException with code
        // UNKNOWN_ERROR, and no device is left registered as "default".
        assertEquals(NfcPairingException.Code.UNKNOWN_ERROR, (outcome.single() as NfcPairingException).code)
        assertTrue(DeviceManager.getDefaultInstance().getIfExists("default") == null)
    }
}
