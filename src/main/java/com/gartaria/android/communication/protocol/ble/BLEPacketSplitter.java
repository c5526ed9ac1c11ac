package com.gartaria.android.communication.protocol.ble;

/**
 * Cuts a frame into the packets of the legacy buffer service. The frame travels as its length
 * (one byte), its bytes and its checksum (the low byte of their sum); that message is cut into
 * pieces of maxPacketLength bytes, each sent behind its packet number (one byte, from 0).
 * {@link BLEPacketBuilder} puts them back together.
 */
public class BLEPacketSplitter {

    private final byte[] message;
    private final int maxPacketLength;
    private int currentPacketNumber;

    private BLEPacketSplitter(byte[] message, int maxPacketLength) {
        this.message = message;
        this.maxPacketLength = maxPacketLength;
    }

    public static BLEPacketSplitter wrapWithChecksum(byte[] data, int maxPacketLength) {
        byte[] message = new byte[data.length + 2];
        message[0] = (byte) data.length;
        System.arraycopy(data, 0, message, 1, data.length);
        message[message.length - 1] = checksum(data, 0, data.length);
        return new BLEPacketSplitter(message, maxPacketLength);
    }

    static byte checksum(byte[] data, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += data[i];
        }
        return (byte) sum;
    }

    /**
     * The number of the packet that getNextPacket gives next.
     */
    public int getCurrentPacketNumber() {
        return currentPacketNumber;
    }

    public boolean hasNextPacket() {
        return currentPacketNumber * maxPacketLength < message.length;
    }

    public byte[] getNextPacket() {
        int start = currentPacketNumber * maxPacketLength;
        int length = Math.min(maxPacketLength, message.length - start);
        byte[] packet = new byte[length + 1];
        packet[0] = (byte) currentPacketNumber++;
        System.arraycopy(message, start, packet, 1, length);
        return packet;
    }
}
