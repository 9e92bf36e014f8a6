/*
 * Encrypts and decrypts byte arrays with AES in GCM mode, using a raw key and optional additional
 * authenticated data. Encryption draws a fresh 12-byte IV and prepends it to the cipher output.
 * Decryption splits that same layout apart, so the output of encryptAesGcm feeds decryptAesGcm
 * when the key and AAD match. Both methods report each failure by logging it and returning an
 * empty array instead of throwing.
 */
package com.hihonor.deviceauthengine.utils;

import androidx.annotation.Nullable;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlockCipherUtils {

    private static final String TAG = "HichainDevAuthTask";

    /**
     * Length in bytes of the GCM IV that leads each encrypted blob; both methods must agree on it
     * or the split in decryption will not line up.
     */
    private static final int ADDITIONAL_DATA_LENGTH = 12;

    /**
     * Passed as the GCM authentication tag length in bits, so the cipher output carries a 16-byte
     * tag after the ciphertext.
     */
    private static final int AES_GCM_ORG_DATA_LENGTH = 128;

    private static final String AES_GCM_NO_PADDING = "AES/GCM/NoPadding";

    private BlockCipherUtils() {
    }

    /**
     * decrypt AES GCM
     *
     * @param input  iv followed by the encrypted data
     * @param key    raw key
     * @param aadVal Additional authentication data
     * @return the decrypted data
     */
    public static byte[] decryptAesGcm(byte[] input, byte[] key, @Nullable byte[] aadVal) {
        try {
            if (input == null) {
                return new byte[0];
            }
            // Bytes left after the IV, which are ciphertext plus tag; an input of 12 bytes or
            // fewer holds no data and yields an empty array.
            int aesDataLenthRet = input.length - ADDITIONAL_DATA_LENGTH;
            if (aesDataLenthRet <= 0) {
                return new byte[0];
            }
            byte[] ivVal = new byte[ADDITIONAL_DATA_LENGTH];
            byte[] aesDataLenth = new byte[aesDataLenthRet];
            System.arraycopy(input, 0, ivVal, 0, ADDITIONAL_DATA_LENGTH);
            System.arraycopy(input, ADDITIONAL_DATA_LENGTH, aesDataLenth, 0, aesDataLenth.length);
            SecretKeySpec secLitespce = new SecretKeySpec(key, "AES");
            GCMParameterSpec gsmRet = new GCMParameterSpec(AES_GCM_ORG_DATA_LENGTH, ivVal);
            Cipher cipherIntsnce = Cipher.getInstance(AES_GCM_NO_PADDING);
            cipherIntsnce.init(Cipher.DECRYPT_MODE, secLitespce, gsmRet);
            // The AAD must equal what was given at encryption and must be fed in before doFinal; a
            // mismatch fails the tag check.
            if (aadVal != null) {
                cipherIntsnce.updateAAD(aadVal);
            }
            return cipherIntsnce.doFinal(aesDataLenth);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
            LogUtils.error(TAG, "AES/GCM/NoPadding related method is not supported");
            return new byte[0];
        } catch (BadPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            LogUtils.error(TAG, "Decryption error : invalid parameters");
            return new byte[0];
        }
    }

    /**
     * Encryption AES GCM
     *
     * @param input  raw secret aes data
     * @param key    aes key
     * @param aadVal Additional authentication data
     * @return the random iv followed by the encrypted data
     */
    public static byte[] encryptAesGcm(byte[] input, byte[] key, @Nullable byte[] aadVal) {
        try {
            if (input == null || input.length == 0) {
                return new byte[0];
            }
            // A new random IV on each call keeps GCM nonces from repeating under the same key.
            byte[] iv = CommonUtils.getRandomBytes(ADDITIONAL_DATA_LENGTH);
            SecretKeySpec secLitespce = new SecretKeySpec(key, "AES");
            GCMParameterSpec gsmRet = new GCMParameterSpec(AES_GCM_ORG_DATA_LENGTH, iv);
            Cipher cipherIntsnce = Cipher.getInstance(AES_GCM_NO_PADDING);
            cipherIntsnce.init(Cipher.ENCRYPT_MODE, secLitespce, gsmRet);
            if (aadVal != null) {
                cipherIntsnce.updateAAD(aadVal);
            }
            byte[] encryptData = cipherIntsnce.doFinal(input);
            // The layout matches what decryption expects: a 10-byte input gives 12 IV bytes, 10
            // ciphertext bytes and a 16-byte tag, 38 bytes in all.
            return CommonUtils.concatenateAll(iv, encryptData);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
            LogUtils.error(TAG, "AES/GCM/NoPadding related method is not supported");
            return new byte[0];
        } catch (BadPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            LogUtils.error(TAG, "Encryption error : invalid parameters");
            return new byte[0];
        }
    }
}
