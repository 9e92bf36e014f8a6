/*
 * Hands out per-model work keys, keeping a process-wide cache of copies and one root key shared by
 * all instances. getWorkKey serves from the cache only while the model's key is still stored and
 * the cached copy is non-zero. Otherwise it fetches the root key once, then loads and decrypts the
 * stored key through WorkKeyManager. When none is stored, it generates, stores and caches a new
 * one. deleteWorkKey drops the cached copy before removing the stored key.
 */
package com.hihonor.immanager.security;

import android.content.Context;

import com.hihonor.immanager.security.exception.KeyCorruptException;
import com.hihonor.immanager.security.exception.KeyUnavailableException;
import com.hihonor.immanager.utils.IMLog;

import java.util.Hashtable;
import java.util.Map;

import javax.crypto.SecretKey;

public class SecretKeyManagement {
    private static final String TAG = "SecretKeyMgr";

    /**
     * Cache of work keys by model name. It is static, so every instance shares it, and Hashtable
     * synchronizes each single get and put.
     */
    private static final Map<String, WorkKey> MAP = new Hashtable<>();

    private static final Object LOCK = new Object();

    /**
     * Filled lazily by getRootKey. Once non-null it is never reset, so the keystore is queried
     * only until a key is obtained.
     */
    private static volatile SecretKey rootKey = null;

    private final Context context;

    private final WorkKeyGenerator keyGenerator;

    public SecretKeyManagement(Context context, WorkKeyGenerator keyGenerator) {
        this.context = context;
        this.keyGenerator = keyGenerator;
    }

    public SecretKeyManagement(Context context) {
        this(context, new RandomKeyGenerator());
    }

    /**
     * A null result is not cached, so each later call asks the keystore again before throwing
     * KeyUnavailableException.
     */
    private static SecretKey getRootKey() throws KeyUnavailableException {
        SecretKey key;
        synchronized (LOCK) {
            if (rootKey == null) {
                rootKey = (new KeyStoreRootKeyManager()).getKey();
                if (rootKey == null) {
                    IMLog.e(TAG, "root key is null");
                    throw new KeyUnavailableException("rootkey unavailable");
                }
            }
            key = rootKey;
        }
        return key;
    }

    public boolean deleteWorkKey(String model) {
        if (context == null || model == null) {
            IMLog.e(TAG, "Failed to delete key of " + model + ", error: illegal arguments.");
            return false;
        }

        MAP.remove(model);
        IMLog.w(TAG, "deleteWorkKey " + model);
        WorkKeyManager workKeyManager = new WorkKeyManager(context, model, null, keyGenerator);
        return workKeyManager.deleteKey();
    }

    public WorkKey getWorkKey(String model)
            throws KeyUnavailableException, KeyCorruptException {
        if (context == null || model == null) {
            IMLog.e(TAG, "Illegal argument for getWorkKey");
            throw new KeyUnavailableException("Illegal argument for getWorkKey");
        }

        // This manager only checks existence, so it needs no root key or generator.
        boolean containsKey =
                (new WorkKeyManager(context, model, null, null)).containsKey();
        // The cache is used only while storage still holds the key. If the stored key is deleted,
        // it is reloaded or regenerated rather than served from the cache.
        if (containsKey && MAP.get(model) != null && MAP.get(model).valid()) {
            IMLog.i(TAG, "get workKey from Map:".concat(model));
            // Returns the cached instance itself. If a caller clears it, valid fails on the next
            // call and the key is loaded again.
            return MAP.get(model);
        } else {
            SecretKey rootKey = getRootKey();
            WorkKeyManager workKeyManager =
                    new WorkKeyManager(context, model, rootKey, keyGenerator);
            if (workKeyManager.containsKey()) {
                WorkKey key = workKeyManager.obtainKey();
                // A separate copy is cached, so clearing the returned WorkKey leaves the cached
                // one intact.
                MAP.put(model, new WorkKey(key.getEncoded()));
                return key;
            } else {
                WorkKey key = workKeyManager.generateKey();
                // The key is stored before it is cached. A failed store throws and leaves nothing
                // cached for this model.
                workKeyManager.storeKey(key);
                MAP.put(model, new WorkKey(key.getEncoded()));
                IMLog.i(TAG, "Generate workKey for ".concat(model));
                return key;
            }
        }
    }
}
