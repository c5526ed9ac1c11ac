/*
 * Runs a DeviceFactory's create on an AsyncTask background thread and reports to an ICallback on
 * the main thread. onStart fires before the work, then onSuccess with the device or onError with
 * the stored failure. Any Throwable from create is logged and kept in the error field, and the
 * background step then returns null. The callback must be set before execute for onStart to fire.
 */
package com.gartaria.android.device.device.impl.factory;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.device.device.impl.DeviceFactory;
import com.gartaria.android.device.device.impl.GartaRiaDevice;

public class AsyncDeviceFactoryTask extends AsyncTask<DeviceFactory, Object, GartaRiaDevice> {

  private static final String TAG = "AsyncDeviceFactoryTask";
  @Nullable
  private final Context context;
  @NonNull
  private ICallback callback;
  @Nullable
  private Throwable error;

  public AsyncDeviceFactoryTask(@NonNull Context context) {
    this.context = context;
  }

  public AsyncDeviceFactoryTask(@NonNull Context context, @NonNull ICallback callback) {
    this.context = context;
    this.callback = callback;
  }

  public AsyncDeviceFactoryTask setCallback( ICallback callback )
  {
    this.callback = callback;
    return this;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if(callback != null){
      callback.onStart();
    }
  }

  @Override
  protected GartaRiaDevice doInBackground(DeviceFactory... params) {
    // Only the first factory is used. Calling execute with no factory throws
    // ArrayIndexOutOfBoundsException here, outside the try.
    DeviceFactory deviceFactory = params[0];
    GartaRiaDevice device = null;
    try {
      if (this.context == null) {
        throw new IllegalStateException("Context is null");
      }
      // A factory returning something other than a GartaRiaDevice fails the cast, and that error
      // is stored like any other.
      device = (GartaRiaDevice) deviceFactory.create(this.context);
    } catch (Throwable e) {
      Log.e(TAG, e.getMessage(), e);
      setError(e);
    }
    return device;
  }

  @Override
  protected void onPostExecute(GartaRiaDevice device) {

    if (isCancelled()) {
      Log.w(TAG, "Task has been cancelled. Do not call callbacks");
      if (error != null) {
        this.callback.onError(error);
      }
      return;
    }

    if ( this.callback == null )
    {
      Log.w(TAG, "Not callback has been defined");
      return;
    }

    if (device != null) {
      this.callback.onSuccess(device);
    }
    else {
      // If create returned null without throwing, error is still null and onError receives null.
      this.callback.onError(error);
    }
  }


  public interface ICallback {
    void onStart();
    void onSuccess(GartaRiaDevice device);
    void onError(Throwable e);
  }

  public void setError(Throwable error) {
    this.error = error;
  }



  public Throwable getError() {
    return error;
  }


  public boolean isRunning() {
    return getStatus().equals(Status.RUNNING);
  }
}
