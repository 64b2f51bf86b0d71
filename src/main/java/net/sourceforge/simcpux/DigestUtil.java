/*
 * Hashes text to hex MD5. The package-private toHex is also used by Md5Util for file hashes.
 */
package net.sourceforge.simcpux;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 of a string (UTF-8), as 32 lower-case hex digits.
 */
public class DigestUtil {

    public static String digest(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8"))));
        } catch (Exception e) {
            // A null text also ends here, as a wrapped NullPointerException.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns a negative byte into 0-255, so -1 prints "ff"; %02x pads 10 to "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
