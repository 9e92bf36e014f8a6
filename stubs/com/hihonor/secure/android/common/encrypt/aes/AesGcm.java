/*
 * Stand-in for the secure-components SDK's AES-GCM helper, which no registry serves: the JDK's
 * AES/GCM/NoPadding with a random 12-byte IV. Keys are hex strings; the cipher text is the hex of
 * the IV followed by the hex of the encrypted bytes and tag.
 */
package com.hihonor.secure.android.common.encrypt.aes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcm {
    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private AesGcm() {
    }

    public static String encrypt(String plainText, String hexKey) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, hexToBytes(hexKey), iv)
                    .doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(iv) + bytesToHex(sealed);
        } catch (GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }

    public static String decrypt(String cipherText, String hexKey) {
        try {
            byte[] all = hexToBytes(cipherText);
            if (all.length <= IV_LENGTH) {
                return "";
            }
            byte[] iv = java.util.Arrays.copyOfRange(all, 0, IV_LENGTH);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, hexToBytes(hexKey), iv)
                    .doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }

    static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("not a hex string");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
