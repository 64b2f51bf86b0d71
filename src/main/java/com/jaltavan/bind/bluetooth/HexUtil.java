package com.jaltavan.bind.bluetooth;

/**
 * Hex text of received frames, for the log lines of NotifyHandler.
 */
public class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two upper-case digits per byte, no separators: {0x55, (byte) 0xAA} gives "55AA".
     */
    public static String bytesToHex(byte[] bytes) {
        // A null array throws; an empty one gives "".
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Java shifts a negative byte with its sign, so the mask is needed: (byte) 0xAA >> 4
            // is -6, and -6 & 0x0F is 0xA.
            chars[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
