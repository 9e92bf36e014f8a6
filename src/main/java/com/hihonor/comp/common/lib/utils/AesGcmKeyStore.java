/*
 * Encrypts and decrypts byte arrays with an AES-256 GCM key held in the Android key store under
 * the caller's alias, creating the key the first time an alias is used. encrypt returns the
 * cipher's IV followed by ciphertext and tag, and decrypt splits the first 12 bytes off as the IV.
 * Any key store or cipher failure is logged without details and returned as null, so callers must
 * handle null.
 */
package com.hihonor.comp.common.lib.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Protects small secrets (the database keys) with an AES-GCM key kept in the Android key store under
 * an alias: the output is the 12-byte IV followed by the ciphertext. Null when the key store fails.
 */
public final class AesGcmKeyStore {
    private static final String TAG = "AesGcmKeyStore";
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * decrypt relies on this fixed IV size when splitting its input, so it must match the IV
     * length that encrypt's cipher produces.
     */
    private static final int IV_LENGTH = 12;
    /**
     * A 128-bit (16-byte) authentication tag, which doFinal appends to the ciphertext.
     */
    private static final int TAG_BITS = 128;
    private static final int KEY_BITS = 256;

    private AesGcmKeyStore() {
    }

    public static byte[] encrypt(String alias, byte[] data) {
        if (alias == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed, so the cipher generates a fresh one per call, and two encryptions
            // of the same data differ.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(alias));
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(data);
            // Example: a 12-byte IV and 20 bytes of doFinal output give a 32-byte result, with the
            // IV in indices 0 to 11 and the output from index 12.
            byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return result;
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            LogUtil.error(TAG, "encrypt failed");
            return null;
        }
    }

    public static byte[] decrypt(String alias, byte[] data) {
        // Input of 12 bytes or fewer cannot hold an IV plus any ciphertext, so it is rejected
        // before the key store is touched.
        if (alias == null || data == null || data.length <= IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is read from bytes 0 to 11 of data, the same layout that encrypt writes.
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(alias),
                new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            // doFinal verifies the tag; a wrong key or altered bytes throw a
            // GeneralSecurityException, which is caught below and returned as null.
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            LogUtil.error(TAG, "decrypt failed");
            return null;
        }
    }

    private static SecretKey getOrCreateKey(String alias) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The AndroidKeyStore must be loaded, with null parameters, before its entries can be
        // read.
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry(alias, null);
        if (entry instanceof KeyStore.SecretKeyEntry) {
            return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
        }
        // Reached for an alias with no secret key. Decrypting under such an alias creates a new
        // key, and the tag check then fails, giving null.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The key is limited to GCM without padding, the same mode as TRANSFORMATION.
        generator.init(new KeyGenParameterSpec.Builder(alias,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(KEY_BITS)
            .build());
        return generator.generateKey();
    }
}
