/*
 * Supplies the AES root key held in the Android keystore under one fixed alias, creating and
 * importing that key on first use. getKey loads the keystore and either reads the existing entry
 * or generates a 256-bit key, stores it through setEntry and reads it back through getSecretKey.
 * Both helpers retry KeyStoreException failures. Every failure that getKey catches is logged and
 * returned as null rather than thrown.
 */
package com.hihonor.devicemanager.database.secretkey.security;

import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.utils.DMLog;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyStoreRootKeyManager implements RootKeyManager {
    private static final String TAG = "KeyStoreRootKeyMgr";

    private static final String KEY_STORE_NAME = "AndroidKeyStore";

    private static final String ALIAS_NAME = "synthetic_password_com.hihonor.secretkey";

    private static final int KEY_LENGTH = 256;

    private static final int WAIT_TIME = 100;

    private static final int TIMES = 5;

    @Nullable
    private SecretKey getSecretKey(KeyStore keyStore, char[] password)
            throws InterruptedException, KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException {
        // Makes up to TIMES attempts with a WAIT_TIME ms sleep between them: with 5 and 100, a
        // keystore that keeps failing costs 4 sleeps, about 400 ms, before the last exception is
        // rethrown.
        for (int cnt = 0; cnt < TIMES; cnt++) {
            try {
                return (SecretKey) keyStore.getKey(ALIAS_NAME, password);
            } catch (UnrecoverableKeyException | NoSuchAlgorithmException e) {
                DMLog.e(TAG, "keyStore.getKey " + e.getClass().getSimpleName() + " " + e.getMessage());
                throw e;
            } catch (KeyStoreException e) {
                DMLog.e(TAG, "keyStore.getKey " + e.getClass().getSimpleName() + " " + e.getMessage());
                if (cnt + 1 < TIMES) {
                    Thread.sleep(WAIT_TIME);
                } else {
                    DMLog.e(TAG, "keyStore.getKey has tried " + TIMES + " times");
                    throw e;
                }
            }
        }
        return null;
    }

    // wait for some time if keyStore.setEntry failed
    private void setEntry(KeyStore keyStore, KeyStore.Entry entry, KeyProtection protection)
            throws InterruptedException, KeyStoreException {
        // Uses the same retry schedule as getSecretKey; a successful setEntry breaks out of the
        // loop, so the key is imported only once.
        for (int cnt = 0; cnt < TIMES; cnt++) {
            try {
                keyStore.setEntry(ALIAS_NAME, entry, protection);
                DMLog.i(TAG, "keyStore.setEntry success.");
                break;
            } catch (KeyStoreException e) {
                DMLog.e(TAG, "keyStore.setEntry " + e.getClass().getSimpleName() + " " + e.getMessage());
                if (cnt + 1 < TIMES) {
                    Thread.sleep(WAIT_TIME);
                } else {
                    DMLog.e(TAG, "keyStore.setEntry has tried " + TIMES + " times");
                    throw e;
                }
            }
        }
    }

    @Nullable
    @Override
    public SecretKey getKey() {
        SecretKey key = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_NAME);
            // The AndroidKeyStore must be loaded, here with a null parameter, before it answers
            // any query.
            keyStore.load(null);
            keyStore.aliases();
            if (keyStore.containsAlias(ALIAS_NAME)) {
                key = getSecretKey(keyStore, null);
            } else {
                // The key is made with the default provider's AES generator and then imported
                // through setEntry, so the keystore entry is what later runs read.
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
                keyGenerator.init(KEY_LENGTH, new SecureRandom());
                // Restricts the imported key to encryption and decryption in CBC mode with PKCS7
                // padding; the keystore refuses other uses of it.
                KeyProtection keyProtection = new KeyProtection.Builder(
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();
                setEntry(keyStore, new KeyStore.SecretKeyEntry(keyGenerator.generateKey()), keyProtection);
                // Reading the entry back returns the keystore's handle for the imported key rather
                // than the generated object, so the first run returns the same kind of key as
                // later runs.
                key = getSecretKey(keyStore, null);
                if (key == null) {
                    DMLog.e(TAG, "New rk is null.");
                } else {
                    DMLog.i(TAG, "New rk is generated success.");
                }
            }
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException
            | CertificateException | UnrecoverableKeyException | RuntimeException | InterruptedException e) {
            DMLog.e("Failed to get rk, error: %s.", e.getClass().getSimpleName() + " " + e.getMessage());
            // Each caught failure collapses to null, which SecretKeyManagement.getRootKey turns
            // into KeyUnavailableException.
            key = null;
        }
        return key;
    }
}
