/*
 * Checks ResetBluetoothTask against Robolectric's Bluetooth shadows. Starting the task unbonds the
 * TAP but leaves other bonded devices alone, turns an enabled adapter off and shows a progress
 * dialog. It then follows the state broadcasts that systemReports sends: the adapter is enabled
 * again once STATE_OFF arrives, and the callback gets STATE_ON a single time. After that the
 * dialog is gone and the task stops listening. If the adapter is already off when the task starts,
 * it is enabled straight away.
 */
package com.gartaria.android.internal.applibrary.utility

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ResetBluetoothTaskTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adapter = BluetoothAdapter.getDefaultAdapter()

    /**
     * Both devices come from the same shadow adapter, so the task finds them through
     * getBondedDevices once setBondedDevices lists them.
     */
    private fun bonded(address: String, name: String): BluetoothDevice = adapter.getRemoteDevice(address).also {
        shadowOf(it).setName(name)
        shadowOf(it).setCreatedBond(true)
        shadowOf(it).setBondState(BluetoothDevice.BOND_BONDED)
    }

    /** What Android's Bluetooth service broadcasts as the adapter goes through a state. */
    private fun systemReports(state: Int) {
        // Idling the main looper makes the task's receiver handle the broadcast before the next
        // assertion runs.
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun unbondsTapsAndTurnsBluetoothOffAndOnAgain() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
        val tap = bonded("00:11:22:33:44:55", "TAP_1A2B3")
        val headset = bonded("00:11:22:33:44:66", "Headset")
        shadowOf(adapter).setBondedDevices(setOf(tap, headset))
        val states = mutableListOf<Int>()

        // As the scan screen's "reset Bluetooth" menu does
        ResetBluetoothTask(activity) { states += it }.start()
        assertEquals(BluetoothDevice.BOND_NONE, tap.bondState)
        assertEquals(BluetoothDevice.BOND_BONDED, headset.bondState)
        assertFalse(adapter.isEnabled)
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(progress.isShowing)

        systemReports(BluetoothAdapter.STATE_TURNING_OFF)
        systemReports(BluetoothAdapter.STATE_OFF)
        // By the time STATE_OFF has been handled the adapter is on again, yet the callback has not
        // fired: it waits for STATE_ON.
        assertTrue(adapter.isEnabled)
        assertEquals(emptyList<Int>(), states)
        systemReports(BluetoothAdapter.STATE_TURNING_ON)
        systemReports(BluetoothAdapter.STATE_ON)
        assertEquals(listOf(BluetoothAdapter.STATE_ON), states)
        assertFalse(progress.isShowing)

        // The task is done: later state changes reach it no more
        systemReports(BluetoothAdapter.STATE_ON)
        // A second STATE_ON leaves one entry in the list, so the receiver was removed after the
        // first one.
        assertEquals(1, states.size)
    }

    @Test
    fun turnsBluetoothOnWhenItIsOff() {
        shadowOf(adapter).setEnabled(false)
        val states = mutableListOf<Int>()
        ResetBluetoothTask(activity) { states += it }.start()
        assertTrue(adapter.isEnabled)
        systemReports(BluetoothAdapter.STATE_ON)
        assertEquals(listOf(BluetoothAdapter.STATE_ON), states)
    }
}
