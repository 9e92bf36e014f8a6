package com.hihonor.hwddmp.utils;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Class EncryptRSA. Used to deal with RSA encrypt or decrypt.
 *
 */
public class EncryptRSA {
    public static final String TAG = "MagicLink";
    public static final String MODULE = "[Common][Cipher][EncryptRSA]";

    /**
     * Decrypt message with specified key by RSA/ECB/OAEPWithSHA1AndMGF1Padding.
     *
     * @param cipherTextBytes Encrypted message bytes.
     * @param base64Key Private key with Base64 encoded format.
     * @return The clear message bytes.
     */
    public static byte[] decryptMessageWithECBSHA1(byte[] cipherTextBytes, String base64Key)
            throws IllegalBlockSizeException,
            InvalidKeySpecException, BadPaddingException, InvalidKeyException {
        Base64.Decoder decoder = Base64.getDecoder();
        return decryptMessageWithECBSHA1(cipherTextBytes, decoder.decode(base64Key));
    }

    /**
     * Encrypt clear message with specified key by RSA/ECB/OAEPWithSHA1AndMGF1Padding.
     *
     * @param clearTextBytes Clear message bytes.
     * @param base64Key public key with Base64 encoded format.
     * @return The encrypted message bytes.
     */
    public static byte[] encryptMessageWithECBSHA1(byte[] clearTextBytes, String base64Key)
            throws IllegalBlockSizeException,
            InvalidKeySpecException, BadPaddingException, InvalidKeyException {
        Base64.Decoder decoder = Base64.getDecoder();
        return encryptMessageWithECBSHA1(clearTextBytes, decoder.decode(base64Key));
    }

    /**
     * Decrypt message with specified key by RSA/ECB/OAEPWithSHA1AndMGF1Padding.
     *
     * @param pipherTextBytes Encrypted message bytes.
     * @param keyBytes Private key with bytes format.
     * @return The clear message bytes.
     */
    public static byte[] decryptMessageWithECBSHA1(byte[] pipherTextBytes, byte[] keyBytes)
            throws InvalidKeySpecException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            RSAPrivateKey privateKey = (RSAPrivateKey) keyf.generatePrivate(priPKCS8);
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWITHSHA-1ANDMGF1PADDING");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(pipherTextBytes);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, (MODULE + "decryptMessage: no such algorithm"));
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, (MODULE + "decryptMessage: no such padding"));
        }
        return null;
    }

    /**
     * Encrypt clear message with specified key by RSA/ECB/OAEPWithSHA1AndMGF1Padding.
     *
     * @param clearTextBytes Clear message bytes.
     * @param keyBytes public key with bytes format.
     * @return The encrypted message bytes.
     */
    public static byte[] encryptMessageWithECBSHA1(byte[] clearTextBytes, byte[] keyBytes)
            throws InvalidKeySpecException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        try {
            X509EncodedKeySpec pubKeyX509 = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            RSAPublicKey pubKey = (RSAPublicKey) keyf.generatePublic(pubKeyX509);
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWITHSHA-1ANDMGF1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            return cipher.doFinal(clearTextBytes);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, (MODULE + "encryptMessage: no such algorithm"));
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, (MODULE + "encryptMessage: no such padding"));
        }
        return null;
    }
}
