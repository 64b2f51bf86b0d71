/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 upper-case hex digits.
 */
package com.prinotix.data;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 digest of a string (UTF-8), as 32 upper-case hex digits.
 */
public class MD5 {

    public String getMD5ofStr(String in) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(in.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives the unsigned byte value, so a byte of -1 prints as "FF".
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null input whose getBytes throws inside the try, comes out
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
