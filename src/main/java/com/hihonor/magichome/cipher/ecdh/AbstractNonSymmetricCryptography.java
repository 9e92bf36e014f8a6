/*
 * Adds asymmetric key handling to the base class: generating a key pair, turning keys into encoded
 * bytes, and rebuilding keys from those bytes. generateKeys returns a map with "PrivateKey" and
 * "PublicKey" entries, and the encode methods read those same entries. The decode methods expect
 * PKCS#8 bytes for private keys and X.509 bytes for public keys. createKeyFactory and
 * createKeyPairGenerator build a new object on each call and choose the provider in the same order
 * as createCipher. Lookup and key-spec failures become CryptographyException.
 */
package com.hihonor.magichome.cipher.ecdh;

import com.hihonor.magichome.utils.LogUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractNonSymmetricCryptography extends AbstractCryptography {
    private static final String TAG = "AbstractNonSymmetricCryptography";

    public AbstractNonSymmetricCryptography(Configuration configuration) {
        super(configuration);
    }

    public AbstractNonSymmetricCryptography() {
    }

    /**
     * The key size comes from the configuration, and initialize(int) uses default randomness. The
     * map keys are plain string literals, so the encode methods depend on exactly this spelling.
     * The public key is written to the debug log.
     */
    public Map<String, Key> generateKeys() {
        KeyPairGenerator kpGen = createKeyPairGenerator();
        kpGen.initialize(getConfiguration().getKeySize());
        KeyPair keyPair = kpGen.generateKeyPair();
        PrivateKey privateKey = keyPair.getPrivate();
        PublicKey publicKey = keyPair.getPublic();
        Map<String, Key> keys = new HashMap<>();
        keys.put("PrivateKey", privateKey);
        keys.put("PublicKey", publicKey);
        LogUtil.logDebug(TAG, "initKey = " + publicKey);
        return keys;
    }

    /**
     * Returns null when the entry is missing. A null map throws NullPointerException.
     */
    public byte[] encodePrivateKey(Map<String, Key> keys) {
        if (keys.get("PrivateKey") != null) {
            return keys.get("PrivateKey").getEncoded();
        }
        return null;
    }

    public byte[] encodePublicKey(Map<String, Key> keys) {
        if (keys.get("PublicKey") != null) {
            return keys.get("PublicKey").getEncoded();
        }
        return null;
    }

    /**
     * Takes PKCS#8 DER bytes, such as those from encodePrivateKey, and rebuilds them with a
     * freshly created KeyFactory.
     */
    public PrivateKey decodePrivateKey(byte[] encodedKey) {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = createKeyFactory();
        try {
            return keyFactory.generatePrivate(keySpec);
        } catch (InvalidKeySpecException exception) {
            throw new CryptographyException("InvalidKeySpecException--无效的密钥规范异常", exception);
        }
    }

    /**
     * Takes X.509 SubjectPublicKeyInfo bytes, such as those from encodePublicKey.
     */
    public PublicKey decodePublicKey(byte[] encodedKey) {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = createKeyFactory();
        try {
            return keyFactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException exception) {
            throw new CryptographyException("InvalidKeySpecException--无效的密钥规范异常", exception);
        }
    }

    /**
     * A non-empty provider name wins, then a provider object, then default lookup. For example, if
     * both are null, this is KeyFactory.getInstance(asymmetricAlgorithm).
     */
    public KeyFactory createKeyFactory() {
        try {
            if (getConfiguration().getProviderName() != null && !"".equals(getConfiguration().getProviderName())) {
                return KeyFactory.getInstance(getConfiguration().getAsymmetricAlgorithm(), getConfiguration().getProviderName());
            }
            if (getConfiguration().getProvider() != null) {
                return KeyFactory.getInstance(getConfiguration().getAsymmetricAlgorithm(), getConfiguration().getProvider());
            }
            return KeyFactory.getInstance(getConfiguration().getAsymmetricAlgorithm());
        } catch (NoSuchAlgorithmException exception) {
            throw new CryptographyException(
                "NoSuchAlgorithmException--不支持的算法" + getConfiguration().getAsymmetricAlgorithm(), exception);
        } catch (NoSuchProviderException exception) {
            throw new CryptographyException(
                "NoSuchProviderException--没有这样的安全提供者" + getConfiguration().getProviderName(),
                exception);
        }
    }

    /**
     * Uses the same algorithm and provider order as createKeyFactory, so generated keys can be
     * decoded back by that factory.
     */
    public KeyPairGenerator createKeyPairGenerator() {
        try {
            if (getConfiguration().getProviderName() != null && !"".equals(getConfiguration().getProviderName())) {
                return KeyPairGenerator.getInstance(getConfiguration().getAsymmetricAlgorithm(), getConfiguration().getProviderName());
            }
            if (getConfiguration().getProvider() != null) {
                return KeyPairGenerator
                    .getInstance(getConfiguration().getAsymmetricAlgorithm(), getConfiguration().getProvider());
            }
            return KeyPairGenerator.getInstance(getConfiguration().getAsymmetricAlgorithm());
        } catch (NoSuchAlgorithmException exception) {
            throw new CryptographyException(
                "NoSuchAlgorithmException--不支持的算法" + getConfiguration().getAsymmetricAlgorithm(), exception);
        } catch (NoSuchProviderException exception) {
            throw new CryptographyException(
                "NoSuchProviderException--没有这样的安全提供者" + getConfiguration().getProviderName(),
                exception);
        }
    }
}
