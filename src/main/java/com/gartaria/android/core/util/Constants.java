package com.gartaria.android.core.util;

/**
 * Values shared by the app's parts.
 */
public final class Constants {

    /**
     * Upper-case BSSID prefixes of the makers of TAP WiFi modules. None is known, so TAP access
     * points are recognized by their SSID.
     */
    public static final String[] WIFI_DEVICE_MANUFACT_LIST = {};
}
