package com.gartaria.android.communication.protocol.ble.exception;

import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException;

/**
 * A packet is longer than one BLE write may carry.
 */
public class WritePacketIsTooBigException extends GartaRiaComException {

    public WritePacketIsTooBigException(byte[] packet) {
        super("Packet of " + packet.length + " bytes is too big for one BLE write");
    }
}
