/*
 * Turns RelayServiceException codes into string resources and display messages. RelayService
 * assigns codes 1, 4, 5, 6, 7 and 8, and RelayNotificationBuilder shows the resource text for the
 * last error.
 */
package com.gartaria.android.applibrary.services.relay;

import android.content.Context;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.device.relay.RelayServiceException;

public class RelayServiceErrorCodeMap {

    /**
     * Example: code 6 with detail "Check your MQTT credentials" gives the invalid credentials
     * text, followed by ". Check your MQTT credentials (error code 6)". A null exception gives an
     * empty string.
     */
    public static String getMessage(Context context, RelayServiceException exception) {
        if (exception == null) {
            return "";
        }
        String message = getResourceString(context, exception.getCode());
        if (exception.detail != null) {
            message += ". " + exception.detail;
        }
        return message + " (error code " + exception.getCode() + ")";
    }

    public static String getResourceString(Context context,
                                           int code) {
        return context.getString(getResourceId(code));
    }

    public static int getResourceId(int code) {

        switch (code) {
            case 2:
                return R.string.relay_error_device_disconnected;
            case 3:
                return R.string.relay_error_remote_disconnected;
            case 4:
                return R.string.relay_error_unkown_device;
            case 6:
                return R.string.relay_error_invalid_credentials;
            case 7:
                return R.string.relay_error_cannot_resolve_host;
            case 8:
                return R.string.relay_unexpected_device_response;
            case 9:
                return R.string.relay_error_socket_server;
            case 5:
                return R.string.relay_error_invalid_intent_argument;
            // Code 1 and every unmapped code, including negative ones, fall back to the unknown
            // error text.
            case 1:
            default:
                break;
        }
        return R.string.relay_error_unknown;
    }
}
