package com.gartaria.android.core.util;

import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

/**
 * Waits for a value that another thread sets.
 */
public final class SynchronizeHelper {

    private static final long POLL_MILLIS = 10;

    /**
     * Polls value until it gives non-null and returns that, or throws once timeoutMillis have
     * passed.
     */
    public static <T> T waitForNotNull(Supplier<T> value, int timeoutMillis)
        throws TimeoutException, InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        T result;
        while ((result = value.get()) == null) {
            if (System.currentTimeMillis() >= end) {
                throw new TimeoutException("No value after " + timeoutMillis + " ms");
            }
            Thread.sleep(POLL_MILLIS);
        }
        return result;
    }
}
