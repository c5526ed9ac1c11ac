/*
 * Receives the outcome of a reboot: success, failure, or a cancelled confirmation.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

interface TapRebootCallback {
  fun onRebootSuccess();
  fun onRebootError(e: Exception);
  fun onConfirmCancel()
}
