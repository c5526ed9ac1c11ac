/*
 * Checked error with a fixed message for a lost BLE link; it carries no device and no cause.
 */
package com.gartaria.android.communication.protocol.ble.exception;

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException;

/**
 * The BLE link went down.
 */
public class UnexpectedDisconnectionException extends GartaRiaComException {

    public UnexpectedDisconnectionException() {
        super("BLE device disconnected");
    }
}
