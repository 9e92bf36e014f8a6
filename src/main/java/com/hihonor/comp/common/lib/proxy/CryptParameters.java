/*
 * Keeps three pieces of key material in static fields: a general key, an AES key and an RSA public
 * key. Byte keys are copied when set and when read, and their getters return an empty array rather
 * than null while unset.
 */
package com.hihonor.comp.common.lib.proxy;

import java.security.PublicKey;

/**
 * 参数类
 *
 */
public class CryptParameters {
    private static byte[] sKeys = null;

    //RSA公钥
    private static PublicKey sRsaKey;

    // AES加密密钥
    private static byte[] sSecretKey;

    private CryptParameters() {
    }

    /**
     * 获取用于加密所使用的AesKey
     *
     * @return AesKey
     */
    public static byte[] getAesKeyForCbc() {
        if (sSecretKey != null) {
            return sSecretKey.clone();
        }
        return new byte[0];
    }

    /**
     * @return 返回key
     */
    public static byte[] getKey() {
        if (sKeys == null) {
            return new byte[0];
        } else {
            byte[] bakeys = sKeys.clone();
            return bakeys;
        }
    }

    /**
     * 获取RSA公钥密钥
     *
     * @return RSA公钥密钥
     */
    public static PublicKey getRsaPublicKey() {
        // Null until setRsaPublicKey is called; the key object is stored by reference, not copied.
        return sRsaKey;
    }

    /**
     * 设置用于加密所使用的AesKey
     *
     * @param aesKey 获取到设备aes key信息
     */
    public static void setAesKey(byte[] aesKey) {
        // Null input is ignored, so once set this key can be replaced but not cleared.
        if (aesKey == null) {
            return;
        }
        sSecretKey = new byte[aesKey.length];

        System.arraycopy(aesKey, 0, sSecretKey, 0, aesKey.length);
    }

    /**
     * 设置密钥
     *
     * @param key 密钥
     */
    public static void setKey(byte[] key) {
        // Unlike setAesKey, a null key clears the stored one, after which getKey returns a
        // length-0 array.
        byte[] baKey = null;
        if (key != null) {
            baKey = key.clone();
        }
        CryptParameters.sKeys = baKey;
    }

    /**
     * 设置RSA公钥密钥
     *
     * @param rsaKey RSA公钥密钥
     */
    public static void setRsaPublicKey(PublicKey rsaKey) {
        sRsaKey = rsaKey;
    }

}
