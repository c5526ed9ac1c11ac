/*
 * Shows a dialog that links the device with tapSerialNumber to the signed-in cloud account,
 * sending productKey. show() fills in the account email from the activity and the serial number,
 * then points the positive button at the loader and register(). register() sends linkToAccount
 * through OAsync.runAsyncCall and posts the result to the views with ThreadUtils.runOnUiThread. It
 * closes the dialog on success and shows an error otherwise.
 */
package com.gartaria.android.communicationapp.app.ui.device.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.ui.device.DeviceActivity
import com.gartaria.android.device.util.CallableWithEmitter
import com.gartaria.android.device.util.OAsync
import com.gartaria.android.tapcloudplatform.service.device.LinkToAccountBody

import io.reactivex.Emitter

class RegisterDeviceDialog(var deviceActivity: DeviceActivity, private val tapSerialNumber : String, private val productKey : String) {

    lateinit var dialog : AlertDialog
    lateinit var dialogView: View

    fun show() {
        val builder = AlertDialog.Builder(deviceActivity)
        dialogView = LayoutInflater.from(deviceActivity).inflate(R.layout.dialog_register_tap_cloud, null)
        builder.setView(dialogView)
        // The positive button's click is replaced after show() so the dialog stays open during registration
        builder.setTitle(R.string.dialog_title_register_tap).setCancelable(true)
            .setPositiveButton(R.string.btn_register) { dialogInterface, i -> }
            .setNegativeButton(R.string.cancel) { di, arg1 -> di.cancel() }
        // Needs a cloud_user_email view in deviceActivity's layout. The email is copied as text
        // once, when the dialog opens.
        dialogView.findViewById<TextView>(R.id.cloud_register_email).text = deviceActivity.findViewById<TextView>(R.id.cloud_user_email).text;
        dialogView.findViewById<TextView>(R.id.cloud_device_to_link).text = tapSerialNumber
        builder.create()
        dialog = builder.show()
        // Replaces the default listener, which would dismiss the dialog, so it stays open with the
        // loader visible while register() runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { dialogView.findViewById<ProgressBar>(R.id.dialog_cloud_progress_loader).visibility  = View.VISIBLE ; register()}
    }

    private fun register(){
        OAsync.runAsyncCall(object : CallableWithEmitter<Unit> {
            override fun call(emitter: Emitter<Unit>) {
                try{
                    // execute() blocks until the HTTP response arrives. A non-2xx status still
                    // returns a response rather than throwing.
                    val response = BaseApplication.tapCloudApi.deviceService.linkToAccount(tapSerialNumber, LinkToAccountBody(productKey)).execute();
                    ThreadUtils.runOnUiThread{
                        // The HTTP status message is set in both outcomes but only made visible on
                        // failure, since a successful response closes the dialog.
                        dialogView.findViewById<TextView>(R.id.dialog_register_error).setText(response.message())
                        if(response.isSuccessful) dialog.cancel() else{
                            dialogView.findViewById<TextView>(R.id.dialog_register_error).visibility = View.VISIBLE;
                        }
                        dialogView.findViewById<ProgressBar>(R.id.dialog_cloud_progress_loader).visibility  = View.GONE
                    }
                }catch (e: Exception){
                    ThreadUtils.runOnUiThread{
                        dialogView.findViewById<TextView>(R.id.dialog_register_error).setText(e.message)
                        dialogView.findViewById<TextView>(R.id.dialog_register_error).visibility = View.VISIBLE
                        dialogView.findViewById<ProgressBar>(R.id.dialog_cloud_progress_loader).visibility  = View.GONE
                    }
                }
            }
        })
    }

}
