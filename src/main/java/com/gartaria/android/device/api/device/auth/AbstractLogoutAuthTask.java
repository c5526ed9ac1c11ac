package com.gartaria.android.device.api.device.auth;

import android.os.AsyncTask;

/**
 * Logs out off the main thread and tells the callbacks passed to execute.
 */
public abstract class AbstractLogoutAuthTask extends AsyncTask<AuthStateChangeCallback, Void, DeviceAuth.AuthState> {
}
