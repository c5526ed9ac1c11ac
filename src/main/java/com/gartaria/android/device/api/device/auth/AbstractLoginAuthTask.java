package com.gartaria.android.device.api.device.auth;

import android.os.AsyncTask;

/**
 * Logs in off the main thread and tells the callbacks passed to execute.
 */
public abstract class AbstractLoginAuthTask extends AsyncTask<AuthStateChangeCallback, Void, DeviceAuth.AuthState> {
}
