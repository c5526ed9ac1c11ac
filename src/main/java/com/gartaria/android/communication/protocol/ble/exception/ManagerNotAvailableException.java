package com.gartaria.android.communication.protocol.ble.exception;

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException;

/**
 * The Bluetooth manager system service is not available.
 */
public class ManagerNotAvailableException extends GartaRiaComException {

    public ManagerNotAvailableException(String message) {
        super(message);
    }
}
