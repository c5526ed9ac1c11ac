package com.gartaria.android.device.api.client.exceptions;

/**
 * A request to the device failed on the client side (transport, protocol or an unexpected answer).
 */
public class DeviceClientException extends Exception {
    public DeviceClientException(String message) {
        super(message);
    }
}
