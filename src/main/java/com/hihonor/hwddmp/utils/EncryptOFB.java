package com.hihonor.hwddmp.utils;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * EncryptOFB is used for decrypting and encrypting with a shared key which is shared by two
 * devices.
 *
 */
public final class EncryptOFB {
    private static final String TAG = "EncryptOFB";
    private static final int IV_LENGTH_INNER = 4;
    private static final int IV_LENGTH = 16;

    /**
     * Padding 4 bytes into 16 bytes.
     *
     * @param src src bytes
     * @return bytes producing from src bytes.
     */
    private static byte[] createArrays(byte[] src) {
        if (null == src || src.length != IV_LENGTH_INNER) {
            Log.e(TAG, "createArrays failed!");
            return null;
        }

        byte[] des = new byte[IV_LENGTH];
        for (int offset = 0; offset < IV_LENGTH; ++offset) {
            des[offset] = src[offset % IV_LENGTH_INNER];
        }
        return des;
    }

    /**
     * decrypt with key and message.
     *
     * @param message message to be decrypted.
     * @param key key.
     * @return bytes producing from message and key.
     */
    public static byte[] decryptMessage(byte[] message, byte[] key) {

        try {
            Log.i(TAG, "before de, text:" + Arrays.toString(message));

            // take first 4 bytes of message as iv in AES/OFB algorithm
            byte[] realIv = new byte[IV_LENGTH_INNER];
            System.arraycopy(message, 0, realIv, 0, IV_LENGTH_INNER);
            byte[] ivTemp = createArrays(realIv);
            if (null == ivTemp) {
                Log.e(TAG, "create iv failed!");
                return ivTemp;
            }

            Cipher cipher = Cipher.getInstance("AES/OFB/NoPadding");
            SecretKeySpec sks = new SecretKeySpec(key, "AES");
            IvParameterSpec iv = new IvParameterSpec(ivTemp);

            // take remaining bytes of message to be decrypted
            byte[] cipherBytes = new byte[message.length - IV_LENGTH_INNER];
            System.arraycopy(message, IV_LENGTH_INNER, cipherBytes, 0, cipherBytes.length);
            cipher.init(Cipher.DECRYPT_MODE, sks, iv);
            return cipher.doFinal(cipherBytes);
        } catch (GeneralSecurityException e) {
            Log.i(TAG, "Decrypt failed!");
            return null;
        }
    }

    /**
     * Encrypt with key and message.
     *
     * @param message message.
     * @param key key.
     * @return bytes producing from key and message.
     */
    public static byte[] encryptMessage(byte[] message, byte[] key) {
        try {
            byte[] ivRealtext = new byte[IV_LENGTH_INNER];

            // 随机产生iv保存在ivRealtext中
            SecureRandom rand = new SecureRandom();
            rand.nextBytes(ivRealtext);
            // 将iv作为产生ciphertext的一部分
            byte[] ivTemp = createArrays(ivRealtext);
            if (null == ivTemp) {
                Log.e(TAG, "create iv failed!");
                return ivTemp;
            }

            // Encrypt message by AES/OFB algorithm.
            Cipher cipher = Cipher.getInstance("AES/OFB/NoPadding");
            SecretKeySpec sks = new SecretKeySpec(key, "AES");
            IvParameterSpec iv = new IvParameterSpec(ivTemp);

            cipher.init(Cipher.ENCRYPT_MODE, sks, iv);
            byte[] realCipher = cipher.doFinal(message);
            byte[] cipherText = new byte[realCipher.length + IV_LENGTH_INNER];

            // 将随机产生的iv保存在ciphertext前4个字节
            System.arraycopy(ivRealtext, 0, cipherText, 0, IV_LENGTH_INNER);
            System.arraycopy(realCipher, 0, cipherText, IV_LENGTH_INNER,
                    realCipher.length);
            return cipherText;
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "Encrypt failed!");
            return null;
        }
    }
}
