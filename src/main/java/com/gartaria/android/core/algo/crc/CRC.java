package com.gartaria.android.core.algo.crc;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * CRC-32 (the zip/Ethernet one).
 */
public final class CRC {

    public static long fromBytes(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    /**
     * CRC of the length bytes from the buffer's position, which moves past them.
     */
    public static long fromBytes(ByteBuffer buffer, int length) {
        byte[] data = new byte[length];
        buffer.get(data);
        return fromBytes(data);
    }
}
