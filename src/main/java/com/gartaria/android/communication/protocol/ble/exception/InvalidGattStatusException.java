/*
 * Checked error that keeps the raw GATT status next to a message naming it and the device.
 */
package com.gartaria.android.communication.protocol.ble.exception;

import android.bluetooth.BluetoothGatt;

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException;

/**
 * A GATT callback reported a status other than success.
 */
public class InvalidGattStatusException extends GartaRiaComException {

    private final int status;

    public InvalidGattStatusException(BluetoothGatt gatt, int status) {
        super("GATT status " + status + " from " + gatt.getDevice());
        this.status = status;
    }

    /**
     * Gives callers the number itself, such as the 133 that BLEConfig's maxConnectRetry refers to.
     */
    public int getStatus() {
        return status;
    }
}
