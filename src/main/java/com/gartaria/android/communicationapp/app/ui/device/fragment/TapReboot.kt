/*
 * Reboots a tap after asking the user to confirm, then always logs out, disconnects, reconnects
 * and reloads its required info. The confirm dialog either starts executeTapReboot or reports
 * onConfirmCancel. While the blocking steps run inside the callable given to OAsync.runAsyncCall,
 * a progress dialog is shown, and it is dismissed whatever the outcome. Every callback is posted
 * to the UI thread.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.ui.device.dialog.TapRebootDialog
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.util.CallableWithEmitter
import com.gartaria.android.device.util.OAsync
import io.reactivex.Emitter

fun showConfirmRebootDialog(activity: Activity, tap: GartaRiaDevice, callback: TapRebootCallback? = null) {
    AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_title_confirm_tap_reboot)
            .setMessage(R.string.dialog_message_confirm_tap_reboot)
            .setCancelable(true)
            .setPositiveButton(R.string.btn_reboot) { di, _ ->
                executeTapReboot(activity, tap, callback)
                di.cancel()
            }
            .setNegativeButton(R.string.cancel) { di, _ ->
                di.cancel()
                // The dialog is dismissed before the caller is notified, so the callback runs with
                // no confirm dialog on screen.
                callback?.onConfirmCancel()
            }
            .show()
}

fun executeTapReboot(activity: Activity, tap: GartaRiaDevice, callback: TapRebootCallback? = null) {

    // Shown before the work starts and closed only in the outermost finally, so it stays up
    // through the full sequence of waits.
    val dialogReboot = TapRebootDialog(activity)
    dialogReboot.show()

    // Success takes at least 6 s of sleeps (4 + 1 + 1), and a failed reboot takes at least 7 s (5
    // + 1 + 1).
    OAsync.runAsyncCall(object : CallableWithEmitter<Unit> {
        override fun call(emitter: Emitter<Unit>) {
            var rebootFailed = false
            try {
                try {
                    tap.reboot()
                    // Wait for the tap to start disconnection
                    Thread.sleep(4000L)
                } catch (ex: Exception) {
                    // A failed reboot reports onRebootError after a 5 s wait. The finally block
                    // still reconnects, but onRebootSuccess is not reported afterwards.
                    Log.w("executeTapReboot", "Unexpected tap reboot error", ex)
                    rebootFailed = true
                    // Wait for the tap to reboot
                    Thread.sleep(5000L)
                    ThreadUtils.runOnUiThread(Runnable {
                        callback?.onRebootError(ex)
                    })
                } finally {
                    // Reboot or not it should be disconnected
                    tap.logout().execute()
                    Thread.sleep(1000L)
                    tap.disconnect()
                    Thread.sleep(1000L)
                    tap.connect()
                    // An exception in any step of this reconnect sequence skips onRebootSuccess
                    // and falls through to the outer catch, which reports onRebootError. After a
                    // failed reboot, the callback can therefore receive onRebootError twice.
                    DeviceManager.readRequiredInfo(tap)
                    if (!rebootFailed) {
                        ThreadUtils.runOnUiThread(Runnable {
                            callback?.onRebootSuccess()
                        })
                    }
                }
            } catch (ex: Exception) {
                Log.w("executeTapReboot", "Unexpected error", ex)
                ThreadUtils.runOnUiThread(Runnable {
                    callback?.onRebootError(ex)
                })
            } finally {
                // Runs on every path, including after an outer error, so the progress dialog never
                // stays open.
                dialogReboot.cancel()
            }
        }
    })
}
