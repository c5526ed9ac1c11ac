/*
 * Checks that BLEScanner reports advertising TAPs with their signal strength, leaves out other
 * advertisers, ends its scan on stop, and passes scan failures on. The scanner is built with a
 * callback that appends discoveries to found and errors to failures, which the tests then compare;
 * the adapter is switched on in bluetoothOn before each test.
 */
package com.gartaria.android.communication.protocol.ble.scanner

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered
import com.gartaria.android.hosts.TapBlePeripheral
import com.gartaria.android.hosts.TapDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class BLEScannerTest {
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val found = mutableListOf<BLEScanner.BLEScanData>()
    private val failures = mutableListOf<Throwable>()
    private val scanner = BLEScanner(RuntimeEnvironment.getApplication(), adapter).apply {
        setOnDeviceDiscoveredCallback(object : IOnDeviceDiscovered<BLEScanner.BLEScanData> {
            override fun onDeviceDiscovered(device: BLEScanner.BLEScanData) {
                found += device
            }

            // Lost devices are not recorded; these tests look only at discoveries and failures.
            override fun onDeviceLost(device: BLEScanner.BLEScanData) {}

            override fun onScanFailed(error: Throwable) {
                failures += error
            }
        })
    }

    @Before
    fun bluetoothOn() = shadowOf(adapter).setEnabled(true)

    @Test
    fun listsTheTapsTheScanFinds() {
        val tap = TapBlePeripheral(TapDevice())
        // The TAP advertises at -40, which the scan result must carry through as its rssi.
        tap.advertise(rssi = -40)
        // A second peripheral with its own address advertises another service UUID, and the scan
        // leaves it out, so found holds only the TAP.
        val heartRateSensor = TapBlePeripheral(TapDevice(), "11:22:33:44:55:66")
        heartRateSensor.advertise(service = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"))
        scanner.start()
        assertEquals(listOf(tap.address), found.map { it.device.address })
        assertEquals(-40, found[0].rssi)
        scanner.stop()
        // After stop, no scan stays active on the Robolectric LE scanner.
        assertTrue(shadowOf(adapter.bluetoothLeScanner).activeScans.isEmpty())
    }

    @Test
    fun aScanFailureIsReportedToTheListener() {
        scanner.start()
        // Fails every scan callback the scanner registered with
        // SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES, whose value 5 shows up in the message of the
        // error the listener receives.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks
            .forEach { it.onScanFailed(ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES) }
        assertEquals(listOf("BLE scan failed with error code 5"), failures.map { it.message })
    }
}
