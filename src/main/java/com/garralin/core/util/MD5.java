/*
 * Hashes a string's UTF-8 bytes with the platform MD5 digest, then hex-encodes the 16-byte result
 * by table lookup, high nibble first, giving two characters per byte.
 */
package com.garralin.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as 32 lowercase hex digits. */
public class MD5 {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    /** The MD5 of the string's UTF-8 bytes; null gives null. */
    public static String getMD5(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The & 0xf after the shift drops the sign bits Java extends into a negative byte,
                // e.g. byte 0xA7 (-89) >> 4 is -6, masked to 10, giving 'a'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
