package com.gartaria.android.core.util;

/**
 * Hex text and big-endian integer conversions of byte arrays.
 */
public final class Helper {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex of the bytes, e.g. {0x0A, 0xFF} gives "0AFF"; null gives "".
     */
    public static String ByteArrayToHexString(byte[] data) {
        return data == null ? "" : ByteArrayToHexString(data, data.length);
    }

    /**
     * Hex of the first length bytes only.
     */
    public static String ByteArrayToHexString(byte[] data, int length) {
        StringBuilder builder = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            builder.append(HEX_DIGITS[(data[i] >> 4) & 0xF]).append(HEX_DIGITS[data[i] & 0xF]);
        }
        return builder.toString();
    }

    /**
     * Reads two hex digits per byte, either case, e.g. "0aFF" gives {0x0A, 0xFF}.
     */
    public static byte[] HexStringToByteArray(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    /**
     * The low size bytes of value, most significant first, e.g. (0x0102, 2) gives {0x01, 0x02}.
     */
    public static byte[] IntToOpaque(int value, int size) {
        byte[] data = new byte[size];
        for (int i = size - 1; i >= 0; i--) {
            data[i] = (byte) value;
            value >>= 8;
        }
        return data;
    }

    /**
     * The bytes read as a big-endian number, e.g. {0x80, 0x00} gives 32768; null gives 0.
     */
    public static int OpaqueToInt(byte[] data) {
        return (int) OpaqueToUInt(data);
    }

    /**
     * As OpaqueToInt, with the low 32 bits read unsigned, e.g. {0xFF, 0xFF, 0xFF, 0xFF} gives
     * 4294967295.
     */
    public static long OpaqueToUInt(byte[] data) {
        long value = 0;
        if (data != null) {
            for (byte b : data) {
                value = (value << 8) | (b & 0xFF);
            }
        }
        return value & 0xFFFFFFFFL;
    }

    /**
     * Splits the bytes into 32-bit words, read big-endian or little-endian.
     */
    public static int[] OpaqueToUIntArray(byte[] data, boolean bigEndian) {
        int[] words = new int[data.length / 4];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 4; j++) {
                int b = data[4 * i + (bigEndian ? j : 3 - j)] & 0xFF;
                words[i] = (words[i] << 8) | b;
            }
        }
        return words;
    }

    /**
     * Joins 32-bit words into bytes, written big-endian or little-endian.
     */
    public static byte[] UIntArrayToOpaque(int[] words, boolean bigEndian) {
        byte[] data = new byte[words.length * 4];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 4; j++) {
                data[4 * i + (bigEndian ? 3 - j : j)] = (byte) (words[i] >> (8 * j));
            }
        }
        return data;
    }
}
