/*
 * Supplies the AES root key held in the Android Keystore under one fixed alias, creating it on
 * first use. getKey loads the keystore and, if the alias is present, reads the key through
 * getSecretKey, which retries transient keystore failures. Otherwise generateSecretKey creates a
 * 256-bit key limited to GCM encryption and decryption with no padding. Failures are logged and
 * reported as null rather than thrown, so callers must check the result.
 */
package com.hihonor.immanager.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.Nullable;

import com.hihonor.immanager.utils.IMLog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyStoreRootKeyManager implements RootKeyManager {
    private static final String TAG = "KeyStoreRootKeyMgr";

    /**
     * A fixed alias, so every call resolves to the same single root key entry.
     */
    private static final String ALIAS_NAME = "im_manager_db_key";

    private static final String KEY_STORE_NAME = "AndroidKeyStore";

    private static final int KEY_LENGTH = 256;

    /**
     * Pause in milliseconds between retries in getSecretKey.
     */
    private static final int WAIT_TIME = 500; // 0.5s

    /**
     * Maximum number of keystore reads attempted by getSecretKey.
     */
    private static final int TIMES = 3;

    @Nullable
    private SecretKey generateSecretKey() {
        SecretKey key = null;
        try {
            KeyGenerator keyGenerator =
                    KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_NAME);
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(
                                    ALIAS_NAME,
                                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setKeySize(KEY_LENGTH)
                            .build());
            key = keyGenerator.generateKey();
            if (key == null) {
                IMLog.e(TAG, "generateSecretKey failed");
                return key;
            }
            IMLog.i(TAG, "generateSecretKey success");
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException e) {
            IMLog.e(TAG,
                    "generateSecretKey exception: " + e.getClass().getSimpleName() + " "
                            + e.getMessage());
            return key;
        }
        return key;
    }

    @Nullable
    private SecretKey getSecretKey(KeyStore keyStore, char[] password) {
        int times = TIMES;
        while (times > 0) {
            try {
                times = times - 1;
                // The cast expects the alias to hold a secret key, as it does when
                // generateSecretKey made it.
                return (SecretKey) keyStore.getKey(ALIAS_NAME, password);
            } catch (UnrecoverableKeyException | NoSuchAlgorithmException e) {
                IMLog.e(TAG,
                        "getSecretKey exception: " + e.getClass().getSimpleName() + " "
                                + e.getMessage());
                break;
            } catch (KeyStoreException e) {
                IMLog.e(TAG,
                        "getSecretKey exception:" + e.getClass().getSimpleName() + " "
                                + e.getMessage());
                if (times <= 0) {
                    break;
                }
            }
            try {
                Thread.sleep(WAIT_TIME);
            } catch (InterruptedException intException) {
                IMLog.e(TAG, "sleep is interrupted");
            }
        }
        IMLog.e(TAG, "getSecretKey failed");
        return null;
    }

    @Override
    @Nullable
    public SecretKey getKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_NAME);
            // Loading with a null parameter opens the Android Keystore, which is not read from a
            // stream.
            keyStore.load(null);

            keyStore.aliases();

            // A key is created only when the alias is absent, so an existing key is never
            // replaced. If reading an existing key fails, null is returned and no new key is
            // generated.
            if (keyStore.containsAlias(ALIAS_NAME)) {
                IMLog.w(TAG, "getKey from keystore");
                SecretKey key = getSecretKey(keyStore, null);
                return key;
            } else {
                IMLog.w(TAG, "generateSecretKey");
                return generateSecretKey();
            }
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            IMLog.e(TAG,
                    "keystore exception:" + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return null;
    }
}
