/*
 * Converts a wall-clock start time in milliseconds to the elapsedRealtime timebase by subtracting
 * the estimated boot time.
 */
package com.gartaria.android.communicationapp.app.utility;

import android.os.SystemClock;

public class ChronometerHelper {

    public static long getBaseFromStartTime(long startTime) {
        long base = startTime - (System.currentTimeMillis() - SystemClock.elapsedRealtime());
        return base;
    }
}
