package com.hihonor.cloudclient.xhttp.util;

import com.hihonor.cloudclient.xhttp.core.CryptData;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption with the negotiated key: a fresh 12-byte IV per message, 128-bit tag.
 */
public final class AesUtil {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private AesUtil() {
    }

    /** Cipher text and IV, or null when the key or content is missing or the cipher fails. */
    public static CryptData encrypt(byte[] key, byte[] content) {
        if (key == null || key.length == 0 || content == null) {
            LogUtil.error("aes encrypt: key or content is empty");
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            CryptData data = new CryptData();
            data.setIv(iv);
            data.setCipherData(cipher.doFinal(content));
            return data;
        } catch (GeneralSecurityException e) {
            LogUtil.error("aes encrypt failed: " + e.getMessage());
            return null;
        }
    }

    /** Plain bytes, or null when an input is missing or the data does not authenticate. */
    public static byte[] decrypt(byte[] cipherData, byte[] key, byte[] iv) {
        if (cipherData == null || key == null || key.length == 0 || iv == null || iv.length == 0) {
            LogUtil.error("aes decrypt: input is empty");
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            return cipher.doFinal(cipherData);
        } catch (GeneralSecurityException e) {
            LogUtil.error("aes decrypt failed: " + e.getMessage());
            return null;
        }
    }
}
