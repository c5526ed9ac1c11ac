package com.gartaria.android.communication.client.impl.protocol;

/**
 * Snapshot of a protocol for display: its state, type, description and last error.
 */
public class ProtocolInfo {
    public ConnectionState state;
    public HostProtocol type;
    public String description;
    public Throwable lastError;
}
