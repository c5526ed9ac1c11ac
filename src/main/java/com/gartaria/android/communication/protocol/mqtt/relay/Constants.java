package com.gartaria.android.communication.protocol.mqtt.relay;

/**
 * The type Constants.
 */
public class Constants {
    /**
     * The constant WITH_AES.
     */
    public static final boolean WITH_AES = false;
    /**
     * The constant WITH_HASH.
     */
    public static final boolean WITH_HASH = true;
    /**
     * The constant WITH_CRC.
     */
    public static final boolean WITH_CRC = true;


    //Le nombre d'octets que prend chaque element dans un messate mqtt ouciotize
    /**
     * The constant MQTT_RELAY_SENDER_ID_LEN.
     */
    public static final int MQTT_RELAY_SENDER_ID_LEN = 4;
    /**
     * The constant MQTT_RELAY_REQUEST_REFERENCE_LEN.
     */
    public static final int MQTT_RELAY_REQUEST_REFERENCE_LEN = 2;
    /**
     * The constant MQTT_RELAY_LENGTH_LEN.
     */
    public static final int MQTT_RELAY_LENGTH_LEN = 4;
    /**
     * The constant MQTT_RELAY_CRC32_LEN.
     */
    public static final int MQTT_RELAY_CRC32_LEN = 4;


    /**
     * The constant OFFSET_APDU.
     */
    public static final int OFFSET_APDU = (MQTT_RELAY_SENDER_ID_LEN + MQTT_RELAY_REQUEST_REFERENCE_LEN + MQTT_RELAY_LENGTH_LEN);
}
