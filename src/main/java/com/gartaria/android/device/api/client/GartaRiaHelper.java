/*
 * Recognises the vendor's devices from Wi-Fi records and names. Both IsGartaRiaWiFi overloads
 * first compare the BSSID against the prefixes in Constants.WIFI_DEVICE_MANUFACT_LIST. Only when
 * no prefix matches do they fall back to IsGartaRiaName on the SSID, which applies the
 * IS_GARTARIA_NAME pattern.
 */
package com.gartaria.android.device.api.client;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.gartaria.android.core.util.Constants;

public class GartaRiaHelper {
    /**
     * Whole-string match, e.g. "GartaRia" or "IoTzPr" followed by exactly 12 letters or digits.
     */
    public static String IS_GARTARIA_SERIAL_NUMBER = "(IoTize|IoTzPr)([0-9A-Za-z]){12}";
    /**
     * Matches any name containing "GartaRia", or one ending in an underscore and five hex digits,
     * such as "Tap_1A2B3".
     */
    public static String IS_GARTARIA_NAME = "(.*IoTize.*)|(.*_([0-9A-Fa-f]){5}$)";

    /**
     * Allowed gartaria scan mode
     */
    public interface HostProtocol {
        /**
         * The values are distinct powers of two, so several protocols can be OR-ed into one int
         * mask.
         */
        static final int NFC = 1;
        static final int BT = 2;
        static final int GSM = 4;
        static final int WiFi = 32;
        static final int BLE = 64;

    }

    public static boolean IsGartaRiaWiFi(WifiConfiguration wifiConfiguration)
    {
        boolean isGartaRia = false;

        // A null BSSID skips the prefix test instead of failing, and the SSID is still checked.
        if (wifiConfiguration.BSSID != null)
        {
            for(String pfx : Constants.WIFI_DEVICE_MANUFACT_LIST)
            {
                // The address is upper-cased before comparing, so a prefix stored in upper case
                // matches a BSSID written in either case.
                if (wifiConfiguration.BSSID.toUpperCase().startsWith(pfx))
                {
                    isGartaRia = true;
                    break;
                }
            }
        }
        if (!isGartaRia)
            isGartaRia = IsGartaRiaName(wifiConfiguration.SSID);

        return isGartaRia;
    }

    public static boolean IsGartaRiaWiFi(ScanResult scanResult)
    {
        boolean isGartaRia = false;

        // A null scanResult returns false without reaching the name check.
        if ((scanResult != null) && (scanResult.BSSID != null))
        {
            for(String pfx : Constants.WIFI_DEVICE_MANUFACT_LIST)
            {
                if (scanResult.BSSID.toUpperCase().startsWith(pfx))
                {
                    isGartaRia = true;
                    break;
                }
            }
        }
        if (!isGartaRia && scanResult != null)
            isGartaRia = IsGartaRiaName(scanResult.SSID);

        return isGartaRia;
    }


    public static boolean IsGartaRiaName(String SerialNumber)
    {
        // Null or empty names are rejected early. String.matches must match the whole string,
        // which is why the pattern surrounds its parts with .*.
        if ((SerialNumber == null) || SerialNumber.isEmpty())
        {
            return false;
        }
        return SerialNumber.matches(IS_GARTARIA_NAME);
    }
}
