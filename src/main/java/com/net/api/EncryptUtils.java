package com.net.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for RpcManager's requests: the MD5 of a password and the client signature of a request
 * time (MD5 of client id, request time and client key).
 */
public class EncryptUtils {

    public static String getStringMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getSignkey(long reqTime) {
        return getStringMD5(RpcApi.CLIENT_ID + reqTime + RpcApi.CLIENT_SECKEY);
    }
}
