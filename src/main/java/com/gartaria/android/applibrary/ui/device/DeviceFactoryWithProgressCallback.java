/*
 * Mirrors an AsyncDeviceFactoryTask's lifecycle in a progress dialog: onStart shows it, onSuccess
 * and onError dismiss it, and cancelling the dialog cancels the task if it has not finished. The
 * dialog is created on the first show and reused afterwards.
 */
package com.gartaria.android.applibrary.ui.device;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.factory.AsyncDeviceFactoryTask;

/**
 * A callback that shows a progress dialog when a device is being built.
 */
public class DeviceFactoryWithProgressCallback implements AsyncDeviceFactoryTask.ICallback {


    private final Context context;
    private final AsyncDeviceFactoryTask task;

    /**
     * Created lazily by showOpenDeviceDialog and null until onStart first runs, which is why
     * hiding checks for null.
     */
    private ProgressDialog mOpenDeviceActivityDialog;

    public DeviceFactoryWithProgressCallback(Context context, AsyncDeviceFactoryTask task) {
        this.task = task;
        this.context = context;
    }

    private void hideOpenDeviceDialog() {
        if(mOpenDeviceActivityDialog != null) {
            mOpenDeviceActivityDialog.dismiss();
        }
    }

    private void showOpenDeviceDialog(String message) {
        if (mOpenDeviceActivityDialog != null) {
            mOpenDeviceActivityDialog.setMessage(message);
            mOpenDeviceActivityDialog.show();
        } else {
            // An indeterminate dialog that stays cancelable so the back button can abort the task.
            mOpenDeviceActivityDialog = ProgressDialog.show(context, "Loading device", message, true);
            mOpenDeviceActivityDialog.setCancelable(true);
            mOpenDeviceActivityDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A finished task is left alone; otherwise cancel(true) also interrupts the
                    // worker thread.
                    if (task.getStatus() != AsyncTask.Status.FINISHED) {
                        task.cancel(true);
                    }
                }
            });
        }
    }

    @Override
    public void onError(Throwable e) {
        hideOpenDeviceDialog();
    }

    @Override
    public void onSuccess(GartaRiaDevice device) {
        hideOpenDeviceDialog();
    }

    @Override
    public void onStart() {
        showOpenDeviceDialog("Loading device...");
    }
}
