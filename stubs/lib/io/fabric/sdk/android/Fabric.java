/*
 * Stand-in for the not-served library Fabric (io.fabric.sdk.android): starting the crash-reporting kit, an outside
 * service, only notes in the log that reports go to the log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics kit) {
        Log.i("Fabric", "Crash reporting stand-in: non-fatal exceptions go to the log");
    }
}
