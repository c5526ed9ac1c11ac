package com.gartaria.android.communication.client.impl.protocol.exception;

/**
 * The radio adapter (Bluetooth, WiFi) a protocol needs is missing or off.
 */
public class AdapterNotAvailableException extends GartaRiaComException {

    public AdapterNotAvailableException(String message) {
        super(message);
    }
}
