/*
 * Shows a cloud-account login dialog that stays open until login succeeds. show() builds the
 * dialog and points its positive button at login(). login() passes the blocking tapCloudApi.login
 * call to OAsync.runAsyncCall and posts every view change and Callback call back through
 * ThreadUtils.runOnUiThread.
 */
package com.gartaria.android.communicationapp.app.ui.device.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.device.util.CallableWithEmitter
import com.gartaria.android.device.util.OAsync
import com.rengwuxian.materialedittext.MaterialEditText

import io.reactivex.Emitter

/**
 * The dialog and its inflated view are lateinit fields set only in show(), so calling login()
 * first throws UninitializedPropertyAccessException.
 */
class CloudLoginDialog(var activity: Activity, val callback : Callback? = null) {

    lateinit var dialog : AlertDialog
    lateinit var dialogView: View

    interface Callback {
        fun onLoginSuccessful();
        fun onLoginError(error: Exception);
        fun onLoginCancel(dialog: DialogInterface);
    }

    fun show() {
        val builder = AlertDialog.Builder(activity)
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_gartaria_cloud_login, null)
        // In the chain below, the later setCancelable(false) takes effect, so back presses and
        // outside taps don't close the dialog. With a callback, the cancel button hands the dialog
        // to onLoginCancel instead of cancelling it here.
        builder.setView(dialogView)
        // The positive button's click is replaced after show() so the dialog stays open during login
        builder.setTitle(R.string.dialog_title_cloud_login).setCancelable(true)
                .setPositiveButton(R.string.btn_login) { dialogInterface, i -> }
                .setCancelable(false)
                .setNegativeButton(R.string.cancel) { di, arg1 -> if (callback != null) callback.onLoginCancel(di) else di.cancel() }

        builder.create()
        dialog = builder.show()
        // Set after show() because getButton only returns the button once the dialog is shown.
        // This listener replaces the default one, which would dismiss the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { login() }
    }

    fun login() {
        dialogView.findViewById<TextView>(R.id.dialog_cloud_login_error).visibility = View.GONE;
        dialogView.findViewById<ProgressBar>(R.id.dialog_cloud_progress_loader).visibility = View.VISIBLE;
        val loginEmail = dialogView.findViewById<MaterialEditText>(R.id.dialog_cloud_username).editableText.toString()
        val loginPassword = dialogView.findViewById<MaterialEditText>(R.id.dialog_cloud_password).editableText.toString()
        OAsync.runAsyncCall(object : CallableWithEmitter<Unit> {
            override fun call(emitter: Emitter<Unit>) {
                try {
                    BaseApplication.tapCloudApi.login(loginEmail, loginPassword)
                    ThreadUtils.runOnUiThread {
                        callback?.onLoginSuccessful()
                        // On success the callback runs first, then the dialog is cancelled unless
                        // the activity is already finishing.
                        if (!activity.isFinishing) dialog.cancel()
                    }
                } catch (e: Exception) {
                    // On any exception its message goes into the error view and the callback gets
                    // the same exception. The dialog stays open for another try.
                    ThreadUtils.runOnUiThread {
                        dialogView.findViewById<TextView>(R.id.dialog_cloud_login_error).visibility = View.VISIBLE;
                        dialogView.findViewById<TextView>(R.id.dialog_cloud_login_error).text = e.message
                        callback?.onLoginError(e);
                    }
                } finally {
                    // Runs whether login succeeded or threw, so the loader shown at the start of
                    // login() is hidden again in both cases.
                    ThreadUtils.runOnUiThread {
                        dialogView.findViewById<ProgressBar>(R.id.dialog_cloud_progress_loader).visibility = View.GONE;
                    }
                }
            }
        })
    }


}
