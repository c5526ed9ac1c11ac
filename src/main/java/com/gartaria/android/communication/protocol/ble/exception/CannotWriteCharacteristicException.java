/*
 * Checked error for a characteristic write that could not be started; its message names the
 * characteristic's UUID and the device.
 */
package com.gartaria.android.communication.protocol.ble.exception;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException;

/**
 * The write of a characteristic could not be started.
 */
public class CannotWriteCharacteristicException extends GartaRiaComException {

    public CannotWriteCharacteristicException(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Both arguments are dereferenced here, so neither may be null.
        super("Cannot write characteristic " + characteristic.getUuid() + " of " + gatt.getDevice());
    }
}
