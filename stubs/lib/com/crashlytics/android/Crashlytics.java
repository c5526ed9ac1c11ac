/*
 * Stand-in for the not-served library Crashlytics (com.crashlytics.android): crash reporting is an outside service, so
 * this kit reports nothing; the exceptions it is handed go to the log.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    /** Logs a caught (non-fatal) exception. */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }

    public static class Builder {
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
