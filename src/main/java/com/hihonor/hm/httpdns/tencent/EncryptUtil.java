/*
 * Static helpers that encrypt a UTF-8 string with DES or AES and return the cipher bytes passed
 * through Hex.encode, and that reverse this through Hex.decode. DES takes its key from the first 8
 * bytes of the key string and uses ECB with PKCS5 padding. AES uses the key string's UTF-8 bytes
 * directly in CBC mode, with a fresh random 16-byte IV stored ahead of the ciphertext, which
 * decryptAes reads back.
 */
package com.hihonor.hm.httpdns.tencent;

import com.hihonor.hm.httpdns.tencent.encoder.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密类
 */

public class EncryptUtil {

    /**
     * One shared generator supplies the random IV for every encryptAes call.
     */
    public static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Copies at most 8 bytes of the key in the default charset and zero-fills the rest: "abc"
     * gives a, b, c and five zero bytes, while a 10-byte key loses its last 2 bytes.
     */
    public static byte[] makeDesKey(final String key) {
        final byte[] tmp = key.getBytes();
        final byte[] keys = new byte[8];
        for (int i = 0; i < keys.length; i++) {
            if (i < tmp.length) {
                keys[i] = tmp[i];
            }
        }
        return new SecretKeySpec(keys, "DES").getEncoded();
    }

    /**
     * PKCS5 padding always adds 1 to 8 bytes, so a 5-byte input gives 8 bytes of ciphertext and an
     * 8-byte input gives 16.
     */
    public static String encryptDes(String src, String key) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(makeDesKey(key), "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        byte[] optByte = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        return new String(Hex.encode(optByte), StandardCharsets.UTF_8);
    }

    /**
     * The decoded bytes must form whole 8-byte blocks, or doFinal throws.
     */
    public static String decryptDes(String src, String key) throws Exception {
        byte[] srcByte = Hex.decode(src);

        SecretKeySpec secretKey = new SecretKeySpec(makeDesKey(key), "DES");
        Cipher decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);

        byte[] data = decryptCipher.doFinal(srcByte);

        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * The key's UTF-8 bytes must be 16, 24 or 32 bytes long, or init throws. An 11-byte input pads
     * to 16 bytes of ciphertext, giving 32 bytes once the 16-byte IV is prepended.
     */
    public static String encryptAes(String src, String key) throws Exception {
        byte[] plainBytes = src.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);

        Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] ivBytes = new byte[16]; // 128位的IV
        // A new IV on each call makes equal inputs encrypt differently; decryptAes expects to find
        // it in the first 16 bytes.
        secureRandom.nextBytes(ivBytes);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

        byte[] encryptedData = encryptCipher.doFinal(plainBytes);
        byte[] combined = new byte[ivBytes.length + encryptedData.length];
        System.arraycopy(ivBytes, 0, combined, 0, ivBytes.length);
        System.arraycopy(encryptedData, 0, combined, ivBytes.length, encryptedData.length);
        return new String(Hex.encode(combined), StandardCharsets.UTF_8);
    }

    /**
     * Treats the first 16 decoded bytes as the IV and the rest as ciphertext; an input shorter
     * than 16 bytes makes the array length negative and throws.
     */
    public static String decryptAes(String src, String key) throws Exception {
        byte[] plainBytes = Hex.decode(src);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] ivBytes = new byte[16];
        byte[] encryptedBytes = new byte[plainBytes.length - ivBytes.length];
        System.arraycopy(plainBytes, 0, ivBytes, 0, ivBytes.length);
        System.arraycopy(plainBytes, ivBytes.length, encryptedBytes, 0, encryptedBytes.length);

        // 创建密码对象
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        final IvParameterSpec iv = new IvParameterSpec(ivBytes);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

        final byte[] original = cipher.doFinal(encryptedBytes);
        return new String(original, StandardCharsets.UTF_8);
    }

}
