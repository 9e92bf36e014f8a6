/*
 * Encrypts and decrypts UTF-8 strings with AES in GCM mode under a caller-supplied key of at least
 * 16 bytes. encrypt takes a fresh 12-byte IV from randomBytes and returns the hex of the IV
 * followed by the hex of the ciphertext with its 128-bit tag. decrypt reverses that layout by
 * splitting off the first 24 hex characters. Both methods report every failure, including empty
 * input or a short key, as an empty string instead of throwing.
 */
package com.hihonor.push.sdk.common.encrypt;

import android.text.TextUtils;

import com.hihonor.push.sdk.common.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes Gcm Encrypt Aes加密类
 */
public class AesGcm {
    private static final String TAG = "AesGcm";

    /**
     * GCM AES 算法参数
     */
    private static final int GCM_TAG_BIT_LENGTH = 128;

    /**
     * GCM AES Iv长度
     */
    private static final int GCM_IV_LENGTH = 12;

    /**
     * minimum AES key length in bytes
     */
    private static final int AES_BLOCK_SIZE = 16;

    /**
     * build random bytes with input length
     *
     * @param length random length
     * @return random bytes
     */
    public static byte[] randomBytes(int length) {
        try {
            byte[] bytes = new byte[length];
            new SecureRandom().nextBytes(bytes);
            return bytes;
        } catch (Exception e) {
            // A negative length makes the allocation throw, so the caller gets an empty array.
            return new byte[0];
        }
    }

    /**
     * GCM encrypt aes encrypt string
     *
     * @param strToEncrypt plain text
     * @param aeskey       secret key
     * @return cipher text
     */
    public static String encrypt(String strToEncrypt, byte[] aeskey) {
        // A 16-byte key gives AES-128; longer keys pass this check, and a length the cipher
        // rejects throws at init and ends in the catch below.
        if (TextUtils.isEmpty(strToEncrypt) || aeskey == null || aeskey.length < AES_BLOCK_SIZE) {
            return "";
        }
        try {
            byte[] iv = randomBytes(GCM_IV_LENGTH);
            byte[] input = strToEncrypt.getBytes(StandardCharsets.UTF_8);

            SecretKeySpec skeySpec = new SecretKeySpec(aeskey, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec gcmParamSpec = new GCMParameterSpec(GCM_TAG_BIT_LENGTH, iv);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmParamSpec);
            byte[] resByte = cipher.doFinal(input);
            if (resByte == null || resByte.length == 0) {
                return "";
            }
            // Example: the 24 IV hex characters plus a 5-byte plaintext with its 16-byte tag (21
            // bytes, 42 hex characters) give 66 characters in total.
            return HexUtils.toHex(iv) + HexUtils.toHex(resByte);
        } catch (GeneralSecurityException e) {
            Logger.errorWithTag(TAG, "GCM encrypt data error" + e.getMessage());
            return "";
        }
    }

    /**
     * GCM decrypt aes decrypt string
     *
     * @param ivText    cipher text
     * @param secretKey secret key
     * @return Plain Text
     */
    public static String decrypt(String ivText, byte[] secretKey) {
        if (TextUtils.isEmpty(ivText) || secretKey == null || secretKey.length < AES_BLOCK_SIZE) {
            return "";
        }
        try {
            String plainText = "";
            SecretKeySpec keySpec = new SecretKeySpec(secretKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Input shorter than 24 characters makes substring throw, which the broad catch turns
            // into an empty result; exactly 24 characters leaves context empty and returns "".
            String iv = ivText.substring(0, GCM_IV_LENGTH * 2);
            String context = ivText.substring(GCM_IV_LENGTH * 2);
            if (!TextUtils.isEmpty(iv) && !TextUtils.isEmpty(context)) {
                GCMParameterSpec gcmParamSpec = new GCMParameterSpec(GCM_TAG_BIT_LENGTH, HexUtils.fromHex(iv));
                cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmParamSpec);
                // doFinal checks the tag, so a wrong key or altered text throws here and ends in
                // the catch.
                byte[] decrytContext = cipher.doFinal(HexUtils.fromHex(context));
                return new String(decrytContext, StandardCharsets.UTF_8);
            }
            return plainText;
        } catch (Exception e) {
            Logger.errorWithTag(TAG, "GCM decrypt data exception: " + e.getMessage());
            return "";
        }
    }
}
