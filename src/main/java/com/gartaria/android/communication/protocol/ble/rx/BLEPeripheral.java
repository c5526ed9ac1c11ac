/*
 * Pairs a context with a Bluetooth device. Instances come only from create, which first checks
 * that the context offers the Bluetooth system service.
 */
package com.gartaria.android.communication.protocol.ble.rx;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.gartaria.android.communication.protocol.ble.exception.ManagerNotAvailableException;

/**
 * A BLE device to reach from a context that holds the Bluetooth manager.
 */
public class BLEPeripheral {

    public final Context context;
    public final BluetoothDevice device;

    private BLEPeripheral(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public static BLEPeripheral create(Context context, BluetoothDevice device)
        throws ManagerNotAvailableException {
        // The check runs only at creation, and the device itself is not checked, so it may be
        // null.
        if (context.getSystemService(Context.BLUETOOTH_SERVICE) == null) {
            throw new ManagerNotAvailableException("Bluetooth manager is not available");
        }
        return new BLEPeripheral(context, device);
    }
}
