/*
 * Computes SHA-256 digests of byte arrays, or of strings encoded as UTF-8, and returns an empty
 * array when the platform lacks the algorithm.
 */
package com.hihonor.deviceauthengine.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /**
     * sha256 for data
     *
     * @param data raw data
     * @return sha256
     */
    public static byte[] sha256(byte[] data) {
        MessageDigest ins = null;
        try {
            ins = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error("HichainDevAuthTask", "SHA-256 is not supported");
        }
        // A real digest is always 32 bytes, so an empty result only means SHA-256 was unavailable.
        if (ins == null) {
            return new byte[0];
        }
        return ins.digest(data);
    }

    /**
     * sha256 for String
     *
     * @param data string type
     * @return sha256
     */
    public static byte[] sha256(String data) {
        // The string must be non-null; it is encoded as UTF-8, so it hashes the same as its UTF-8
        // bytes passed to the other overload.
        byte[] input = data.getBytes(StandardCharsets.UTF_8);
        MessageDigest ins = null;
        try {
            ins = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error("HichainDevAuthTask", "SHA-256 is not supported");
        }
        if (ins == null) {
            return new byte[0];
        }
        return ins.digest(input);
    }

    private HashUtils() {
    }
}
