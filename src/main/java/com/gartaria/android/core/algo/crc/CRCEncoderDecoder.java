package com.gartaria.android.core.algo.crc;

import com.gartaria.android.core.converter.EncoderDecoder;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Appends a big-endian CRC-32 of the data on encode; strips it on decode, checking it unless
 * skipCrcCheck is set.
 */
public class CRCEncoderDecoder implements EncoderDecoder<byte[], byte[]> {

    private static final int CRC_LENGTH = 4;

    public boolean skipCrcCheck = false;

    @Override
    public byte[] encode(byte[] data) {
        return ByteBuffer.allocate(data.length + CRC_LENGTH).put(data).putInt((int) CRC.fromBytes(data)).array();
    }

    @Override
    public byte[] decode(byte[] data) {
        byte[] payload = Arrays.copyOf(data, data.length - CRC_LENGTH);
        int crc = ByteBuffer.wrap(data, payload.length, CRC_LENGTH).getInt();
        if (!skipCrcCheck && crc != (int) CRC.fromBytes(payload)) {
            throw new IllegalArgumentException("Invalid CRC");
        }
        return payload;
    }
}
