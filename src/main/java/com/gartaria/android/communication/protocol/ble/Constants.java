package com.gartaria.android.communication.protocol.ble;

import java.util.UUID;

/**
 * GATT identifiers of a TAP. The SPP-over-LE service is the one a TAP advertises (BLEScanner's
 * check of the advertised bytes names it, little-endian); the TAP's other services and
 * characteristics are numbered after it.
 */
public class Constants {

    public static final UUID SERVICE_SPP_OVER_LE =
        UUID.fromString("6c7b16c2-2a5b-8c9f-cf42-d31425470e7b");
    public static final UUID CHARACTERISTIC_SPP_Over_LE_BUFFER =
        UUID.fromString("6c7b16c2-2a5b-8c9f-cf42-d31425470e7c");
    public static final UUID SERVICE_SPP_OVER_LE_FAST =
        UUID.fromString("6c7b16c2-2a5b-8c9f-cf42-d31425470e7d");
    public static final UUID CHARACTERISTIC_SPP_Over_LE_BUFFER_FAST =
        UUID.fromString("6c7b16c2-2a5b-8c9f-cf42-d31425470e7e");
    public static final UUID SERVICE_UPGRADE_UUID =
        UUID.fromString("6c7b16c2-2a5b-8c9f-cf42-d31425470e7f");
    public static final UUID CHARACTERISTIC_UPGRADE_APP_INFO =
        UUID.fromString("6c7b16c2-2a5b-8c9f-cf42-d31425470e80");

    /**
     * The standard Client Characteristic Configuration descriptor.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION_DESC_UUID =
        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
