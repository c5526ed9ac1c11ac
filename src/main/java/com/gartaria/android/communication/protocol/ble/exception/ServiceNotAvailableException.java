/*
 * Checked error naming the UUID of a service the device lacks.
 */
package com.gartaria.android.communication.protocol.ble.exception;

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException;

import java.util.UUID;

/**
 * The device does not offer a service.
 */
public class ServiceNotAvailableException extends GartaRiaComException {

    public ServiceNotAvailableException(UUID serviceUuid) {
        // The UUID is only concatenated, so a null shows as the text null.
        super("Service " + serviceUuid + " is not available");
    }
}
