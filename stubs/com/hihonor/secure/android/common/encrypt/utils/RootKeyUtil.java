/*
 * Stand-in for the secure-components SDK's root key holder, which no registry serves: the root key
 * is derived from the three key parts and the salt with the JDK's PBKDF2 (HMAC-SHA256).
 */
package com.hihonor.secure.android.common.encrypt.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class RootKeyUtil {
    private static final int ITERATIONS = 10000;

    private static final int KEY_BITS = 128;

    private final byte[] rootKey;

    private RootKeyUtil(byte[] rootKey) {
        this.rootKey = rootKey;
    }

    public static RootKeyUtil newInstance(String part1, String part2, String part3, String salt)
            throws GeneralSecurityException {
        if (part1 == null || part2 == null || part3 == null || salt == null) {
            throw new IllegalArgumentException("root key part missing");
        }
        char[] material = (part1 + part2 + part3).toCharArray();
        PBEKeySpec spec = new PBEKeySpec(material, salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_BITS);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        return new RootKeyUtil(key);
    }

    public byte[] getRootKey() {
        return rootKey.clone();
    }
}
