package com.gartaria.android.device.api.client.exceptions;

/**
 * The device's link is not up.
 */
public class DeviceNotConnectedException extends DeviceClientException {
    public DeviceNotConnectedException(String message) {
        super(message);
    }
}
