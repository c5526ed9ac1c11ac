/*
 * Retries a callable, sleeping between failed attempts with delays that grow by multiplier and are
 * capped at maxDelay.
 */
package com.gartaria.android.communicationapp.app.utility;

import java.util.concurrent.Callable;

public class ExponentialBackoffRetry {

    public static <T> T _retry(int maxRetries, long delay, long maxDelay, double multiplier, Callable<T> callable) throws Exception {
        int tries = 0;
        while(tries < maxRetries) {
            try {
                return callable.call();
            }
            catch (Throwable t) {
                Thread.sleep(delay);
                delay = Math.min((long) (delay * multiplier), maxDelay);
                ++tries;
            }
        }
        // After maxRetries failures, one last attempt runs unguarded so its exception reaches the
        // caller. For example, maxRetries 2, delay 100 and multiplier 2 sleep 100 then 200 ms
        // before this third call.
        return callable.call();
    }
}
