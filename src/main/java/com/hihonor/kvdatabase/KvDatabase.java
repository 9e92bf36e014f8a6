/*
 * Gives typed key-value access, with String or Long keys, over a connection pool that is shared by
 * every instance opened on the same canonical path. open() checks the path and key type. Under a
 * global lock it then reuses or creates a pool in a static map, checks that the pool's key type
 * and encryption key match, and opens the pool. Every read or write passes a lambda to
 * executeReadOperation or executeWriteOperation, which borrow a connection, run the lambda and
 * return or discard the connection. If a deleted or malformed database is reported, the pool is
 * also closed and removed from the map, so the next open() builds a fresh one. open() must succeed
 * before any read, write or key change, or KvAbnormalStateException is thrown.
 */
package com.hihonor.kvdatabase;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * The {@code kvdatabase} is used for store and retrieve a simple single data type.
 */
public class KvDatabase<T> {
    private static final String TAG = "KVDB-KVDatabase";

    /**
     * Process-wide lock guarding pool lookup and creation in sConnectionPools and the encryption
     * key change.
     */
    private static final Object LOCK = new Object();

    /**
     * Keyed by canonical path; entries are removed through KvUtils.moveConnectionPool after
     * delete, malformed or not-a-database errors.
     */
    private static Map<String, KvConnectionPool> sConnectionPools = new HashMap<>();

    private String mDbPath;

    private Class<T> mClassType;

    /**
     * Compared with the pool's key in open() and replaced by changeEncryptKey.
     */
    private byte[] mEncryptKey;

    /**
     * Stays null until open() runs, which makes every read and write throw
     * KvAbnormalStateException.
     */
    private KvConnectionPool mKvConnectionPool;

    /**
     * Assigned only when this instance's open() creates the pool; a reused pool leaves it
     * untouched.
     */
    private KvEncryptKeyConfiguration mKvEncryptKeyConfiguration;

    /**
     * Without a key, mEncryptKey stays null, so open() fails with KvEncryptedKeyErrorException if
     * the shared pool already carries a key.
     */
    public KvDatabase(String dbPath, Class<T> type) {
        mDbPath = dbPath;
        mClassType = type;
    }

    /**
     * The array reference is stored as given.
     */
    public KvDatabase(String dbPath, Class<T> type, byte[] encryptKey) {
        this(dbPath, type);
        mEncryptKey = encryptKey;
    }

    /**
     * ReadOperator readOperator interface definition.
     */
    public interface ReadOperator<T> {
        /**
         * Read operation interface definition.
         *
         * @return operate result.
         */
        Optional<T> operate(KvConnection kvConnection) throws KvException;
    }

    /**
     * WriteOperator writeOperator interface definition.
     */
    public interface WriteOperator {
        /**
         * Write operation interface definition.
         *
         * @return operate result.
         */
        boolean operate(KvConnection kvConnection) throws KvException;
    }

    /**
     * Borrows a read-only connection and returns empty if the pool hands back none. Argument and
     * key-type errors discard only that connection. Deleted or malformed errors also close the
     * pool's connections and unregister the pool. Every caught exception is rethrown.
     */
    private <T> Optional<T> executeReadOperation(ReadOperator<T> readOperator) throws KvException {
        if (null == mKvConnectionPool || mKvConnectionPool.isClosed()) {
            Log.e(TAG, "executeReadOperation: mKvConnectionPool is null or closed.");
            throw new KvAbnormalStateException();
        }
        KvConnection kvConnection = mKvConnectionPool.getReadOnlyConnection();
        if (kvConnection == null) {
            Log.e(TAG, "executeReadOperation: kvConnection is null.");
            return Optional.empty();
        }
        Optional<T> optional = Optional.empty();
        // Set before the connection is closed, so the finally block does not also hand the
        // discarded connection back to the pool.
        boolean shouldCloseExceptionConnection = false;
        try {
            /**
             * Execute the read operation.
             */
            optional = readOperator.operate(kvConnection);
        } catch (KvUnsupportedKeyTypeException | KvIllegalArgumentException
                | KvInconsistentKeyException exception) {
            Log.e(TAG, "executeReadOperation, catch Exception:" + exception.getMessage());
            shouldCloseExceptionConnection = true;
            mKvConnectionPool.closeExceptionConnection(kvConnection, false);
            throw exception;
        } catch (KvDatabaseDeleteException | KvDatabaseMalformedException exception) {
            Log.e(TAG, "executeReadOperation, catch Exception:" + exception.getMessage());
            shouldCloseExceptionConnection = true;
            mKvConnectionPool.closeExceptionConnection(kvConnection, false);
            // Closing the pool and removing it from the map makes the next open() on this path
            // create a new pool instead of reusing the broken one.
            mKvConnectionPool.closeConnectionInner();
            KvUtils.moveConnectionPool(sConnectionPools, mDbPath);
            throw exception;
        } finally {
            // Also reached for exceptions not caught above; those propagate, and the connection
            // goes back to the pool.
            if (!shouldCloseExceptionConnection) {
                mKvConnectionPool.releaseReadOnlyConnection(kvConnection);
            }
        }
        return optional;
    }

    /**
     * Mirrors executeReadOperation with a write connection. Here KvFullException also discards the
     * connection. Returns false when no connection is available, and callers turn that into an
     * exception.
     */
    private boolean executeWriteOperation(WriteOperator writeOperator) throws KvException {
        if (null == mKvConnectionPool || mKvConnectionPool.isClosed()) {
            Log.e(TAG, "executeWriteOperation: mKvConnectionPool is null or closed.");
            throw new KvAbnormalStateException();
        }
        KvConnection kvConnection = null;
        try {
            kvConnection = mKvConnectionPool.getWriteConnection();
        } catch (KvNotADatabaseFileException ex) {
            KvUtils.moveConnectionPool(sConnectionPools, mDbPath);
            Log.e(TAG, "executeWriteOperation: KvNotADatabaseFileException.");
            throw ex;
        }
        if (kvConnection == null) {
            Log.e(TAG, "executeWriteOperation: kvConnection is null.");
            return false;
        }
        boolean result = false;
        boolean shouldCloseExceptionConnection = false;
        try {
            /**
             * Execute the write operation.
             */
            result = writeOperator.operate(kvConnection);
        } catch (KvFullException | KvUnsupportedKeyTypeException |
                KvIllegalArgumentException | KvInconsistentKeyException exception) {
            Log.e(TAG, "executeWriteOperation, catch Exception:" + exception.getMessage());
            shouldCloseExceptionConnection = true;
            mKvConnectionPool.closeExceptionConnection(kvConnection, true);
            throw exception;
        } catch (KvDatabaseDeleteException | KvDatabaseMalformedException exception) {
            Log.e(TAG, "executeWriteOperation, catch Exception:" + exception.getMessage());
            shouldCloseExceptionConnection = true;
            mKvConnectionPool.closeExceptionConnection(kvConnection, true);
            mKvConnectionPool.closeConnectionInner();
            KvUtils.moveConnectionPool(sConnectionPools, mDbPath);
            throw exception;
        } finally {
            if (!shouldCloseExceptionConnection) {
                mKvConnectionPool.releaseWriteConnection(kvConnection);
            }
        }
        return result;
    }

    /**
     * changeEncryptKey.
     *
     * @return boolean
     */
    public boolean changeEncryptKey(byte[] newEncryptKey) throws KvException {
        // A null key is rejected before the lock. The database must have been opened with a key,
        // checked through the configuration that open() creates.
        if (newEncryptKey == null) {
            Log.e(TAG, "Empty new encrypt key");
            throw new KvIllegalArgumentException();
        }
        if (mKvEncryptKeyConfiguration.getEncryptKey() == null) {
            Log.e(TAG, "Change encrypt key on a unencrypted database");
            throw new KvAbnormalStateException();
        }
        boolean result;
        synchronized (LOCK) {
            if (null == mKvConnectionPool || mKvConnectionPool.isClosed()) {
                Log.e(TAG, "changeEncryptKey: mKvConnectionPool is null or closed.");
                throw new KvAbnormalStateException();
            }
            // The local key and the pool's key are updated before the rewrite runs, so they keep
            // the new key even if the write returns false or throws.
            mEncryptKey = newEncryptKey;
            mKvConnectionPool.updateEncryptKey(newEncryptKey);
            result = executeWriteOperation((kvConnection -> kvConnection.changeEncryptKey(mEncryptKey)));
            // On success, the pool's open connections are closed so that later connections are
            // made with the new key.
            if (result) {
                mKvConnectionPool.closeConnectionInner();
                Log.e(TAG, "changeEncryptKey: mKvConnectionPool closeConnectionInner.");
            }
        }
        return result;
    }

    /**
     * close db and release resources.
     */
    public void close() {
        // Closes the pool that every instance on this path shares; the pool stays registered in
        // sConnectionPools. Does nothing if open() never ran.
        if (mKvConnectionPool != null){
            mKvConnectionPool.close();
        }
    }

    /**
     * Get the Value by the key.
     *
     * @param key Key of data type Long/String.
     * @return Value of the key.
     */
    public KvData get(T key) throws KvException {
        // Returns null both when the key is absent and when no read connection is available.
        Optional<KvData> result = executeReadOperation(kvConnection -> {
            return Optional.ofNullable(kvConnection.get(key));

        });
        return result.orElse(null);
    }

    /**
     * Get the number of records in the database.
     *
     * @return the number of records in the database.
     */
    public int getKeyNum() throws KvException {
        // Returns 0 when no read connection is available.
        Optional<Integer> result = executeReadOperation(kvConnection -> Optional.of(kvConnection.getKeyNum()));
        return result.orElse(0);
    }

    /**
     * Get keys, but does not recommend this interface as this interface has low performance.
     *
     * @return the set of keys.
     */
    public Set<T> getKeys() throws KvException {
        // Returns an empty set when no connection is available or the connection returns null.
        Optional<Set<T>> result = executeReadOperation(kvConnection -> Optional.ofNullable(kvConnection.getKeys()));
        return result.orElse(Collections.emptySet());
    }

    /**
     * contains key or not.
     *
     * @param key key for data
     * @return true if key exist
     */
    public boolean hasKey(T key) throws KvException {
        // Returns false when no read connection is available.
        Optional<Boolean> result = executeReadOperation(kvConnection -> Optional.of(kvConnection.hasKey(key)));
        return result.orElse(false);
    }

    /**
     * Opening the database.
     */
    public void open() throws KvException {
        if (TextUtils.isEmpty(mDbPath)) {
            Log.e(TAG, "Illegal argument: path of database is null or empty.");
            throw new KvIllegalArgumentException();
        }
        String keyClassName = mClassType.getName();
        // Only String and Long keys pass; for example, Integer.class throws
        // KvUnsupportedKeyTypeException before the path is resolved.
        if (!keyClassName.equals(String.class.getName()) &&
                !keyClassName.equals(Long.class.getName())) {
            throw new KvUnsupportedKeyTypeException();
        }
        String canonicalPath;
        try {
            // The canonical form resolves segments such as ".." so that, for example,
            // "/data/x/../a" and "/data/a" share one pool. isSafePath then requires an absolute
            // path made only of word characters, dashes and optional leading dots.
            canonicalPath = new File(mDbPath).getCanonicalPath();
            if (KvUtils.isSafePath(canonicalPath) == false) {
                Log.e(TAG, "Illegal argument: path of database is unsafe.");
                throw new KvIllegalArgumentException();
            }
        } catch (IOException ex) {
            Log.e(TAG, "unable to resolve canonical path." + ex.getMessage());
            throw new KvIllegalArgumentException();
        }
        synchronized (LOCK) {
            mKvConnectionPool = sConnectionPools.get(canonicalPath);
            if (mKvConnectionPool == null) {
                mKvEncryptKeyConfiguration = new KvEncryptKeyConfiguration(mEncryptKey);
                // The pool receives the path as given, while the map key is the canonical form.
                mKvConnectionPool = new KvConnectionPool(mDbPath, mClassType, mKvEncryptKeyConfiguration);
                sConnectionPools.put(canonicalPath, mKvConnectionPool);
            }
            // A pool first opened with String keys rejects a later Long-keyed instance on the same
            // path.
            if (!mKvConnectionPool.getClassType().getName().equals(keyClassName)) {
                throw new KvInconsistentKeyException();
            }
            if (mKvConnectionPool == null) {
                Log.e(TAG, "KvConnectionPool open failed.");
                throw new KvIllegalArgumentException();
            }
            // A keyed pool requires a byte-for-byte equal key; a pool with a null key accepts any
            // caller key.
            if (mKvConnectionPool.getEncryptKey() != null && !Arrays.equals(mKvConnectionPool.getEncryptKey(), mEncryptKey)) {
                Log.e(TAG, "The encrypted key is wrong");
                throw new KvEncryptedKeyErrorException();
            }
            // Runs on every open(), including for reused pools.
            mKvConnectionPool.open();
        }
    }

    /**
     * Put a key-value record into the database. If the match entry exists, its value overwrite old one.
     *
     * @param key   Key of the record.
     * @param value Value of the record.
     */
    public void put(T key, KvData value) throws KvException {
        // A false write result, including when no write connection was available, becomes a
        // generic KvException.
        if (!executeWriteOperation(kvConnection -> kvConnection.put(key, value))) {
            throw new KvException("Insert operation failed, please check.");
        }
    }

    /**
     * Executing SQL statements is currently not supported.
     */
    public void rawSQL(String sql) {
    }

    /**
     * remove a entry from the database
     *
     * @param key key of the entry
     */
    public void remove(T key) throws KvException {
        // Same failure rule as put.
        if (!executeWriteOperation(kvConnection -> {
            return kvConnection.remove(key);
        })) {
            throw new KvException("The delete operation failed, please check");
        }
    }

    private KvConnection getKvConnection() {
        return mKvConnectionPool.getReadOnlyConnection();
    }

    private KvConnectionPool getKvConnectionPool() {
        return mKvConnectionPool;
    }

    /**
     * true returns the connection to the read-only pool; false discards it through
     * closeExceptionConnection.
     */
    private void releaseKvConnection(KvConnection kvConnection, boolean releaseConnection) {
        if (releaseConnection) {
            mKvConnectionPool.releaseReadOnlyConnection(kvConnection);
        } else {
            mKvConnectionPool.closeExceptionConnection(kvConnection, false);
        }
    }
}
