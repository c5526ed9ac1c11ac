package com.gartaria.android.communication.protocol.ble.exception;

import android.bluetooth.BluetoothGattCharacteristic;

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException;

/**
 * The notifications of a characteristic could not be routed to this client.
 */
public class CannotSetCharacteristicNotification extends GartaRiaComException {

    public CannotSetCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        super("Cannot set the notification of characteristic " + characteristic.getUuid());
    }
}
