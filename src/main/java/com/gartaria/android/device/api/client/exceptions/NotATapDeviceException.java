package com.gartaria.android.device.api.client.exceptions;

/**
 * The peer answered, but it is not a TAP.
 */
public class NotATapDeviceException extends DeviceClientException {
    public NotATapDeviceException(String message) {
        super(message);
    }
}
