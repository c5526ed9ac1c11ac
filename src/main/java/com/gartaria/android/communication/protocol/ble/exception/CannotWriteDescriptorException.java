/*
 * Checked error naming a descriptor's UUID together with that of the characteristic it belongs to.
 */
package com.gartaria.android.communication.protocol.ble.exception;

import android.bluetooth.BluetoothGattDescriptor;

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException;

/**
 * A descriptor could not be written, or its write failed.
 */
public class CannotWriteDescriptorException extends GartaRiaComException {

    public CannotWriteDescriptorException(BluetoothGattDescriptor descriptor) {
        // The descriptor must belong to a characteristic, since getCharacteristic() is
        // dereferenced.
        super("Cannot write descriptor " + descriptor.getUuid() + " of characteristic "
            + descriptor.getCharacteristic().getUuid());
    }
}
