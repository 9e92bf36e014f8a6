/*
 * Encrypts strings with AES/GCM under a key derived from a fixed seed and a fresh random 16-byte
 * IV per call, returning one text string in which HexUtils' renderings of IV and ciphertext are
 * interleaved. decrypt splits the string at the same offsets, rebuilds both parts and lets GCM
 * verify the tag before returning the UTF-8 plaintext. Empty input or any caught failure yields
 * null; a failure inside interleave surfaces from encrypt as an empty string.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MessageCrypto {
    /**
     * 密钥种子
     */
    private static String getKeySeed() {
        return "com.hihonor.parentcontrol.parent";
    }

    /**
     * 密钥拼接
     */
    private static String padToLength(String str, int length, String replacement) {
        // Keeps only the digits of str; if fewer than length remain, replacement is appended
        // (length minus that count) times, otherwise the first 16 characters are kept. For
        // example, "a1b2" with length 16 and "x" gives "12" followed by fourteen "x".
        int currentLength;
        String filterStr = stripNonDigits(str);
        currentLength = filterStr.length();
        if (currentLength < length) {
            filterStr += repeatString(length - currentLength, replacement);
        } else {
            filterStr = filterStr.substring(0, 16);
        }
        return filterStr;
    }

    /**
     * 密钥拼接
     */
    private static String repeatString(int num, String value) {
        // Returns "" when num is 0 or negative.
        StringBuilder sb = new StringBuilder(0);
        for (int index = 0; index < num; index++) {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Result layout by character offset: 0-6 cipher, 6-12 IV, 12-16 cipher, 16-26 IV, 26-32
     * cipher, 32-48 IV, then the rest of the cipher text. Both inputs must be at least 16
     * characters, and extractIv's offsets assume 32 IV characters; too-short input is caught and
     * gives "".
     */
    private static String interleave(String iv, String encrypted) {
        if (TextUtils.isEmpty(iv) || TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            return encrypted.substring(0, 6) + iv.substring(0, 6) +
                encrypted.substring(6, 10) + iv.substring(6, 16) +
                encrypted.substring(10, 16) + iv.substring(16) +
                encrypted.substring(16);
        } catch (StringIndexOutOfBoundsException exception) {
            Logger2.error( "AesGCMUtil", "StringIndexOutOfBoundsException");
            return "";
        }
    }

    /**
     * Reads the IV pieces back at 6-12, 16-26 and 32-48, 32 characters in all; input shorter than
     * 48 characters gives "".
     */
    private static String extractIv(String encryptedStr) {
        if (TextUtils.isEmpty(encryptedStr)) {
            return "";
        }
        try {
            return encryptedStr.substring(6, 12)
                + encryptedStr.substring(16, 26)
                + encryptedStr.substring(32, 48);
        } catch (StringIndexOutOfBoundsException exception) {
            Logger2.error( "AesGCMUtil", "StringIndexOutOfBoundsException");
            return "";
        }
    }

    /**
     * Reads the cipher pieces at 0-6, 12-16, 26-32 and from 48 on, the complement of extractIv's
     * ranges.
     */
    private static String extractCipherText(String encryptedStr) {
        if (TextUtils.isEmpty(encryptedStr)) {
            return "";
        }
        try {
            return encryptedStr.substring(0, 6)
                + encryptedStr.substring(12, 16)
                + encryptedStr.substring(26, 32)
                + encryptedStr.substring(48);
        } catch (StringIndexOutOfBoundsException exception) {
            Logger2.error( "AesGCMUtil", "StringIndexOutOfBoundsException");
            return "";
        }
    }

    private static String stripNonDigits(final String input) {
        Pattern pattern = Pattern.compile("[^0-9]");
        return pattern.matcher(input).replaceAll("").trim();
    }

    /**
     * 加密
     *
     * @param sourceData 原数据
     * @return str 加密后的数据
     */
    @Nullable
    public static String encrypt(String sourceData) {
        if (TextUtils.isEmpty(sourceData)) {
            return null;
        }
        try {
            // The key text must be 16 ASCII characters so the key is 16 bytes (AES-128); decrypt
            // repeats the same derivation, which is what lets the two calls agree.
            String keyStr = padToLength(getKeySeed(), 16, "0");
            byte[] keyBytes = keyStr.getBytes(StandardCharsets.US_ASCII);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            // In GCM mode doFinal returns the ciphertext followed by the authentication tag, so
            // the output is longer than the plaintext.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            // random 16 字节的 IV
            SecureRandom random = new SecureRandom();
            byte[] iv = new byte[16];
            // A fresh IV per call makes equal inputs encrypt differently; GCM must not reuse an IV
            // with the same key.
            random.nextBytes(iv);

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(sourceData.getBytes(StandardCharsets.UTF_8));
            return interleave(HexUtils.toHexString(iv), HexUtils.toHexString(encrypted));
        } catch (final NoSuchAlgorithmException e3) {
            Logger2.error("AesGCMUtil", "encrypter error1!" + e3.getMessage());
        } catch (final InvalidKeyException e4) {
            Logger2.error("AesGCMUtil", "encrypter error2!" + e4.getMessage());
        } catch (final InvalidAlgorithmParameterException e5) {
            Logger2.error("AesGCMUtil", "encrypter error3!" + e5.getMessage());
        } catch (final NoSuchPaddingException e6) {
            Logger2.error("AesGCMUtil", "encrypter error4!" + e6.getMessage());
        } catch (final BadPaddingException e9) {
            Logger2.error("AesGCMUtil", "encrypter error5!" + e9.getMessage());
        } catch (final IllegalBlockSizeException e11) {
            Logger2.error("AesGCMUtil", "encrypter error7!" + e11.getMessage());
        }
        return null;
    }

    /**
     * 解密方法
     *
     * @param originedData 加密后的数据
     * @return str 解密后的数据
     */
    @Nullable
    public static String decrypt(String originedData) {
        if (TextUtils.isEmpty(originedData)) {
            return null;
        }
        try {
            String keyStr = padToLength(getKeySeed(), 16, "0");
            byte[] keyBytes = keyStr.getBytes(StandardCharsets.US_ASCII);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            // 从数据中拆出 IV 和密文
            String ivParameter = extractIv(originedData);
            String encrypedWord = extractCipherText(originedData);
            // A string too short for the layout ends here with null, before any cipher work.
            if (TextUtils.isEmpty(ivParameter) || TextUtils.isEmpty(encrypedWord)) {
                Logger2.info("AesGCMUtil", "ivParameter or encrypedWord is null");
                return null;
            }

            byte[] ivBytes = HexUtils.hexStringToBytes(ivParameter);

            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(ivBytes));
            // doFinal checks the tag; altered data or a different key throws AEADBadTagException,
            // a BadPaddingException subclass caught below, giving null.
            byte[] encrypted = cipher.doFinal(HexUtils.hexStringToBytes(encrypedWord));
            return new String(encrypted, StandardCharsets.UTF_8);
        } catch (final NoSuchAlgorithmException e3) {
            Logger2.error("AesGCMUtil", "decrypter error1!" + e3.getMessage());
        } catch (final InvalidKeyException e4) {
            Logger2.error("AesGCMUtil", "decrypter error2!" + e4.getMessage());
        } catch (final InvalidAlgorithmParameterException e5) {
            Logger2.error("AesGCMUtil", "decrypter error3!" + e5.getMessage());
        } catch (final NoSuchPaddingException e6) {
            Logger2.error("AesGCMUtil", "decrypter error4!" + e6.getMessage());
        } catch (final BadPaddingException e9) {
            Logger2.error("AesGCMUtil", "decrypter error5!" + e9.getMessage());
        } catch (final IllegalBlockSizeException e11) {
            Logger2.error("AesGCMUtil", "decrypter error7!" + e11.getMessage());
        }
        return null;
    }
}
