/*
 * States a protocol's link passes through while connecting or disconnecting.
 */
package com.gartaria.android.communication.client.impl.protocol;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
