package com.gartaria.android.communication.protocol.ble.rx;

import com.gartaria.android.communication.protocol.ble.BLEProtocol;

/**
 * The BLE protocol to a {@link BLEPeripheral}; the GATT exchange is BLEProtocol's.
 */
public class RxBLEProtocol extends BLEProtocol {

    public RxBLEProtocol(BLEPeripheral peripheral) {
        super(peripheral.context, peripheral.device);
    }

    /**
     * Ids of the events of a BLE connection in an event stream.
     */
    public enum EventType {
    }
}
