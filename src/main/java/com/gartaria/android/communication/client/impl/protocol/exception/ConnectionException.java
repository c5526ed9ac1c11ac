package com.gartaria.android.communication.client.impl.protocol.exception;

/**
 * A protocol could not connect; the cause tells why.
 */
public class ConnectionException extends GartaRiaComException {

    public ConnectionException(Throwable cause) {
        super(cause);
    }
}
