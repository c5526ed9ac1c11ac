/*
 * Stand-in for Crashlytics (Fabric crash reporting), which is not served: the members the app calls. A reported
 * exception goes to the log instead of a crash-reporting server.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Reported exception", throwable);
    }
}
