/*
 * Encrypts strings with RSA OAEP under a public key built from a hex modulus and exponent, and
 * outputs the ciphertext as uppercase hex. encrypt splits the input into chunks of the cipher's
 * block size, encrypts each chunk with the same cipher and joins their hex. On any failure it
 * returns the input unchanged, and base64AndRsaEncrypt relies on this to detect failure after
 * Base64-encoding. getPublicKey builds the key that the other two methods take.
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RsaEncrypt tool.
 *
 */
public class RsaEncryptor {
    private static final int HEXADECIMAL = 16;

    private static final int DEFAULT_NUM = 16;

    private static final String TRANSFORMATION = "RSA/ECB/OAEPPadding";

    private static final String TAG = RsaEncryptor.class.getSimpleName();

    private RsaEncryptor() {
    }

    /**
     * base64AndRsaEncrypt.
     *
     */
    public static final String base64AndRsaEncrypt(String sourData, PublicKey pubkey) {
        if (sourData == null || pubkey == null) {
            LogUtil.debug(TAG, "base64AndRsaEncrypt.return");
            return sourData;
        }

        String base64En = CommonLibUtil.base64Encode(sourData);
        String enData = encrypt(base64En, pubkey);
        // encrypt hands back its input on failure, so equality means nothing was encrypted, and
        // the original, non-encoded text is returned.
        if (enData.equals(base64En)) {
            LogUtil.debug(TAG, "base64AndRsaEncrypt.text");
            return sourData;
        }
        return enData;
    }

    /**
     * Each byte becomes two hex digits: masking with 0xFF turns byte -1 into 255, giving "ff", and
     * byte 10 gives "a", which is padded to "0a"; the result is uppercased.
     */
    private static String byte2Hex(byte[] binaryData) {
        StringBuffer sb = new StringBuffer(DEFAULT_NUM);
        for (byte data : binaryData) {
            String str = Integer.toHexString(data & 0x000000FF);
            if (str.length() == 1) {
                sb.append("0" + str);
            } else {
                sb.append(str);
            }
        }
        return sb.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * encrypt the data.
     *
     */
    public static final String encrypt(String sourData, PublicKey pubkey) {
        // Empty or null text and a null key are returned unchanged.
        if (TextUtils.isEmpty(sourData) || pubkey == null) {
            return sourData;
        }

        try {
            String hexText;
            StringBuilder hexBs;
            // 得到Cipher对象来实现对源数据的RSA加密
            Cipher cipher = getCipher(pubkey);
            // getCipher has already logged the setup failure, so the plain text is returned.
            if (cipher == null) {
                return sourData;
            }

            int len = cipher.getBlockSize();
            LogUtil.debug(TAG, "blockSize：", len);
            int divide = sourData.length();

            // divide is the number of full chunks; for example, 250 characters with a block size
            // of 100 give 2 chunks, covering 0..100 and 100..200.
            if (len != 0) {
                divide = sourData.length() / len;
            }

            // The leftover text, characters 200..250 in that example, is encrypted last by its own
            // doFinal, even when it is empty.
            String lastNotEncryptData = sourData.substring(divide * len);
            String currentEncryptData;
            hexBs = new StringBuilder(DEFAULT_NUM);
            for (int i = 0; i < divide; i++) {
                currentEncryptData = sourData.substring(len * i, len * i + len);
                // doFinal resets the cipher to its initialized state, so the same instance
                // encrypts each chunk independently.
                hexText = byte2Hex(cipher.doFinal(currentEncryptData.getBytes("UTF-8")));
                hexBs.append(hexText);
            }
            hexBs.append(byte2Hex(cipher.doFinal(lastNotEncryptData.getBytes("UTF-8"))));
            return hexBs.toString();

        } catch (UnsupportedEncodingException e) {
            LogUtil.error(TAG, "encrypt InvalidKeyException");
        } catch (IllegalBlockSizeException e) {
            LogUtil.error(TAG, "encrypt IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            LogUtil.error(TAG, "encrypt BadPaddingException");
        }
        // Every caught exception ends here, and the input is returned as it is, which tells
        // callers the encryption failed.
        LogUtil.error(TAG, "encrypt error return text");
        return sourData;
    }

    /**
     * Returns null instead of throwing when the transformation is unavailable or the key is
     * rejected.
     */
    private static Cipher getCipher(PublicKey pubkey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, pubkey);
            return cipher;
        } catch (NoSuchAlgorithmException ex1) {
            LogUtil.error(TAG, "encrypt NoSuchAlgorithmException");
        } catch (NoSuchPaddingException ex2) {
            LogUtil.error(TAG, "encrypt NoSuchPaddingException");
        } catch (InvalidKeyException ex3) {
            LogUtil.error(TAG, "encrypt InvalidKeyException");
        }
        return null;
    }

    /**
     * getPublicKey.
     *
     */
    public static PublicKey getPublicKey(String modulus, String exponent)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Both arguments are hex strings; non-hex text makes BigInteger throw
        // NumberFormatException.
        BigInteger retModulus = new BigInteger(modulus, HEXADECIMAL);
        BigInteger retExponent = new BigInteger(exponent, HEXADECIMAL);
        RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(retModulus, retExponent);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(publicKeySpec);
    }
}
