package com.gartaria.android.communication.client.impl.protocol;

/**
 * The transport a client talks to a tap through. The name is also the text shown and parsed back
 * by the protocol pickers.
 */
public enum HostProtocol {
    NFC,
    WIFI,
    WEBSOCKET,
    BLE,
    MQTT,
    SOCKET,
    MOCK
}
