/*
 * Handles the outcome of an AsyncDeviceFactoryTask on behalf of an AppDeviceFactoryTask, reading
 * and writing that task's context, listener, retry flag and retry dialog directly. On error it can
 * build a retry dialog whose buttons depend on the exception type, then it informs the listener
 * and cancels the task. On success it forwards the device to the listener.
 */
package com.gartaria.android.applibrary.ui.device;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.protocol.socket.wifi.exceptions.CannotConfigureAccessPointException;
import com.gartaria.android.device.device.impl.DeviceFactory;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.NfcPairingException;
import com.gartaria.android.device.device.impl.factory.AsyncDeviceFactoryTask;
import com.gartaria.android.device.device.impl.factory.NFCIntentDeviceFactory;
import com.gartaria.android.device.device.impl.factory.ProtocolDeviceFactory;

class DeviceCreatedCallback implements AsyncDeviceFactoryTask.ICallback {

  final AppDeviceFactoryTask task;
  final DeviceFactory deviceFactory;

  DeviceCreatedCallback(AppDeviceFactoryTask task, DeviceFactory deviceFactory) {
    this.task = task;
    this.deviceFactory = deviceFactory;
  }

  /**
   * The order matters: the retry dialog is built and shown first, then the listener gets the
   * error, then task.cancel clears the AsyncTask reference and hides the loading dialog so a retry
   * starts with a new task.
   */
  public void onError(Throwable e) {
    Log.e("AppDeviceFactoryTask", "Cannot create device", e);
    if (task.enabledRetryDialog) {
      Log.e("AppDeviceFactoryTask",
          "Connection error with NFC at startup: " + e.getMessage() + ". CONTINUE TO ACTIVITY",
          e);
      String title = task.context.getString(R.string.title_an_error_occurred);
      String errorMessage = e.getMessage();
      AlertDialog.Builder builder = new AlertDialog.Builder(task.context);
      // Retry prefers the alternative protocol: an NFCIntentDeviceFactory with a non-null
      // alternative ProtocolFactory is replaced by a ProtocolDeviceFactory built on it; otherwise
      // the same factory is retried.
      builder.setPositiveButton(R.string.retry, (dialog, which) -> {
        DeviceFactory nextDeviceFactory = deviceFactory;
        if (nextDeviceFactory instanceof NFCIntentDeviceFactory) {
          ProtocolFactory alternateProtocolFactory = ((NFCIntentDeviceFactory) nextDeviceFactory).getAlternativeProtocolFactory();
          if (alternateProtocolFactory != null) {
            nextDeviceFactory = new ProtocolDeviceFactory(alternateProtocolFactory);
          }
        }

        this.task.retry(nextDeviceFactory);
        dialog.dismiss();
      });
      // An AlertDialog.Builder keeps a single positive button, so for access-point configuration
      // failures this replaces Retry with a button that opens the system Wi-Fi settings.
      if (e instanceof CannotConfigureAccessPointException) {
        builder.setPositiveButton(R.string.open_wifi_settings, (dialog, which) -> {
          Intent intent = new Intent();
          intent.setAction(Settings.ACTION_WIFI_SETTINGS);
          this.task.context.startActivity(intent);
          dialog.dismiss();
        });
        errorMessage = e.getMessage();
      } else if (e instanceof NfcPairingException) {
        title = task.context.getString(R.string.dialog_title_nfc_tap_again);
        errorMessage = task.context.getString(
            R.string.error_nfc_tap_too_short_description) + " " + e.getMessage();
        builder.setIcon(R.drawable.ic_nfc_white_24dp);
      } else if (e instanceof NFCIntentDeviceFactory.CannotSwitchProtocolException) {
        title = "Cannot connect with " + ((NFCIntentDeviceFactory.CannotSwitchProtocolException) e).getProtocolType();
        if (deviceFactory instanceof NFCIntentDeviceFactory) {
          builder.setNeutralButton(R.string.connect_with_nfc, (dialog, which) -> {
            ((NFCIntentDeviceFactory) deviceFactory).switchToAlternativeProtocol = false;
            this.task.retry(deviceFactory);
          });
        }
      } else {
        builder.setIcon(R.drawable.ic_warning_white_24dp);
      }
      // The dialog is not cancelable, so the user has to pick a button; Cancel reports
      // onRetryCancel to the listener when one is set.
      builder.setTitle(title)
          .setMessage(errorMessage)
          .setCancelable(false)
          .setNegativeButton(R.string.cancel, (dialog, id) -> {
            if (this.task.mListener != null) {
              this.task.mListener.onRetryCancel();
            }
          });
      // Stored on the task so a later create can dismiss it when a new creation starts.
      task.retryTapDialog = builder.create();
      task.showDialogSafely();
    }
    // The listener is told of the error whether or not the retry dialog is enabled.
    if (task.mListener != null) {
      task.mListener.onCreateDeviceError(e);
    }
    task.cancel();
  }

  /**
   * The device is passed to the listener, or a warning is logged when none is set.
   */
  public void onSuccess(GartaRiaDevice gartaRiaDevice) {
    Log.d("AppDeviceFactoryTask", "Device selected: " + gartaRiaDevice);
    if (task.mListener == null) {
      Log.w("AppDeviceFactoryTask", "No listener for onCreateDeviceSuccess");
    } else {
      task.mListener.onCreateDeviceSuccess(gartaRiaDevice);
    }
  }

  /**
   * Nothing to do on start; startLoading has already shown the loading dialog before the task
   * executes.
   */
  public void onStart() {
  }
}
