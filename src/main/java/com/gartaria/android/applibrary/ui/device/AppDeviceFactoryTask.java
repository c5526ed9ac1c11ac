/*
 * Drives asynchronous device creation from a DeviceFactory, with a shared loading dialog and an
 * optional retry dialog. create dismisses any previous retry dialog and installs a
 * DeviceCreatedCallback bound to this object and the factory. startLoading then shows the loading
 * message, hooks event-stream factories to the dialog and runs an AsyncDeviceFactoryTask. The
 * callback reports results to mListener and, on error, builds retryTapDialog and calls retry or
 * cancel here, so both classes share the task, dialog and listener fields.
 */
package com.gartaria.android.applibrary.ui.device;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.device.api.rx.GetEventStream;
import com.gartaria.android.device.device.impl.DeviceFactory;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.factory.AsyncDeviceFactoryTask;

public class AppDeviceFactoryTask {

    private static final String TAG = "AppDeviceFactoryTask";

    protected final @NonNull Context context;

    /**
     * Receives success, error and retry-cancel events and is read directly by
     * DeviceCreatedCallback; when it is null those events are only logged or dropped.
     */
    public @Nullable AppDeviceFactoryTask.Callback mListener;

    /**
     * If set to true, a retry dialog will appear if the factory task failed (on its own it will not
     * retry for the end-user but will wait for him to tap his card again).
     */
    boolean enabledRetryDialog = true;

    /**
     * Set by create and reused by every retry, so a retry with a different factory still reports
     * through the callback made for the factory passed to create.
     */
    private @Nullable AsyncDeviceFactoryTask.ICallback mOnDeviceCreatedCallback;

    @Nullable
    AlertDialog retryTapDialog;

    @Nullable
    AsyncTask<DeviceFactory, Object, GartaRiaDevice> mDeviceFactoryTask;

    // A loading dialog that is shown while the device is being created
    @Nullable
    private LoadingDeviceProgressDialog mLoadingDeviceDialog;

    public AppDeviceFactoryTask(@NonNull Context context, @Nullable Callback listener) {
        this.context = context;
        this.mListener = listener;
    }

    public void create(DeviceFactory deviceFactory) {
        create(deviceFactory, context.getString(R.string.device_state_connecting));
    }

    public void create(DeviceFactory deviceFactory, String message) {
        // A second create while a task is pending or running is ignored, so at most one creation
        // task is started through create at a time.
        if (mDeviceFactoryTask != null && mDeviceFactoryTask.getStatus() != AsyncTask.Status.FINISHED) {
            Log.w(TAG, "There is already a connection task pending");
            return;
        }
        if (retryTapDialog != null) {
            retryTapDialog.dismiss();
        }
        // The callback must exist before startLoading, because the AsyncDeviceFactoryTask is
        // constructed with it.
        mOnDeviceCreatedCallback = new DeviceCreatedCallback(this, deviceFactory);

        startLoading(message, deviceFactory);
    }

    /**
     * Shows the retry dialog built by DeviceCreatedCallback; a BadTokenException, raised when the
     * window token is no longer valid, is only logged so a late dialog does not crash the app.
     */
    final void showDialogSafely() {
        try {
            if (retryTapDialog != null) {
                retryTapDialog.show();
            }
        } catch (WindowManager.BadTokenException ex) {
            Log.w(TAG, ex);
        }
    }

    /**
     * Called from the retry dialog after onError has already run cancel, which cleared
     * mDeviceFactoryTask, so startLoading builds a fresh AsyncTask.
     */
    final void retry(DeviceFactory deviceFactory) {
        startLoading("Retrying connection...", deviceFactory);
    }

    private void startLoading(String message, DeviceFactory deviceFactory) {
        message(message);
        // Factories that expose an event stream feed progress to the loading dialog; the dialog
        // normally exists here because message above creates it, unless the activity is finishing.
        if (deviceFactory instanceof GetEventStream) {
            if (mLoadingDeviceDialog != null) {
                mLoadingDeviceDialog.subscribeToCreateStream((GetEventStream) deviceFactory);
            }
        }
        // An AsyncTask instance can be executed only once, so a new one is made whenever the
        // previous one is gone or finished.
        if (mDeviceFactoryTask == null || mDeviceFactoryTask.getStatus() == AsyncTask.Status.FINISHED) {
            mDeviceFactoryTask = new AsyncDeviceFactoryTask(context, mOnDeviceCreatedCallback);
        }
        mDeviceFactoryTask.execute(deviceFactory);
    }

    /**
     * Interrupts the running task and drops the reference so the next startLoading creates a new
     * one; the loading dialog is hidden rather than dismissed, so message can show it again.
     */
    public void cancel() {
        if (mDeviceFactoryTask != null) {
            mDeviceFactoryTask.cancel(true);
            mDeviceFactoryTask = null;
        }
        if (mLoadingDeviceDialog != null) {
            mLoadingDeviceDialog.hide();
        }
    }
    public void message(String s) {
        // Nothing is shown once an activity context is finishing, so no dialog is attached to an
        // activity that is going away.
        if(context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (mLoadingDeviceDialog != null) {
            mLoadingDeviceDialog.setMessage(s);
            mLoadingDeviceDialog.show();
        } else {
            // The dialog is created on first use and reused afterwards; cancelling it, for example
            // with the back button, cancels the whole creation through cancel.
            mLoadingDeviceDialog = LoadingDeviceProgressDialog.show(context);
            mLoadingDeviceDialog.setMessage(s);
            mLoadingDeviceDialog.setCancelable(true);
            mLoadingDeviceDialog.setOnCancelListener(dialog -> {
                cancel();
            });
        }
    }

    public AppDeviceFactoryTask setListener(Callback listener) {
        this.mListener = listener;
        return this;
    }

    public interface Callback {

        void onCreateDeviceError(Throwable e);

        void onCreateDeviceSuccess(GartaRiaDevice gartariaDevice);

        void onRetryCancel();
    }
}
