/*
 * Hands out one work key per alias, loading or generating it through WorkKeyManager under a
 * keystore root key and caching copies in a static map that all instances share. getWorkKey
 * prefers a valid cached key while stored key material still exists, and on devices it keeps a
 * backup file to recover from corruption. updateWorkKey rotates a key only after the caller's
 * updater succeeds, and deleteWorkKey drops both the cache entry and the stored key.
 */
package com.hihonor.devicemanager.database.secretkey.security;

import android.content.Context;

import com.hihonor.devicemanager.database.secretkey.exception.KeyCorruptException;
import com.hihonor.devicemanager.database.secretkey.exception.KeyUnavailableException;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.Utils;

import java.util.Hashtable;
import java.util.Map;

import javax.crypto.SecretKey;

public class SecretKeyManagement {
    private static final String TAG = "SecretKeyMgr";

    /**
     * Keyed by alias; each entry is a separate copy of the key handed to the caller, so a caller
     * that clears its own key leaves the cache intact.
     */
    private static final Map<String, WorkKey> MAP = new Hashtable<>();

    private static final Object LOCK = new Object();

    /**
     * Shared by all instances and assigned only in getRootKey under LOCK, so once the keystore key
     * has been read it lasts for the rest of the process.
     */
    private static volatile SecretKey rootKey = null;

    private final Context context;

    private final WorkKeyGenerator keyGenerator;

    public SecretKeyManagement(Context context) {
        this(context, new RandomKeyGenerator());
    }

    public SecretKeyManagement(Context context, WorkKeyGenerator keyGenerator) {
        this.context = context;
        this.keyGenerator = keyGenerator;
    }

    /**
     * Database key updater
     */
    public interface DatabaseKeyUpdater {
        /**
         * Returns true only once the data protected by oldKey uses newKey; updateWorkKey stores
         * newKey only on true.
         */
        boolean update(WorkKey oldKey, WorkKey newKey);
    }

    /**
     * get work key
     *
     * @param keyAlias work key's alias
     * @return work key
     * @throws KeyUnavailableException no valid key
     * @throws KeyCorruptException key is corrupted
     */
    public WorkKey getWorkKey(String keyAlias) throws KeyUnavailableException, KeyCorruptException {
        WorkKey workKey = null;
        if (context == null || keyAlias == null) {
            throw new KeyUnavailableException("Illegal argument for getWorkKey");
        }

        // A manager without a root key or generator is enough to check whether stored key material
        // exists, so a cached key is served only while its stored counterpart is still present.
        WorkKeyManager workKeyManager = new WorkKeyManager(context, keyAlias, null, null);
        if (workKeyManager.containsKey()) {
            // valid() rejects an all-zero key. The cache entry itself is returned, so if a caller
            // clears it, the next call reloads the key instead of returning zeros.
            if (MAP.get(keyAlias) != null && MAP.get(keyAlias).valid()) {
                return MAP.get(keyAlias);
            }
        }

        // the root key is cached after the first successful load
        SecretKey rootKey = getRootKey();
        workKeyManager = new WorkKeyManager(context, keyAlias, rootKey, keyGenerator);
        // On a device, each key that is loaded or generated is also written to a backup file, and
        // a KeyCorruptException is answered from that backup; on other builds, the path below runs
        // without a backup.
        if (Utils.isInDevice()) {
            try {
                if (workKeyManager.containsKey()) {
                    workKey = workKeyManager.obtainKey();
                    MAP.put(keyAlias, new WorkKey(workKey.getEncoded()));
                } else {
                    workKey = workKeyManager.generateKey();
                    workKeyManager.storeKey(workKey);
                    MAP.put(keyAlias, new WorkKey(workKey.getEncoded()));
                    DMLog.i(TAG, "Generate key for " + keyAlias);
                }
                workKeyManager.writeWorkFileBackup(workKey.getEncoded());
                return workKey;
            } catch (KeyCorruptException e) {
                // If the backup holds a key, that key is cached and written back to primary
                // storage, replacing the corrupt copy; with no backup, the original exception
                // propagates.
                workKey = workKeyManager.readWorkFileBackup();
                if (workKey == null) {
                    throw e;
                }
                MAP.put(keyAlias, new WorkKey(workKey.getEncoded()));
                workKeyManager.storeKey(workKey);
                return workKey;
            }
        }

        if (workKeyManager.containsKey()) {
            workKey = workKeyManager.obtainKey();
            MAP.put(keyAlias, new WorkKey(workKey.getEncoded()));
        } else {
            workKey = workKeyManager.generateKey();
            workKeyManager.storeKey(workKey);
            MAP.put(keyAlias, new WorkKey(workKey.getEncoded()));
            DMLog.i(TAG, "Generate key for " + keyAlias);
        }
        return workKey;
    }
    
    private static SecretKey getRootKey() throws KeyUnavailableException {
        synchronized (LOCK) {
            // The check runs inside the lock, so concurrent first calls import the keystore key
            // only once; a null result is not cached, so the next call tries again.
            if (rootKey == null) {
                RootKeyManager rootKeyManager = new KeyStoreRootKeyManager();
                rootKey = rootKeyManager.getKey();
                if (rootKey == null) {
                    throw new KeyUnavailableException("rk is unavailable");
                }
            }
        }
        return rootKey;
    }

    /**
     * deleteWorkKey
     *
     * @param keyAlias String
     * @return boolean
     */
    public boolean deleteWorkKey(String keyAlias) {
        if (context == null || keyAlias == null) {
            DMLog.e(TAG, "Failed to delete key of " + keyAlias + ", error: illegal arguments.");
            return false;
        }
        // Removing the cache entry first means that even if the storage delete fails, the next
        // getWorkKey reads storage rather than memory.
        MAP.remove(keyAlias);
        DMLog.i(TAG, "deleteWorkKey " + keyAlias);
        WorkKeyManager workKeyManager = new WorkKeyManager(context, keyAlias, null, keyGenerator);
        return workKeyManager.deleteKey();
    }

    /**
     * Update db's WorkKey
     *
     * @param keyAlias work key alias
     * @param updater updater
     * @return boolean
     */
    public boolean updateWorkKey(String keyAlias, DatabaseKeyUpdater updater) {
        if (context == null || keyAlias == null || updater == null) {
            DMLog.e(TAG, "Failed to update key of " + keyAlias + ", error: illegal arguments.");
            return false;
        }

        WorkKeyManager workKeyManager = null;
        WorkKey oldKey = null;
        WorkKey newKey = null;
        try {
            // Steps run in order so that a false from the updater returns before storeKey, which
            // leaves the stored key and the cache unchanged.
            SecretKey rootKey = getRootKey();
            workKeyManager = new WorkKeyManager(context, keyAlias, rootKey, keyGenerator);

            // 1. get old key
            oldKey = workKeyManager.obtainKey();

            // 2. generate new key
            newKey = workKeyManager.generateKey();

            // 3. update db using old key and new key
            if (updater.update(oldKey, newKey)) {
                // 4. remove old key in cache and store new key
                workKeyManager.storeKey(newKey);
                // Dropping the cached old key makes the next getWorkKey load the newly stored key.
                MAP.remove(keyAlias);
                DMLog.i(TAG, "Key of " + keyAlias + " is updated.");
            } else {
                DMLog.e(TAG, "Failed to update key of " + keyAlias + "," + "error: can't update key to db.");
                return false;
            }
            return true;
        } catch (KeyUnavailableException | KeyCorruptException e) {
            DMLog.e(TAG, "Failed to update key of " + keyAlias + ", error: " + e.getMessage() + ".");
        } finally {
            // Runs on every exit, including the successful return, so an updater that keeps either
            // WorkKey finds it zeroed afterwards.
            if (newKey != null) {
                newKey.clear();
            }
            if (oldKey != null) {
                oldKey.clear();
            }
        }
        return false;
    }
}
