/*
 * Builds a confirmation dialog that cannot be cancelled. It offers either to open an external app
 * linked to a tap or to keep using this app. createFromTap reads the app path, serial number and
 * app name from the tap's cache, takes the package name from the parsed app path, and passes
 * everything to createDefault. createDefault wraps the open action so it disconnects the tap
 * asynchronously, asks NavigatorHelper to launch the package, logs any failure and dismisses the
 * dialog. create only puts together the two buttons, the title and the message; the caller
 * supplies both click listeners.
 */
package com.gartaria.android.communicationapp.app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log

import com.gartaria.android.applibrary.navigator.NavigatorHelper
import com.gartaria.android.applibrary.navigator.OpenExternalAppTapInfo
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.util.CallableWithEmitter
import com.gartaria.android.device.util.OAsync
import com.gartaria.android.device.webapp.AppPathParser
import com.gartaria.android.internal.applibrary.ui.dialog.ConfirmActionDialog

import io.reactivex.Emitter

object OpenExternalAppDialog {

  private val TAG = "OpenExternalAppDialog"

  @JvmStatic
  fun createFromTap(
    context: Activity,
    tap: GartaRiaDevice
  ): ConfirmActionDialog {
    // Each value is looked up in tap.cache by the matching request built from tap.service.
    val appPath = tap.cache.get(tap.service.gartaria.getAppPathRequest()).body()
    val serialNumber = tap.cache.get(tap.service.device.getSerialNumberRequest()).body()
    val appName = tap.cache.get(tap.service.gartaria.getAppNameRequest()).body()
    // The package to launch is the url parsed from the app path, not the app name.
    val packageName = AppPathParser(appPath).url
    // The protocol type is null when tap.protocol is null.
    val appInfo =
      OpenExternalAppTapInfo(serialNumber, appName, appPath, tap.protocol?.type)
    // Continuing stays in this app and opens the device screen for the same tap before the dialog
    // closes (the device screen itself, when the dialog is shown on it).
    return createDefault(context, tap, packageName, appInfo, DialogInterface.OnClickListener { dialog, _ ->
      context.startActivity(BaseApplication.navigator.device(tap).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
      dialog.dismiss()
    })
  }

  fun createDefault(
    context: Context,
    tap: GartaRiaDevice?,
    packageName: String,
    appInfo: OpenExternalAppTapInfo,
    continueAction: DialogInterface.OnClickListener
  ): ConfirmActionDialog {
    return OpenExternalAppDialog.create(
      context,
      packageName,
      DialogInterface.OnClickListener { dialog, which ->
        // Disconnect from the tap in the background before handing over to the external app
        OAsync.runAsyncCall(object : CallableWithEmitter<Unit> {
          override fun call(emitter: Emitter<Unit>) {
            // tap is null when createDefault is called without a device, and then no disconnect is
            // attempted.
            tap?.disconnect()
          }
        })
        try {
          // The disconnect is only queued, so openApp may run before it finishes.
          NavigatorHelper.openApp(
            context,
            packageName,
            appInfo
          )
        } catch (ex: Throwable) {
          // A failed launch is only logged, and the user sees no error.
          Log.w(TAG, ex.message, ex)
        } finally {
          // The finally block dismisses the dialog whether the launch succeeded or threw.
          dialog.dismiss()
        }
      },
      continueAction
    )
  }


  fun create(
    context: Context,
    packageName: String,
    openAppListener: DialogInterface.OnClickListener,
    continueListener: DialogInterface.OnClickListener
  ): ConfirmActionDialog {
    val dialog = ConfirmActionDialog(context)
    dialog.setOnConfirmAction(R.string.open_external_app, openAppListener)
      .setOnNegativeAction(R.string.continue_with_this_app, continueListener)
    // The dialog cannot be cancelled, so it closes only through one of the two listeners, and each
    // of them dismisses it.
    dialog.setCancelable(false)
    dialog.setTitle(R.string.dialog_title_confirm_open_external_app)
    // packageName is filled into the message format string.
    dialog.setMessage(
      context.getString(
        R.string.dialog_message_confirm_open_external_app,
        packageName
      )
    )
    return dialog
  }


}
