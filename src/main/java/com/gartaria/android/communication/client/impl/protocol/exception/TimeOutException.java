package com.gartaria.android.communication.client.impl.protocol.exception;

/**
 * A connection or an answer did not come in time. Unchecked, so that it passes through calls that
 * declare nothing.
 */
public class TimeOutException extends RuntimeException {

    public TimeOutException() {
        super("Timeout");
    }

    public TimeOutException(String message) {
        super(message);
    }

    public TimeOutException(long timeoutMillis) {
        super("Timeout after " + timeoutMillis + " ms");
    }
}
