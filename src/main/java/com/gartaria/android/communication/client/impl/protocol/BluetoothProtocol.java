package com.gartaria.android.communication.client.impl.protocol;

import android.bluetooth.BluetoothDevice;

/**
 * A protocol carried over a link to one Bluetooth device.
 */
public abstract class BluetoothProtocol extends AbstractComProtocol {

    public abstract BluetoothDevice getBluetoothDevice();
}
