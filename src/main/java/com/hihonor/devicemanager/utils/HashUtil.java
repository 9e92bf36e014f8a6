/*
 * Computes HMAC-SHA256 over bytes or UTF-8 strings and renders the result as upper-case hex. The
 * string overload converts both arguments and delegates to the byte overload.
 */
package com.hihonor.devicemanager.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HashUtil {
    /**
     * HmacSHA256 mac util
     */
    private static final String HMAC_SHA256 = "HmacSHA256";

    /**
     * Upper-case hexadecimal digits
     */
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    private HashUtil() {
    }

    public static String hmacSha256(String key, String src) {
        return hmacSha256(key.getBytes(StandardCharsets.UTF_8), src.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns 64 hex characters for the 32-byte MAC, or an empty string when the algorithm is
     * unavailable or the key is rejected.
     */
    public static String hmacSha256(byte[] key, byte[] src) {
        try {
            Mac mac = Mac.getInstance(HMAC_SHA256);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HMAC_SHA256);
            mac.init(secretKeySpec);

            return bytesToHex(mac.doFinal(src));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            // High nibble first: byte 0xA5 gives v = 165, then v >>> 4 = 10 selects 'A' and v &
            // 0x0F = 5 selects '5'.
            hexChars[i * 2] = HEX_ARRAY[v >>> 4];
            hexChars[i * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
