package com.hihonor.securityengine.keymanager.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 helpers; an empty result means the digest failed.
 */
public final class HashUtils {
    private static final String TAG = "HashUtils";

    private HashUtils() {
    }

    public static byte[] sha256(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            HnLog.error(TAG, "SHA-256 not available");
            return new byte[0];
        }
    }

    /**
     * Lower-case hex of the SHA-256 of the UTF-8 string, e.g. a table name for a package name.
     */
    public static String sha256InString(String data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : sha256(data.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
