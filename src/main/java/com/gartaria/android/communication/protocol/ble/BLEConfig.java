package com.gartaria.android.communication.protocol.ble;

/**
 * Settings of a BLE connection, read by BLEProtocol at each use.
 */
public class BLEConfig {

    /**
     * Connection attempts made again after a GATT error 133.
     */
    public int maxConnectRetry = 2;

    /**
     * Frame bytes in each packet of the legacy buffer service, behind the packet number: 19 fills
     * a 20-byte packet.
     */
    public int maxPacketLengthWithoutOffset = 19;

    /**
     * Reads the firmware version from the upgrade service to choose notifications or indications.
     */
    public boolean checkServiceUpgrade = true;
}
