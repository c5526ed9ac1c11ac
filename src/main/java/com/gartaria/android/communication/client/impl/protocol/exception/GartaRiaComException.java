package com.gartaria.android.communication.client.impl.protocol.exception;

/**
 * Base of the checked errors raised by a protocol.
 */
public class GartaRiaComException extends Exception {

    public GartaRiaComException(String message) {
        super(message);
    }

    public GartaRiaComException(Throwable cause) {
        super(cause);
    }
}
