/*
 * Encrypts and decrypts a string with AES in GCM mode under a 32-byte key. encryptAesGcm draws a
 * fresh 16-byte IV from a shared SecureRandom and returns Base64 of the IV and Base64 of the
 * ciphertext joined by a colon. decryptAesGcm gets the IV and ciphertext from CipherParams.parse
 * and reverses the process. Both return null for a null or wrong-length key, empty input or any
 * failure, logging the failure.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM加解密，密钥长度为32字节
 */
public final class HmacUtil {
    /**
     * AES-GCM加密
     *
     * @param imei 明文
     * @param key  key
     * @return Base64(iv):Base64(密文)
     */
    public static String encryptAesGcm(String imei, byte[] key) {
        if (key == null || TextUtils.isEmpty(imei)) {
            return null;
        }
        // Only 32-byte keys, that is AES-256, are accepted; a 16- or 24-byte key returns null
        // without attempting encryption.
        if (key.length != 32) {
            return null;
        }
        try {
            SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
            byte[] nonceFinal = new byte[16];
            SecureRandom random = SecureRandomFactory.SecureRandomHolder.random;
            if (random == null) {
                // A null generator makes this rethrow the holder's stored initError, which the
                // catch below logs before returning null.
                throw SecureRandomFactory.SecureRandomHolder.initError;
            }
            random.nextBytes(nonceFinal);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the authentication tag length in bits. doFinal appends the 16-byte tag, so
            // the ciphertext is the UTF-8 length of the input plus 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, nonceFinal));
            byte[] crypto = cipher.doFinal(imei.getBytes(StandardCharsets.UTF_8));
            if (crypto == null) {
                throw new RandomUnavailableException("crypto cannot be null");
            }

            // NO_WRAP keeps each Base64 part on one line, and the Base64 alphabet has no colon, so
            // the single ":" separator is unambiguous.
            return Base64.encodeToString(nonceFinal, Base64.NO_WRAP)
                    + ":" + Base64.encodeToString(crypto, Base64.NO_WRAP);
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("eac error : "), "ric");
        }

        return null;
    }

    /**
     * 解密
     *
     * @param imeiMix 加密后数据
     * @param key     key
     * @return 明文
     */
    public static String decryptAesGcm(final String imeiMix, final byte[] key) {
        if (key == null || TextUtils.isEmpty(imeiMix)) {
            return null;
        }
        if (key.length != 32) {
            return null;
        }
        try {
            SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
            CipherParams cipherParams = CipherParams.parse(imeiMix);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The tag length must match the 128 bits used in encryptAesGcm. A wrong key or altered
            // data makes doFinal throw, which yields null.
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, cipherParams.iv));
            return new String(cipher.doFinal(cipherParams.crypto), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("dac error : "), "ric");
        }

        return null;
    }
}
