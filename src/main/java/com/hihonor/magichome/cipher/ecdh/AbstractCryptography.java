/*
 * Builds a symmetric Cipher from the configuration and runs AES-GCM style encryption and
 * decryption with it, plus Base64 helpers for key and data bytes. createCipher picks the provider.
 * encryptGcm and decryptGcm each call it, so every operation gets a fresh Cipher and no cipher
 * state carries over between calls. Checked JCA exceptions are rethrown as the unchecked
 * CryptographyException. The configuration field is public and is read at call time, so changes to
 * it affect later calls.
 */
package com.hihonor.magichome.cipher.ecdh;

import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.utils.LogUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;

public abstract class AbstractCryptography {
    /**
     * Default used by the no-argument constructor. The other constructor replaces it, and a null
     * argument there makes later configuration reads throw NullPointerException.
     */
    public Configuration configuration = new Configuration();

    public AbstractCryptography(Configuration configuration) {
        this.configuration = configuration;
    }

    public AbstractCryptography() {
    }

    /**
     * Logs and returns an empty string for null input instead of throwing, so callers must treat
     * "" as a failure result.
     */
    public String encodeBase64(byte[] key) {
        if (key == null) {
            LogUtil.logError("AbstractCryptography", "key is null");
            return "";
        }
        return toBase64String(key);
    }

    /**
     * Alias for decodeBase64, the inverse of encodeBase64 for round-tripping key bytes.
     */
    public byte[] decodeString(String key) {
        return decodeBase64(key);
    }

    /**
     * The spec carries both the IV and the tag length. doFinal checks the authentication tag, and
     * a tag mismatch arrives as AEADBadTagException, a subclass of BadPaddingException. That is
     * why a wrong key, wrong IV or altered data ends in the padding branch.
     */
    public byte[] decryptGcm(byte[] data, Key key, GCMParameterSpec spec) {
        Cipher ci = createCipher();
        try {
            ci.init(Cipher.DECRYPT_MODE, key, spec);
        } catch (InvalidKeyException exception) {
            throw new CryptographyException("InvalidKeyException--无效的密钥", exception);
        } catch (InvalidAlgorithmParameterException exception) {
            throw new CryptographyException("InvalidAlgorithmParameterException--无效的算法参数规范异常" + spec.toString(),
                exception);
        }
        try {
            return ci.doFinal(data);
        } catch (IllegalBlockSizeException exception) {
            throw new CryptographyException("IllegalBlockSizeException--非法块大小异常", exception);
        } catch (BadPaddingException exception) {
            throw new CryptographyException("BadPaddingException--错误的填充方式", exception);
        }
    }

    /**
     * Both init failures share one message here, unlike decryptGcm. The returned bytes hold the
     * ciphertext with the tag appended.
     */
    public byte[] encryptGcm(byte[] data, SecretKeySpec key, GCMParameterSpec spec) {
        Cipher ci = createCipher();
        try {
            ci.init(Cipher.ENCRYPT_MODE, key, spec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException exception) {
            throw new CryptographyException("InvalidKeyException--无效的密钥", exception);
        }
        try {
            return ci.doFinal(data);
        } catch (IllegalBlockSizeException exception) {
            throw new CryptographyException("IllegalBlockSizeException--非法块大小异常", exception);
        } catch (BadPaddingException exception) {
            throw new CryptographyException("BadPaddingException--错误的填充方式", exception);
        }
    }

    /**
     * Takes the first match in this order: a non-empty provider name, then a provider object, then
     * default lookup. For example, with providerName "" and a provider set, the second branch is
     * used.
     */
    public final Cipher createCipher() {
        try {
            // Prefer the named provider, then the provider instance, then the platform default
            if (configuration.getProviderName() != null && !"".equals(configuration.getProviderName())) {
                return Cipher.getInstance(configuration.getSymmetricAlgorithm(), configuration.getProviderName());
            }
            if (configuration.getProvider() != null) {
                return Cipher.getInstance(configuration.getSymmetricAlgorithm(), configuration.getProvider());
            }
            return Cipher.getInstance(configuration.getSymmetricAlgorithm());
        } catch (NoSuchAlgorithmException exception) {
            throw new CryptographyException("NoSuchAlgorithmException--不支持的算法" + configuration.getAsymmetricAlgorithm(), exception);
        } catch (NoSuchPaddingException exception) {
            throw new CryptographyException("NoSuchPaddingException--不支持的填充方式" + configuration.getSymmetricAlgorithm(),
                exception);
        } catch (NoSuchProviderException exception) {
            throw new CryptographyException("NoSuchProviderException--没有这样的安全提供者" + configuration.getProviderName(),
                exception);
        }
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public final byte[] decodeBase64(String data) {
        return SafeBase64.decode(data, 0);
    }

    public final String toBase64String(byte[] data) {
        return Base64.toBase64String(data);
    }

}
