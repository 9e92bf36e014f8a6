package com.hihonor.kvdatabase;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Wraps one database file. All instances opened on the same canonical path share a single
 * KvConnectionPool, registered in sConnectionPools.
 */
public class TagKvDatabase<T>{
    private static final String TAG = "KVDB-TagKVDatabase";
    private static final Object LOCK = new Object();
    /**
     * Keyed by canonical path. open() and changeEncryptKey() touch it and the pools under LOCK.
     */
    private static Map<String, KvConnectionPool> sConnectionPools = new HashMap<>();

    private String mDbPath;
    private List<String> mTags;
    private Class<T> mClassType;
    private byte [] mEncryptKey;
    private KvConnectionPool mKvConnectionPool;
    private KvEncryptKeyConfiguration mKvEncryptKeyConfiguration;

    public interface ReadOperator<T>{
        Optional<T> operate(KvConnection kvConnection) throws KvException;
    }

    public interface WriteOperator {
        boolean operate(KvConnection kvConnection) throws KvException;
    }

    /**
     * Constructor
     *
     * @param path         the path of the database
     * @param classType    the supported key type
     * @param tags         the supported tags
     */
    public TagKvDatabase(String path, Class<T> classType, List<String> tags) {
        this.mDbPath = path;
        this.mClassType = classType;
        this.mTags = tags;
    }

    /**
     * Constructor
     *
     * @param path         the path of the database
     * @param classType    the supported key type
     * @param tags         the supported tags
     * @param encryptKey   the encrypted key
     */
    public TagKvDatabase(String path, Class<T> classType, List<String> tags, byte[] encryptKey) {
        this(path, classType, tags);
        this.mEncryptKey = encryptKey;
    }

    /**
     * Check if the construction parameters meet the requirements
     *
     * @param query      the object to be queried
     * @return           true - success to check
     */
    private boolean checkQuery(Query query) {
        if (query instanceof TagQuery) {
            TagQuery tagQuery = (TagQuery) query;
            Tag [] userQueryTagArray = tagQuery.getTagConditions();

            // With no declared tags, only a query with no tag conditions passes. With declared
            // tags, a null condition array is accepted as "no filter".
            if (mTags == null || mTags.size() == 0) {
                return userQueryTagArray == null || userQueryTagArray.length == 0;
            } else {
                if (userQueryTagArray == null) {
                    return true;
                }
            }

            // More conditions than declared tags is rejected before any name is checked. For
            // example, 3 conditions against 2 declared tags fails here.
            if (userQueryTagArray.length > mTags.size()) {
                Log.e(TAG, "checkQuery failed: TagConditions().length > mTags.size()");
                return false;
            }

            // For a TagQuery this call rebuilds a new array from its condition map, so the checked
            // array is equal to, not the same as, the one above.
            for (Tag tag : tagQuery.getTagConditions()) {
                if (tag.tagName.isEmpty()) {
                    Log.e(TAG, "checkQuery failed: tagName.isEmpty");
                    return false;
                }
                if (!mTags.contains(tag.tagName)) {
                    Log.e(TAG, "checkQuery failed: !mTags.contains(tag.tagName)");
                    return false;
                }
            }
        } else {
            // Only TagQuery is accepted; any other Query implementation always fails the check.
            return false;
        }
        return true;
    }

    /**
     * Check if the insert parameters meet the requirements
     *
     * @param tags       the object to be inserted
     * @return           true - success to check
     */
    private boolean checkTagKvData(TagKvData tags) {
        Tag [] paramsTagArray = tags.getTags();
        // Same rules as checkQuery: no declared tags means only tagless data passes, and a null
        // tag array is always accepted when tags are declared.
        if (mTags == null || mTags.size() == 0) {
            return paramsTagArray == null || paramsTagArray.length == 0;
        } else {
            if (paramsTagArray == null) {
                return true;
            }
        }

        if (paramsTagArray.length > mTags.size()) {
            Log.e(TAG, "checkTagKvData failed: tagValues.size() > mTags.size()");
            return false;
        }

        for (Tag tag : paramsTagArray) {
            if (tag.tagName.isEmpty()) {
                Log.e(TAG, "checkTagKvData failed: tagName.isEmpty");
                return false;
            }
            if (!mTags.contains(tag.tagName)) {
                Log.e(TAG, "checkTagKvData failed: !mTags.contains(tagName)");
                return false;
            }
        }
        return true;
    }

    /**
     * Method used to perform read operations.
     *
     * @param readOperator read operator
     * @throws KvException if an error occurs, it will be thrown directly as an exception.
     * @return             optional object which maybe contain the wanted data when success
     */
    private <T> Optional<T> executeReadOperation(ReadOperator<T> readOperator) throws KvException {
        // open() must have succeeded and close() not been called; otherwise
        // KvAbnormalStateException.
        if (mKvConnectionPool == null || mKvConnectionPool.isClosed()) {
            Log.e(TAG, "executeReadOperation: mKvConnectionPool is null or closed.");
            throw new KvAbnormalStateException();
        }

        KvConnection kvConnection = mKvConnectionPool.getReadOnlyConnection();
        // No connection is not an error. The public getters then return their fallback: null, 0,
        // an empty set or false.
        if (kvConnection == null) {
            Log.e(TAG, "executeReadOperation: KvConnection is null.");
            return Optional.empty();
        }

        // The connection must end up either returned to the pool or closed as broken, never both.
        // This flag records which.
        boolean isNeedComeBackReadOnly = true;
        Optional<T> result = Optional.empty();
        try {
            result = readOperator.operate(kvConnection);
        } catch (KvInconsistentKeyException | KvUnsupportedKeyTypeException | KvIllegalArgumentException e) {
            Log.e(TAG, "executeReadOperation, catch Exception:"+ e.getMessage());
            mKvConnectionPool.closeExceptionConnection(kvConnection, false);
            isNeedComeBackReadOnly = false;
            throw e;
        } catch (KvDatabaseDeleteException | KvDatabaseMalformedException e){
            Log.e(TAG, "executeReadOperation, catch Exception:"+ e.getMessage());
            mKvConnectionPool.closeExceptionConnection(kvConnection, false);
            isNeedComeBackReadOnly = false;
            mKvConnectionPool.closeConnectionInner();
            KvUtils.moveConnectionPool(sConnectionPools, mDbPath);
            throw e;
        } finally {
            // Also runs for exception types not caught above, so such connections go back to the
            // pool.
            if (isNeedComeBackReadOnly) {
                mKvConnectionPool.releaseReadOnlyConnection(kvConnection);
            }
        }
        return result;
    }

    /**
     * Method used to perform write operation.
     *
     * @param writeOperator write operator
     * @throws KvException if an error occurs, it will be thrown directly as an exception.
     * @return             result of writing operation
     */
    private boolean executeWriteOperation(WriteOperator writeOperator) throws KvException {
        if (mKvConnectionPool == null || mKvConnectionPool.isClosed()) {
            Log.e(TAG, "executeWriteOperation: mKvConnectionPool is null or closed.");
            throw new KvAbnormalStateException();
        }
        KvConnection kvConnection;
        try {
            kvConnection = mKvConnectionPool.getWriteConnection();
        } catch (KvNotADatabaseFileException e) {
            KvUtils.moveConnectionPool(sConnectionPools, mDbPath);
            Log.e(TAG, "executeWriteOperation: KvNotADatabaseFileException.");
            throw e;
        }

        if (kvConnection == null) {
            Log.e(TAG, "executeWriteOperation: kvConnection is null.");
            return false;
        }

        boolean isSuccess;
        boolean isNeedComeBackReadWrite = true;
        try {
            isSuccess = writeOperator.operate(kvConnection);
        } catch (KvFullException | KvInconsistentKeyException | KvUnsupportedKeyTypeException | KvIllegalArgumentException e) {
            Log.e(TAG, "executeWriteOperation, catch Exception:"+ e.getMessage());
            mKvConnectionPool.closeExceptionConnection(kvConnection, true);
            isNeedComeBackReadWrite = false;
            throw e;
        } catch (KvDatabaseDeleteException | KvDatabaseMalformedException e) {
            Log.e(TAG, "executeWriteOperation, catch Exception:"+ e.getMessage());
            mKvConnectionPool.closeExceptionConnection(kvConnection, true);
            isNeedComeBackReadWrite = false;
            mKvConnectionPool.closeConnectionInner();
            KvUtils.moveConnectionPool(sConnectionPools, mDbPath);
            throw e;
        } finally {
            if (isNeedComeBackReadWrite) {
                mKvConnectionPool.releaseWriteConnection(kvConnection);
            }
        }
        return isSuccess;
    }

    /**
     * Gets a read-only connection from the connection pool; may return null.
     *
     * @return KvConnection object that can read data from the target database
     */
    private KvConnection getKvConnection()
    {
        // May return null. A caller must hand the connection back through releaseKvConnection.
        return mKvConnectionPool.getReadOnlyConnection();
    }

    /**
     * Returns the connection pool of the target database.
     *
     * @return KVConnectionPool object that can manage kv connections for the target database
     */
    private KvConnectionPool getKvConnectionPool()
    {
        return mKvConnectionPool;
    }

    /**
     * Release a kv connection.
     *
     * @param kvConnection the kv connection that requires release
     * @param isNeedComeBack whether the released connection is returned to the pool
     */
    private void releaseKvConnection(KvConnection kvConnection, boolean isNeedComeBack)
    {
        // false closes the connection as broken instead of returning it to the pool.
        if (isNeedComeBack) {
            mKvConnectionPool.releaseReadOnlyConnection(kvConnection);
        } else {
            mKvConnectionPool.closeExceptionConnection(kvConnection, false);
        }
    }

    /**
     * Change the old encryption key to a new encryption key.
     *
     * @param  newEncryptKey set the currently required encryption key
     * @return true if change encrypt key is success, otherwise false.
     * @throws KvException  If the encryption key is null, a KvIllegalArgumentException will be thrown.
     */
    public boolean changeEncryptKey(byte[] newEncryptKey) throws KvException {
        if (newEncryptKey == null) {
            Log.e(TAG, "Empty new encrypt key");
            throw new KvIllegalArgumentException();
        }
        // Rekeying is only allowed on a database that was opened with a key.
        if (mKvEncryptKeyConfiguration.getEncryptKey() == null) {
            Log.e(TAG, "Change encrypt key on a unencrypted database");
            throw new KvAbnormalStateException();
        }
        synchronized (LOCK) {
            if (mKvConnectionPool == null || mKvConnectionPool.isClosed()) {
                Log.e(TAG, "changeEncryptKey: mKvConnectionPool is null or closed.");
                throw new KvAbnormalStateException();
            }
            // The pool gets the new key before the rekey write. On success its existing
            // connections, opened with the old key, are closed.
            mEncryptKey = newEncryptKey;
            mKvConnectionPool.updateEncryptKey(mEncryptKey);
            boolean result = executeWriteOperation(kvConnection -> kvConnection.changeEncryptKey(mEncryptKey));
            if (result) {
                mKvConnectionPool.closeConnectionInner();
                Log.e(TAG, "changeEncryptKey: mKvConnectionPool closeConnectionInner.");
            }
            return result;
        }
    }

    /**
     * Close the database connection.
     */
    public void close() {
        // Safe to call before open(). The pool is shared, so this closes it for every instance on
        // the same path.
        if (mKvConnectionPool != null) {
            mKvConnectionPool.close();
        }
    }

    /**
     * Get tag kv data by query from the database.
     *
     * @param  query The query to retrieve the data to be queried
     * @return the returned data entry, return null if queries fail.
     * @throws KvException Special exceptions, other exceptions will thrown directly as exceptions
     */
    public Map<T, TagKvData> getByTag(Query query) throws KvException {
        // An invalid query yields null without throwing, the same as a query with no result.
        if (!checkQuery(query)) {
            return null;
        }
        return (Map<T, TagKvData>) executeReadOperation(kvConnection -> Optional.ofNullable(kvConnection.getByTag(query))).orElse(null);
    }

    /**
     * Get the number of records in the database.
     *
     * @return the number of keys
     * @throws KvIllegalArgumentException parameter error
     */
    public int getKeyNum() throws KvException {
        // 0 when no read connection is available.
        return (int) executeReadOperation(kvConnection -> Optional.of(kvConnection.getKeyNum())).orElse(0);
    }

    /**
     * Get all keys.
     *
     *  @return  class T keys object
     *  @throws KvIllegalArgumentException parameter error
     */
    public Set<T> getKeys() throws KvException {
        // Never null: no connection or a null result gives an empty set.
        return (Set<T>) executeReadOperation(kvConnection -> Optional.ofNullable(
                        kvConnection.getKeys()))
                .orElse(Collections.emptySet());
    }


    /**
     * Get the tag kv data corresponding to the key.
     *
     * @param  key the key to get item
     * @return  The found data, return null if not found.
     * @throws KvException Special exceptions, other exceptions will thrown directly as exceptions
     */
    public TagKvData getTagKvData(T key) throws KvException{
        return (TagKvData) executeReadOperation(kvConnection -> Optional.ofNullable(
                        kvConnection.getTagKvData(key)))
                .orElse(null);

    }

    /**
     * Check whether the key exists.
     *
     * @param key  check if exist kay
     * @return  true if the key exists in the database, otherwise false.
     * @throws KvIllegalArgumentException parameter error
     */
    public boolean hasKey(T key) throws KvException{
        // false when no read connection is available.
        return (boolean) executeReadOperation(kvConnection -> Optional.of(kvConnection.hasKey(key))).orElse(false);
    }

    /**
     * Open the database.
     * @throws KvIllegalArgumentException no mDbPath exists, or mDbPath has a hidden danger
     */
    public void open() throws KvException {
        if (TextUtils.isEmpty(mDbPath)) {
            Log.e(TAG, "Illegal argument: path of database is null or empty.");
            throw new KvIllegalArgumentException();
        }

        String classTypeName = mClassType.getName();
        // Only String and Long keys are supported.
        if (!classTypeName.equals(String.class.getName()) && !classTypeName.equals(Long.class.getName())) {
            throw new KvUnsupportedKeyTypeException();
        }

        String realDbPath;
        try {
            // Canonicalising makes different spellings of one file map to the same pool entry.
            realDbPath = new File(mDbPath).getCanonicalPath();
            if (!KvUtils.isSafePath(realDbPath)) {
                Log.e(TAG, "Illegal argument: path of database is unsafe.");
                throw new KvIllegalArgumentException();
            }
        } catch (IOException e) {
            Log.e(TAG, "unable to resolve canonical path." + e.getMessage());
            throw new KvIllegalArgumentException();
        }

        synchronized (LOCK) {
            // Lookup and insert happen under one lock, so two threads cannot create two pools for
            // the same file.
            mKvConnectionPool = sConnectionPools.get(realDbPath);
            if (mKvConnectionPool == null)
            {
                // The key configuration, tags and path of the first instance to open a file define
                // the pool. Later instances only reuse it.
                mKvEncryptKeyConfiguration = new KvEncryptKeyConfiguration(mEncryptKey);
                mKvConnectionPool = new KvConnectionPool<>(mDbPath, mClassType, mTags, mKvEncryptKeyConfiguration);
                sConnectionPools.put(realDbPath, mKvConnectionPool);
            }

            // A second instance must use the same key type as the existing pool.
            if (!mKvConnectionPool.getClassType().getName().equals(classTypeName))
            {
                throw new KvInconsistentKeyException();
            }

            if (mKvConnectionPool == null) {
                Log.e(TAG, "KvConnectionPool open failed.");
                throw new KvIllegalArgumentException();
            }
            // An encrypted pool requires a byte-for-byte equal key. If the pool's key is null, the
            // caller's key is not checked.
            if (mKvConnectionPool.getEncryptKey() != null && !Arrays.equals(mKvConnectionPool.getEncryptKey(), mEncryptKey)) {
                Log.e(TAG, "The encrypted key is wrong");
                throw new KvEncryptedKeyErrorException();
            }
            mKvConnectionPool.open();
        }
    }

    /**
     * Add a tag kv data.
     *
     * @param key    New key used to add items to the database. The type of key must be the supported key type of the database.
     * @param value  New values used to add items to the database
     * @throws KvException Special exceptions, other exceptions will thrown directly as exceptions
     */
    public void put(T key, TagKvData value) throws KvException {
        // Data with invalid tags is dropped silently: no write and no exception.
        if (!checkTagKvData(value)) {
            return;
        }
        // A false result, including when no write connection is available, becomes a KvException.
        if (!executeWriteOperation(kvConnection -> kvConnection.put(key, value))) {
            throw new KvException("Insert operation failed, please check.");
        }
    }

    /**
     * Delete a record.
     *
     * @param key  key of the delete item.
     * @throws KvException Special exceptions, other exceptions will thrown directly as exceptions
     */
    public void remove(T key) throws KvException {
        if (!executeWriteOperation(kvConnection -> kvConnection.remove(key))) {
            throw new KvException("The delete operation failed, please check");
        }
    }
}
