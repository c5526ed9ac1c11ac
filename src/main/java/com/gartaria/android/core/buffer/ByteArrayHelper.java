package com.gartaria.android.core.buffer;

import java.util.Arrays;

/**
 * Copies, cuts and joins byte arrays.
 */
public final class ByteArrayHelper {

    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }

    /**
     * Exactly length bytes: cut, or zero-filled at the end.
     */
    public static byte[] pad(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }

    /**
     * As pad, with null giving length zero bytes.
     */
    public static byte[] reallocate(byte[] data, int length) {
        return data == null ? new byte[length] : pad(data, length);
    }

    /**
     * The first length bytes, or the whole array when it is shorter.
     */
    public static byte[] truncate(byte[] data, int length) {
        return Arrays.copyOf(data, Math.min(length, data.length));
    }

    /**
     * The bytes from index from to the end.
     */
    public static byte[] subarray(byte[] data, int from) {
        return Arrays.copyOfRange(data, from, data.length);
    }

    /**
     * first followed by second; a null second adds nothing.
     */
    public static byte[] append(byte[] first, byte[] second) {
        if (second == null) {
            return first.clone();
        }
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Bytes to add to length to reach a multiple of align, e.g. (10, 4) gives 2 and (8, 4) gives 0.
     */
    public static int computePadSize(int length, int align) {
        return (align - length % align) % align;
    }
}
