package com.hihonor.deviceauthengine.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class KeyDerivationUtils {

    private static final String DEFAULT_INFO = "hichain_hkdf_info";

    private static final String HMAC_ALGORITHM = "hmacSHA256";

    private static final int KEY_LENGTH = 16;

    /**
     * hkdf
     * @param ikm raw data
     * @param salt byte data
     * @param info byte data
     * @param keyLength int value
     * @return byte data
     * @throws InvalidKeyException parameters check
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException check
     */
    public static byte[] hkdf(byte[] ikm, byte[] salt, byte[] info, int keyLength)
            throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] prk = Hkdf.hkdfExtract(ikm, salt);
        return Hkdf.hkdfExpand(prk, info, keyLength);
    }

    /**
     * hkdf
     * @param ikm raw data
     * @param keyLength int value
     * @return byte data
     * @throws InvalidKeyException parameters check
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException check
     */
    public static byte[] hkdf(byte[] ikm,  int keyLength)
            throws InvalidKeyException, NoSuchAlgorithmException {

        // The salt is random, so the derived key cannot be reproduced unless the salt is kept. It
        // is therefore returned with the key.
        byte[] salt = CommonUtils.getRandomBytes(KEY_LENGTH);
        byte[] info = CommonUtils.stringToBytes(DEFAULT_INFO);
        byte[] prk = Hkdf.hkdfExtract(ikm, salt);
        byte[] keyData = Hkdf.hkdfExpand(prk, info, keyLength);
        // Layout is key | salt (16 bytes) | info (17 UTF-8 bytes of DEFAULT_INFO), so keyLength 16
        // gives 49 bytes. The salt | info tail alone is the input the three-argument hkdf splits.
        return CommonUtils.concatenateAll(keyData, salt, info);
    }

    /**
     * hkdf
     * @param ikm raw data
     * @param saltInfo byte data
     * @param keyLength int value
     * @return byte data
     * @throws InvalidKeyException parameters check
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException check
     */
    public static byte[] hkdf(byte[] ikm, byte[] saltInfo, int keyLength)
            throws InvalidKeyException, NoSuchAlgorithmException {

        // fix me  : checkparam

        byte[] salt = new byte[KEY_LENGTH];
        // saltInfo must be at least 16 bytes: the first 16 are the salt and the rest is the info.
        // A shorter array throws NegativeArraySizeException, and null throws NullPointerException.
        byte[] info = new byte[saltInfo.length - KEY_LENGTH];
        // split to salt and info
        System.arraycopy(saltInfo, 0, salt, 0, KEY_LENGTH);
        System.arraycopy(saltInfo, KEY_LENGTH, info, 0, info.length);

        byte[] prk = Hkdf.hkdfExtract(ikm, salt);
        return Hkdf.hkdfExpand(prk, info, keyLength);
    }

    private KeyDerivationUtils() {
    }

    /**
     * hmac
     * @param ikm raw data
     * @param salt byte data
     * @return byte data
     * @throws InvalidKeyException parameters check
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException check
     */
    public static byte[] hmac(byte[] ikm, byte[] salt) throws NoSuchAlgorithmException, InvalidKeyException {
        // Here ikm is the HMAC key and salt the message, the opposite of hkdfExtract's roles. An
        // empty ikm makes SecretKeySpec throw IllegalArgumentException.
        Mac hmac = Mac.getInstance(HMAC_ALGORITHM);
        SecretKeySpec mk = new SecretKeySpec(ikm, HMAC_ALGORITHM);
        hmac.init(mk);
        hmac.update(salt);
        return hmac.doFinal();
    }
}
