package com.gartaria.android.communication.client.impl.protocol.exception;

/**
 * The protocol was used while its link is down. Unchecked, as it is thrown from plain accessors.
 */
public class ProtocolNotConnectedException extends RuntimeException {

    public ProtocolNotConnectedException() {
        super("Protocol is not connected");
    }
}
