/*
 * Derives a shared secret by key agreement and uses it directly as an AES key for GCM.
 * computeSharedSecret decodes the remote public key and the local private key, runs a single
 * agreement phase and returns the secret bytes. encryptWithSharedSecret and
 * decryptWithSharedSecret wrap those bytes as an AES key and build a GCM spec with a 128-bit tag
 * from a Base64 IV. encryptString and decryptString add charset conversion and Base64 around them.
 * Data therefore decrypts only with the same secret and IV that encrypted it.
 */
package com.hihonor.magichome.cipher.ecdh;

import com.hihonor.framework.common.SafeBase64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Map;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.EncoderException;

public class KeyAgreementCryptography extends AbstractNonSymmetricCryptography {

    public KeyAgreementCryptography(Configuration configuration) {
        super(configuration);
    }

    @Override
    public Map<String, Key> generateKeys() {
        return super.generateKeys();

    }

    /**
     * With a 128-bit tag, the output is 16 bytes longer than the input; for example, 5 plaintext
     * bytes give 21 bytes. GCM requires that an IV is never reused with the same key.
     */
    public byte[] encryptWithSharedSecret(byte[] plaintext, byte[] sharedSecret, String iv) {
        SecretKeySpec key = createAesKey(sharedSecret);
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, SafeBase64.decode(iv, 0));
        return encryptGcm(plaintext, key, gcmParameterSpec);
    }

    /**
     * Expects the ciphertext with the 16-byte tag appended, as produced by
     * encryptWithSharedSecret.
     */
    public byte[] decryptWithSharedSecret(byte[] ciphertext, byte[] sharedSecret, String iv) {
        SecretKeySpec key = createAesKey(sharedSecret);
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, SafeBase64.decode(iv, 0));
        return decryptGcm(ciphertext, key, gcmParameterSpec);
    }

    /**
     * Base64-decodes the input first, decrypts it, then builds a string with the configured
     * charset. A tag mismatch passes through as the CryptographyException from decryptGcm.
     */
    public String decryptString(String data, byte[] sharedSecret, String iv) {
        byte[] cipher = SafeBase64.decode(data, 0);
        try {

            return new String(decryptWithSharedSecret(cipher, sharedSecret, iv),
                getConfiguration().getCharset());
        } catch (UnsupportedEncodingException | DecoderException exception) {
            throw new CryptographyException(
                "UnsupportedEncodingException--不支持的编码格式" + getConfiguration().getCharset(),
                exception);
        }
    }

    /**
     * Encodes the plaintext with the configured charset, encrypts it, and returns Base64 text;
     * decryptString reverses these steps.
     */
    public String encryptString(String data, byte[] sharedSecret, String iv) {
        try {
            byte[] plaintext = data.getBytes(getConfiguration().getCharset());
            byte[] cipher = encryptWithSharedSecret(plaintext, sharedSecret, iv);
            return new String(Base64.encode(cipher), getConfiguration().getCharset());
        } catch (UnsupportedEncodingException | EncoderException exception) {
            throw new CryptographyException(
                "UnsupportedEncodingException--不支持的编码格式" + getConfiguration().getCharset(),
                exception);
        }
    }

    /**
     * Both keys must be encoded for the configured asymmetric algorithm. Unlike the factories,
     * KeyAgreement is looked up without the configured provider.
     */
    public byte[] computeSharedSecret(byte[] remotePublicKey, byte[] localPrivateKey) {
        PublicKey pubKey = decodePublicKey(remotePublicKey);
        PrivateKey privKey = decodePrivateKey(localPrivateKey);
        KeyAgreement ka;
        try {
            ka = KeyAgreement.getInstance(getConfiguration().getAsymmetricAlgorithm());
        } catch (NoSuchAlgorithmException exception) {
            throw new CryptographyException(
                "NoSuchAlgorithmException--不支持的算法" + getConfiguration().getAsymmetricAlgorithm(), exception);
        }
        try {
            ka.init(privKey);
        } catch (InvalidKeyException exception) {
            throw new CryptographyException("InvalidKeyException--无效的密钥", exception);
        }
        try {
            // A two-party agreement needs exactly one phase, so lastPhase is true.
            ka.doPhase(pubKey, true);
        } catch (InvalidKeyException exception) {
            throw new CryptographyException("InvalidKeyException--无效的密钥", exception);
        }
        try {
            // The secret is requested under the configured symmetric algorithm name, the same name
            // createCipher passes to Cipher.getInstance.
            return ka.generateSecret(getConfiguration().getSymmetricAlgorithm()).getEncoded();
        } catch (NoSuchAlgorithmException exception) {
            throw new CryptographyException(
                "NoSuchAlgorithmException--不支持的算法" + getConfiguration().getSymmetricAlgorithm(), exception);
        } catch (InvalidKeyException exception) {
            throw new CryptographyException("InvalidKeyException--无效的密钥", exception);
        }
    }

    /**
     * The key length follows the secret's length; AES accepts 16, 24 or 32 bytes, so a 32-byte
     * secret gives AES-256.
     */
    public SecretKeySpec createAesKey(byte[] ss) {
        return new SecretKeySpec(ss, "AES");
    }
}
