/*
 * Checks that BLEUtility.listConnectedLEDevices reports the simulated TAP only while a BLEProtocol
 * holds a connection to it: an empty list before connect, the peripheral's device after, and an
 * empty list again after disconnect. The peripheral is opened with use, so it is closed even when
 * an assertion fails.
 */
package com.gartaria.android.communication.protocol.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import com.gartaria.android.hosts.TapBlePeripheral
import com.gartaria.android.hosts.TapDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BLEUtilityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun listsTheLeDevicesThePhoneIsConnectedTo() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val manager = context.getSystemService(BluetoothManager::class.java)
        TapBlePeripheral(TapDevice()).use { tap ->
            assertEquals(emptyList<Any>(), BLEUtility.listConnectedLEDevices(manager))
            val protocol = BLEProtocolFactory(tap.address).create(context).apply { connect() }
            // The list holds exactly the peripheral's BluetoothDevice, so an equality check on the
            // whole list is enough.
            assertEquals(listOf(tap.device), BLEUtility.listConnectedLEDevices(manager))
            protocol.disconnect()
            assertEquals(emptyList<Any>(), BLEUtility.listConnectedLEDevices(manager))
        }
    }
}
