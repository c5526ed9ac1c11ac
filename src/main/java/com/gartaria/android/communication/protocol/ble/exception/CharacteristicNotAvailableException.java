/*
 * Checked error naming a missing characteristic and the service that was searched for it.
 */
package com.gartaria.android.communication.protocol.ble.exception;

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException;

import java.util.UUID;

/**
 * The device's service lacks a characteristic.
 */
public class CharacteristicNotAvailableException extends GartaRiaComException {

    public CharacteristicNotAvailableException(UUID serviceUuid, UUID characteristicUuid) {
        // The UUIDs are only concatenated, so a null shows as the text null.
        super("Characteristic " + characteristicUuid + " of service " + serviceUuid + " is not available");
    }
}
