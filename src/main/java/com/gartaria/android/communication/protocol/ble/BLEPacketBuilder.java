package com.gartaria.android.communication.protocol.ble;

import com.gartaria.android.core.util.Helper;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Puts a frame back together from the packets of the legacy buffer service, in the form
 * {@link BLEPacketSplitter} gives them.
 */
public class BLEPacketBuilder {

    private final ByteBuffer message;

    public BLEPacketBuilder(int capacity) {
        this.message = ByteBuffer.allocate(capacity);
    }

    /**
     * Adds a packet's bytes behind those received so far; its packet number is dropped.
     */
    public void append(byte[] packet) {
        message.put(packet, 1, packet.length - 1);
    }

    public boolean hasAllChunks() {
        return message.position() > 0 && message.position() >= dataLength() + 2;
    }

    /**
     * The frame, without its length and checksum.
     */
    public byte[] getData() {
        return Arrays.copyOfRange(message.array(), 1, 1 + dataLength());
    }

    public boolean isChecksumValid() {
        return readChecksumInData() == computeChecksum();
    }

    public byte readChecksumInData() {
        return message.get(1 + dataLength());
    }

    public byte computeChecksum() {
        return BLEPacketSplitter.checksum(message.array(), 1, dataLength());
    }

    public void reset() {
        message.clear();
    }

    private int dataLength() {
        return message.get(0) & 0xFF;
    }

    @Override
    public String toString() {
        return "BLEPacketBuilder{" + Helper.ByteArrayToHexString(message.array(), message.position()) + '}';
    }
}
