/*
 * Runs a Bluetooth reset as a small state machine. start() registers a receiver for adapter state
 * broadcasts, shows a progress dialog and switches the adapter, storing in waitForState the state
 * that ends the task. The receiver updates the dialog text for each broadcast. When the awaited
 * state arrives, it calls onStop(), which dismisses the dialog and unregisters the receiver, and
 * then the callback.
 */
package com.gartaria.android.internal.applibrary.utility

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.gartaria.android.communication.protocol.ble.BLEUtility
import com.gartaria.android.core.util.PredicateCompat
import com.gartaria.android.device.api.client.GartaRiaHelper
import com.gartaria.android.internal.applibrary.R

/**
 * Cycles Bluetooth: unbonds devices with GartaRia names, then turns the adapter off and back on (or
 * only on if it was off). The final state is passed to callback.
 */
class ResetBluetoothTask(
    private val context: Context,
    val callback: ((Int) -> Unit)? = null
) {
    private var mReceiver: BroadcastReceiver? = null

    /**
     * Holds a BluetoothAdapter state constant. It starts at 0 and is set in start() once the
     * receiver is registered and before the adapter is switched.
     */
    private var waitForState: Int = 0
    private var progressDialog: ProgressDialog? = null

    @SuppressLint("MissingPermission")
    fun start() {
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            BLEUtility.unboundAllDevices(BluetoothAdapter.getDefaultAdapter(), PredicateCompat {
                return@PredicateCompat it != null && GartaRiaHelper.IsGartaRiaName(it.name)
            })
        }

        // Registering before switching the adapter keeps the first state broadcast from being
        // missed.
        initReceiver()
        context.registerReceiver(mReceiver, intentFilter)
        progressDialog = ProgressDialog.show(
            context, context.getString(R.string.please_wait),
            "Resetting bluetooth...", true
        )
        // Cancelling only closes the dialog, so the receiver stays registered until the awaited
        // state arrives or onStop() is called.
        progressDialog?.setCancelable(true)


        if (BLEUtility.isBluetoothEnabled()) {
            waitForState = BluetoothAdapter.STATE_OFF
            BLEUtility.setBluetooth(false)
        } else {
            waitForState = BluetoothAdapter.STATE_ON
            BLEUtility.setBluetooth(true)
        }
    }

    /**
     * Nulling mReceiver makes a repeated call skip unregisterReceiver, which throws for a receiver
     * that is not registered.
     */
    fun onStop() {
        progressDialog?.dismiss()
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

    fun setMessage(message: String) {
        progressDialog?.setMessage(message)
    }

    private fun initReceiver() {
        this.mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getAction() == "android.bluetooth.adapter.action.STATE_CHANGED") {
                    // A missing extra yields Int.MIN_VALUE, which matches no branch and no awaited
                    // state.
                    val state = intent.getIntExtra(
                        "android.bluetooth.adapter.extra.STATE",
                        Int.MIN_VALUE
                    )
                    var progressDialogMessage: String? = null
                    when (state) {
                        10 -> {
                            progressDialogMessage = "Bluetooth is now off"
                            BLEUtility.setBluetooth(true)
                            waitForState = BluetoothAdapter.STATE_ON
                        }
                        11 -> {
                            progressDialogMessage = "Turning on bluetooth"
                        }
                        12 -> {
                            progressDialogMessage = "Bluetooth is now on"
                        }
                        13 -> {
                            progressDialogMessage = "Turning off bluetooth"
                        }
                    }
                    if (progressDialogMessage != null) {
                        progressDialog?.setMessage(progressDialogMessage)
                    }
                    // Example: if Bluetooth was on, start() waits for 10 (STATE_OFF). Branch 10
                    // then switches waitForState to 12 before this check, so the check fails and
                    // the task continues until 12 arrives. The callback therefore receives 12.
                    if (state == waitForState) {
                        onStop()
                        callback?.invoke(state)
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = "ResetBluetoothTask"
    }
}
