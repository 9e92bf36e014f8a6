/*
 * Derives key material with HMAC-SHA256 in two steps. hkdfExtract condenses the input keying
 * material into a 32-byte pseudorandom key, using the salt as the HMAC key. hkdfExpand then
 * stretches that key together with info into the requested length.
 */
package com.hihonor.deviceauthengine.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hkdf {
    private static final String HMAC_ALGORITHM = "hmacSHA256";

    /**
     * Requests above this many bytes are cut down to it, so asking for 2000 bytes returns 1024.
     */
    private static final int MAX_KEY_DATA_SIZE = 1024;

    private static final int HASH_RESULT_SIZE = 32;

    private Hkdf() {

    }

    private static byte[] getHashResult(Mac instance, byte[] info) {
        // Resetting keeps each block's MAC independent of any earlier input on the shared
        // instance.
        instance.reset();
        instance.update(info);
        return instance.doFinal();
    }

    private static Mac getHmac(byte[] salt) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac instance = Mac.getInstance(HMAC_ALGORITHM);
        SecretKeySpec key = null;
        try {
            key = new SecretKeySpec(salt, HMAC_ALGORITHM);
        } catch (IllegalArgumentException e) {
            LogUtils.error("HichainDevAuthTask", "illegal salt of hkdf");
        }
        if (key != null) {
            instance.init(key);
        }
        return instance;
    }

    public static byte[] hkdfExpand(byte[] prk, byte[] info, int length) throws NoSuchAlgorithmException, InvalidKeyException {
        if (length <= 0) {
            LogUtils.error("HichainDevAuthTask", "invalid key length");
            return new byte[0];
        }
        if (length >  MAX_KEY_DATA_SIZE) {
            length = MAX_KEY_DATA_SIZE;
        }
        // The empty start value makes the first block HMAC(info | 0x01).
        byte[] t = new byte[0];
        byte[] temp;
        Mac instance = getHmac(prk);
        byte[] hkdf = new byte[0];
        // Number of blocks needed, rounded up: for length 50, 50 / 32 is 1 with a remainder, so 2
        // blocks give 64 bytes and the first 50 are kept.
        int n = length / HASH_RESULT_SIZE;
        if (length % HASH_RESULT_SIZE != 0) {
            n++;
        }
        // The counter goes through hex text and back, which gives one byte per block; with at most
        // 32 blocks it stays within 0x01 to 0x20.
        for (int i = 0; i < n; i++) {
            // T(i) = HMAC(prk, T(i - 1) | info | counter)
            temp = CommonUtils.concatenateAll(t, info, CommonUtils.toBytesFromHex(Integer.toHexString(i + 1)));
            t = getHashResult(instance, temp);
            hkdf = CommonUtils.concatenateAll(hkdf, t);
        }
        byte[] result = new byte[length];
        System.arraycopy(hkdf, 0, result, 0, length);
        return result;
    }

    public static byte[] hkdfExtract(byte[] ikm, byte[] salt) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac hmac = getHmac(salt);
        return getHashResult(hmac, ikm);
    }
}
