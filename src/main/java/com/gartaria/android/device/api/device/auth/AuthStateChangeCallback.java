package com.gartaria.android.device.api.device.auth;

/**
 * Told the outcome of a login or logout task.
 */
public interface AuthStateChangeCallback {
  void onNewAuthState(DeviceAuth.AuthState authState);

  void onAuthFailure(Throwable error);
}
