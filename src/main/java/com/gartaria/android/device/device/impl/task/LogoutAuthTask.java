/*
 * Logs the device out in the background and then reports the resulting auth state to the given
 * callbacks. doInBackground calls device.encryption(false, true), sends the logout request and
 * marks the device ANONYMOUS; any failure is logged and stored, leaving the state as it was.
 * onPostExecute passes the state read back from the device to every callback.
 */
package com.gartaria.android.device.device.impl.task;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.device.api.device.auth.AbstractLogoutAuthTask;
import com.gartaria.android.device.api.device.auth.AuthStateChangeCallback;
import com.gartaria.android.device.api.device.auth.DeviceAuth;
import com.gartaria.android.device.device.impl.GartaRiaDevice;

public class LogoutAuthTask extends AbstractLogoutAuthTask{
  private static final String TAG = LogoutAuthTask.class.getSimpleName();
  private final GartaRiaDevice device;
  private Throwable error;
  private AuthStateChangeCallback[] callbacks;

  public LogoutAuthTask(GartaRiaDevice device) {
    this.device = device;
  }


  @Override
  @NonNull
  protected DeviceAuth.AuthState doInBackground(@Nullable AuthStateChangeCallback... callbacks) {
    // Saved so onPostExecute, which only receives the state, can reach the callbacks.
    this.callbacks = callbacks;
    try {
      device.encryption(false, true);
      device.service.gartaria.logout().execute().successful();
      device.setAuthState(DeviceAuth.AuthState.ANONYMOUS);
    } catch (Throwable throwable){
      Log.w(TAG, throwable.getMessage(), throwable);
      error = throwable;
    }

    return device.getAuthState();
  }

  @Override
  protected void onPostExecute(DeviceAuth.AuthState state) {
    if (callbacks != null) {
      for (AuthStateChangeCallback callback : callbacks) {
        callback.onNewAuthState(state);
      }
    }
  }
}
