/*
 * Stand-in for the secure-components SDK's key-store AES-GCM helper (AesGcmKS), which no registry
 * serves: each alias gets a random 256-bit AES key held for the life of the process (the platform
 * key store is not there); the sealed form is the 12-byte IV followed by the cipher text and tag.
 */
package com.hihonor.secure.android.common.encrypt.keystore.aes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmKS {
    private static final int IV_LENGTH = 12;

    private static final Map<String, byte[]> KEYS = new ConcurrentHashMap<>();

    private AesGcmKS() {
    }

    public static byte[] encrypt(String alias, byte[] plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, alias, iv).doFinal(plain);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return out;
        } catch (GeneralSecurityException | RuntimeException e) {
            return new byte[0];
        }
    }

    public static byte[] decrypt(String alias, byte[] sealed) {
        try {
            if (sealed == null || sealed.length <= IV_LENGTH) {
                return new byte[0];
            }
            return cipher(Cipher.DECRYPT_MODE, alias, Arrays.copyOf(sealed, IV_LENGTH))
                    .doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH);
        } catch (GeneralSecurityException | RuntimeException e) {
            return new byte[0];
        }
    }

    /**
     * The text form: UTF-8 plain text in, the sealed bytes as lower-case hex out ("" on failure).
     */
    public static String encrypt(String alias, String plain) {
        if (plain == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : encrypt(alias, plain.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * The text form of decrypt: hex sealed text in, the UTF-8 plain text out ("" on failure).
     */
    public static String decrypt(String alias, String sealedHex) {
        if (sealedHex == null || sealedHex.length() % 2 != 0) {
            return "";
        }
        byte[] sealed = new byte[sealedHex.length() / 2];
        try {
            for (int i = 0; i < sealed.length; i++) {
                sealed[i] = (byte) Integer.parseInt(sealedHex.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return new String(decrypt(alias, sealed), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String alias, byte[] iv) throws GeneralSecurityException {
        byte[] key = KEYS.computeIfAbsent(String.valueOf(alias), a -> {
            byte[] k = new byte[32];
            new SecureRandom().nextBytes(k);
            return k;
        });
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
