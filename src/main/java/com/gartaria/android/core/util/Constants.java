package com.gartaria.android.core.util;

/**
 * Values shared across the app.
 */
public class Constants {
    /**
     * Upper-case BSSID prefixes (OUIs) of the TAP's WiFi modules. None is known, so a TAP's WiFi is
     * recognised by its SSID alone.
     */
    public static final String[] WIFI_DEVICE_MANUFACT_LIST = {};
}
