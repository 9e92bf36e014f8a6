/*
 * Wraps one native key-value database handle and turns its numeric return codes into booleans,
 * empty results or exceptions. open() records the tag names, opens the file with a String-or-Long
 * key flag taken from the class type, applies the encryption key, then prepares the tables, so
 * every later call depends on mHandle set there. Most data operations first ask the native side
 * whether the file was deleted. They then send String keys to the "General" native functions and
 * Long keys to the others. Single values are read through a blob handle in four steps: open, size,
 * read, close. Multi-row reads step a prepared statement and finalize it in a finally block. The
 * sentinel -1 usually leads to deleting the database files.
 */
package com.hihonor.kvdatabase;

import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * T is the key type. Only String and Long keys ever reach a native call, because
 * isKeyTypeConsistency rejects every other key before dispatch.
 */
public class KvConnection<T> {
    private static final String TAG = "KVDB-Connection";
    /**
     * Sentinel the native side returns in place of a handle, statement, count or result code. Most
     * paths that see it delete the database files through KvUtils.deleteDbFiles.
     */
    private static final int DATABASE_MALFORMED = -1;
    private static final int SUCCESS = 0;
    private static final int SQLITE_FULL = 13;
    /**
     * Compared only against the result of nativeIsFileDeleted, so it does not clash with the other
     * codes that share the value 1.
     */
    private static final int FILE_DELETED = 1;
    private static final int SQLITE_NOT_A_DATABASE = 26;
    /**
     * Zero means not opened. It is assigned only in open() and passed to almost every native call,
     * so open() must succeed before the other methods can do useful work.
     */
    private long mHandle = 0;
    /**
     * Defaults to true. It is passed to nativeOpen and to table preparation, and isAllowedToPut
     * refuses every write while it is set.
     */
    private boolean mIsReadOnly = true;
    private String mPath = "";
    private String mDbName = "";
    private Class<T> mClassType; // keyType
    private KvEncryptKeyConfiguration mKvEncryptKeyConfiguration;
    /**
     * Maps each tag name to its position in the list given to open(). That position is used as the
     * array index in prepareTablesAndStatements and, plus 2, as the result column in
     * getDatasByTag.
     */
    private Map<String, Integer> mTags = new HashMap<String, Integer>();

    /**
     * Step codes returned by nativeStep. CONTINUE means a row is ready to read, DONE ends the loop
     * with the collected result, and any other value ends it with an empty result.
     */
    private static final int STEP_CONTINUE = 0;
    private static final int STEP_DONE = 1;
    private static final int STEP_ERROR = 2;

    static {
        // Runs once when the class is initialized. Every native method below needs this library to
        // be loaded first.
        System.loadLibrary("kvdb");
    }

    public KvConnection(String path, String dbName, boolean readOnly, Class<T> classType) {
        this.mIsReadOnly = readOnly;
        this.mPath = path;
        this.mDbName = dbName;
        this.mClassType = classType;
    }

    /**
     * The configuration supplies the key that open() applies through setEncryptKey, and
     * changeEncryptKey writes the new key back into it after a successful rekey.
     */
    public KvConnection(String path, String dbName, boolean readOnly, Class<T> classType,
                        KvEncryptKeyConfiguration kvEncryptKeyConfiguration) {
        this(path, dbName, readOnly, classType);
        this.mKvEncryptKeyConfiguration = kvEncryptKeyConfiguration;
    }

    /**
     * open() calls this before reaching native code, so an empty path or name makes open() return
     * false without creating a handle.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(mPath) || TextUtils.isEmpty(mDbName)) {
            return false;
        }
        return true;
    }

    /**
     * Failures here are only logged, never thrown. open() therefore still goes on to prepare the
     * tables and returns true even when keying did not succeed.
     */
    private void setEncryptKey() {
        if (mHandle == 0) {
            Log.e(TAG, "mHandle is zero.");
            return;
        }

        if (mKvEncryptKeyConfiguration.getEncryptKey() == null) {
            Log.e(TAG, "setEncryptKey:encryptKey in configuration is null.");
            return;
        }
        // Arrays.copyOf makes a new array, so the wipe in the finally block clears only this copy
        // and leaves the configuration's own key intact.
        byte[] encryptKey = Arrays.copyOf(mKvEncryptKeyConfiguration.getEncryptKey(),
                mKvEncryptKeyConfiguration.getEncryptKey().length);
        if ((encryptKey == null) || (encryptKey.length == 0)) {
            Log.e(TAG, "setEncryptKey:encryptKey is null.");
            return;
        }
        try {
            Log.e(TAG, "setEncryptKey:  size =" + encryptKey.length);
            if (!nativeKey(mHandle, encryptKey)) {
                Log.e(TAG, "call nativeKey is failed.");
            }
        } catch (RuntimeException runtimeException) {
            Log.e(TAG, "Failed to call nativeKey.");
        } finally {
            // Wipe the key copy from memory
            for (int index = 0; index < encryptKey.length; index++) {
                encryptKey[index] = 0;
            }
        }
    }

    // Prepare kvdb tables
    private void prepareTablesAndStatements() throws KvNotADatabaseFileException {
        if (mHandle == 0) {
            Log.e(TAG, "mHandle is zero.");
            return;
        }

        int nativeDbRet;
        try {
            if (mTags != null && mTags.size() > 0) {
                // The array is filled by index rather than in HashMap iteration order, so the tag
                // order of open() survives. For example, the list ["color","size"] gives
                // {color=0,size=1} and then the array ["color","size"].
                String[] tags = new String[mTags.size()];
                Iterator<Map.Entry<String, Integer>> iterator = mTags.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = iterator.next();
                    tags[entry.getValue()] = entry.getKey();
                }
                nativeDbRet = nativePrepareDatabaseWithTags(mHandle, mIsReadOnly, tags);
            } else {
                nativeDbRet = nativePrepareDatabase(mHandle, mIsReadOnly);
            }
            if (nativeDbRet == SQLITE_NOT_A_DATABASE) {
                throw new KvNotADatabaseFileException();
            }
        } catch (RuntimeException runtimeException) {
            Log.e(TAG, "Failed to call nativePrepareDatabaseWithTags");
        }
    }

    // Change the encrypt key
    public boolean changeEncryptKey(byte[] newEncryptKey) {
        Log.e(TAG, "changeEncryptKey enter:");
        if (mHandle == 0) {
            Log.e(TAG, "mHandle is zero.");
            return false;
        }
        boolean returnValue = false;
        if ((newEncryptKey == null) || (newEncryptKey.length == 0)) {
            Log.e(TAG, "changeEncryptKey:newEncryptKey is null.");
            return returnValue;
        }
        try {
            returnValue = nativeRekey(mHandle, newEncryptKey);
        } catch (RuntimeException runtimeException) {
            Log.e(TAG, "changeEncryptKey:" + runtimeException.getMessage());
            return false;
        }
        if (returnValue) {
            mKvEncryptKeyConfiguration.updateEncryptKey(newEncryptKey);
            Log.e(TAG, "update encrypt key!");
        }
        return returnValue;
    }

    // Open the database and prepare its tables
    public boolean open(List<String> tags) throws KvNotADatabaseFileException, KvDatabaseMalformedException {
        // Tags are recorded before the validity check, so they stay in mTags even when open()
        // returns false. A second call adds to the existing entries.
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                mTags.put(tags.get(i), i);
            }
        }
        if (!isValid()) {
            return false;
        }
        int keyType = KvUtils.checkKeyType(mClassType);
        // Key type code 1 (String) opens with the last flag true and code 2 (Long) with false. Any
        // other code fails before any native call.
        if (keyType == 1) {
            mHandle = nativeOpen(mPath, mDbName, mIsReadOnly, true);
        } else if (keyType == 2) {
            mHandle = nativeOpen(mPath, mDbName, mIsReadOnly, false);
        } else {
            Log.e(TAG, "open:unsupport key type " + keyType);
            return false;
        }
        if (mHandle == 0) {
            Log.e(TAG, "The mHandle is zero when call native open,please check.");
            return false;
        } else if (mHandle == DATABASE_MALFORMED) {
            Log.e(TAG, "The mHandle is DATABASE_MALFORMED when call native open,please check.");
            KvUtils.deleteDbFiles(mPath, mDbName);
            return false;
        }
        setEncryptKey();
        prepareTablesAndStatements();
        return true;
    }

    // Close the database
    public boolean close() {
        try {
            checkIsFileDeleted();
        } catch (KvDatabaseDeleteException e) {
            Log.e(TAG, "Database file has been deleted when close kvdb.");
            return false;
        }
        return nativeClose(mHandle) == SUCCESS;
    }

    /**
     * Never returns null: a missing key, a malformed handle, a non-positive size and a failed read
     * all yield an empty array. The caller still owns the blob handle and must close it.
     */
    private byte[] getInternal(long blobHandle) throws KvDatabaseDeleteException, KvDatabaseMalformedException {
        if (blobHandle == 0) {
            Log.e(TAG, "The blobHandle is zero,please check if the key exists.");
            return new byte[0];
        }
        if (blobHandle == DATABASE_MALFORMED) {
            Log.e(TAG, "The blobHandle is DATABASE_MALFORMED,please check database file.");
            KvUtils.deleteDbFiles(mPath, mDbName);
            return new byte[0];
        }
        int blobSize = nativeBlobBytes(blobHandle);
        // A stored value of zero length also lands here, so an empty value and a failed read both
        // look like an empty array to the caller.
        if (blobSize <= 0) {
            Log.e(TAG, "blob size : " + blobSize + ",please check native method.");
            return new byte[0];
        }
        byte[] blobBytes = new byte[blobSize];
        int returnCode = nativeBlobRead(blobHandle, blobBytes, blobSize);
        if (returnCode == SUCCESS) {
            return blobBytes;
        }
        // The files are deleted, but control still falls through to the empty-array return below
        // rather than throwing.
        if (returnCode == DATABASE_MALFORMED) {
            Log.e(TAG, "The returnCode is DATABASE_MALFORMED,please check database file.");
            KvUtils.deleteDbFiles(mPath, mDbName);
        }
        Log.e(TAG, "The returnCode is " + returnCode + ",please check.");
        return new byte[0];
    }

    /**
     * Checks the key, checks that the file still exists, opens a blob by key type and decodes its
     * bytes with KvData.fromBytes. A missing key reaches fromBytes as an empty array rather than
     * as an exception.
     */
    public KvData get(T key) throws KvDatabaseDeleteException, KvIllegalArgumentException,
            KvInconsistentKeyException, KvUnsupportedKeyTypeException, KvDatabaseMalformedException {
        if (key == null) {
            Log.e(TAG, "get:key is null ");
            throw new KvIllegalArgumentException();
        } else if (!isKeyTypeConsistency(key)) {
            throw new KvInconsistentKeyException();
        }

        checkIsFileDeleted();

        long blobHandle = 0;
        try {
            int priKeyType = KvUtils.checkKeyType(mClassType);
            if ((priKeyType == 1) && key instanceof String) {
                blobHandle = nativeGeneralBlobOpen(mHandle, (String) key);
            } else if ((priKeyType == 2) && key instanceof Long) {
                blobHandle = nativeBlobOpen(mHandle, (long) key);
            } else {
                Log.e(TAG, "get:unsupport key type " + priKeyType);
                throw new KvUnsupportedKeyTypeException();
            }
            byte[] blobBytes = getInternal(blobHandle);
            return KvData.fromBytes(blobBytes);
        } finally {
            if (blobHandle != 0 && blobHandle != DATABASE_MALFORMED) {
                nativeBlobClose(blobHandle);
            }
            if (blobHandle == DATABASE_MALFORMED) {
                throw new KvDatabaseMalformedException();
            }
        }
    }

    /**
     * Runs the native tag query and builds one TagKvData per row. Each row is read as a String
     * key, a value blob from column 1, and then one string column per recorded tag.
     */
    public Map<T, TagKvData> getDatasByTag(Tag[] tconds) throws KvDatabaseDeleteException, KvDatabaseMalformedException {
        checkIsFileDeleted();
        long stmt = 0;
        try {
            Map<T, TagKvData> map = new HashMap<T, TagKvData>();
            stmt = nativePrepareGetDatasByTag(mHandle, tconds);
            if (stmt == 0) {
                Log.e(TAG, "stmt is zero,please check native method.");
                return Collections.<T, TagKvData>emptyMap();
            } else if (stmt == DATABASE_MALFORMED) {
                Log.e(TAG, "stmt is DATABASE_MALFORMED,please check native method.");
                KvUtils.deleteDbFiles(mPath, mDbName);
                return Collections.<T, TagKvData>emptyMap();
            }
            // Rows are read only while nativeStep reports CONTINUE. Any DONE or error code leaves
            // the loop through the return paths below.
            while (true) {
                int ret = nativeStep(stmt);
                // A malformed step deletes the files. Only DONE returns the rows collected so far;
                // every other code discards them and returns an empty map.
                if (ret != STEP_CONTINUE) {
                    if (ret == DATABASE_MALFORMED) {
                        KvUtils.deleteDbFiles(mPath, mDbName);
                    }
                    if (ret == STEP_DONE) {
                        return map;
                    }
                    return Collections.<T, TagKvData>emptyMap();
                }
                int priKeyType = KvUtils.checkKeyType(mClassType);
                if (priKeyType == 1) {
                    String key = nativeGetString(stmt);
                    byte[] valblob = nativeGetByteArrayBLOB(stmt, 1);
                    // A row without a value blob ends the whole call with null, not with an empty
                    // map.
                    if (valblob == null) {
                        return null;
                    }
                    TagKvData tagkvdata = TagKvData.fromBytes(valblob);
                    List<String> valtags = new ArrayList<String>();
                    Iterator<Map.Entry<String, Integer>> iterator = mTags.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = iterator.next();
                        // Tag columns follow the key and value columns. For example, a tag stored
                        // at index 0 is read from column 2 and a tag at index 1 from column 3.
                        int col = entry.getValue() + 2;
                        String valtag = nativeGetStringByCol(stmt, col);
                        tagkvdata.addTag(entry.getKey(), valtag);
                    }
                    if (key != null) {
                        map.put((T) key, tagkvdata);
                    } else {
                        Log.e(TAG, "getKeys:call nativeGetString get null string.");
                    }
                } else if (priKeyType == 2) {
                    // Rows with Long keys are skipped
                } else {
                    Log.e(TAG, "getKeys:unsupport key type = " + priKeyType);
                    return Collections.<T, TagKvData>emptyMap();
                }
            }
        } finally {
            // Only a real statement handle is finalized. The values 0 and -1 never came from a
            // successful prepare.
            if (stmt != 0 && stmt != DATABASE_MALFORMED) {
                nativeFinalize(stmt);
            }
        }
    }

    /**
     * A malformed count becomes 0 after the database files are deleted, so callers cannot tell it
     * apart from an empty database.
     */
    public int getKeyNum() throws KvDatabaseDeleteException, KvDatabaseMalformedException {
        checkIsFileDeleted();
        int keyNum = nativeGetKeyNum(mHandle);
        if (keyNum == DATABASE_MALFORMED) {
            Log.e(TAG, "database is malformed.");
            keyNum = 0;
            KvUtils.deleteDbFiles(mPath, mDbName);
        }
        return keyNum;
    }

    /**
     * String keys come from nativeGetString and Long keys from nativeGetLong boxed with
     * Long.valueOf. Null strings are skipped with a log entry.
     */
    public Set<T> getKeys() throws KvDatabaseDeleteException, KvDatabaseMalformedException {
        checkIsFileDeleted();
        long stmt = 0;
        try {
            Set<T> keyStrings = new HashSet<>();
            stmt = nativePrepare(mHandle);
            if (stmt == 0) {
                Log.e(TAG, "stmt is zero,please check native method.");
                return Collections.<T>emptySet();
            } else if (stmt == DATABASE_MALFORMED) {
                Log.e(TAG, "stmt is DATABASE_MALFORMED,please check native method.");
                KvUtils.deleteDbFiles(mPath, mDbName);
            }
            while (true) {
                int ret = nativeStep(stmt);
                if (ret != STEP_CONTINUE) {
                    if (ret == DATABASE_MALFORMED) {
                        KvUtils.deleteDbFiles(mPath, mDbName);
                    }
                    if (ret == STEP_DONE) {
                        return keyStrings;
                    }
                    // An error code returns an empty set and throws away every key gathered in
                    // earlier steps.
                    return Collections.<T>emptySet();
                }
                int priKeyType = KvUtils.checkKeyType(mClassType);
                if (priKeyType == 1) {
                    String key = nativeGetString(stmt);
                    if (key != null) {
                        keyStrings.add((T) key);
                    } else {
                        Log.e(TAG, "getKeys:call nativeGetString get null string.");
                    }
                } else if (priKeyType == 2) {
                    keyStrings.add((T) Long.valueOf(nativeGetLong(stmt)));
                } else {
                    Log.e(TAG, "getKeys:unsupport key type = " + priKeyType);
                    return Collections.<T>emptySet();
                }
            }
        } finally {
            if (stmt != 0 && stmt != DATABASE_MALFORMED) {
                nativeFinalize(stmt);
            }
        }
    }

    /**
     * String keys use the native existence check directly. Long keys are checked by opening a blob
     * for the key and closing it again at once, so a non-zero, non-malformed handle means the key
     * exists.
     */
    public boolean hasKey(T key) throws KvDatabaseDeleteException, KvIllegalArgumentException,
            KvInconsistentKeyException, KvUnsupportedKeyTypeException, KvDatabaseMalformedException {
        if (key == null) {
            Log.e(TAG, "hasKey:key is null ");
            throw new KvIllegalArgumentException();
        } else if (!isKeyTypeConsistency(key)) {
            throw new KvInconsistentKeyException();
        }

        checkIsFileDeleted();

        int priKeyType = KvUtils.checkKeyType(mClassType);
        if ((priKeyType == 1) && key instanceof String) {
            return nativeGeneralHasKey(mHandle, (String) key);
        } else if ((priKeyType == 2) && key instanceof Long) {
            long blobHandle = 0;
            try {
                blobHandle = nativeBlobOpen(mHandle, (long) key);
                if (blobHandle == 0) {
                    Log.e(TAG, "hasKey blobHandle is zero,please check native method.");
                    return false;
                } else if (blobHandle == DATABASE_MALFORMED) {
                    KvUtils.deleteDbFiles(mPath, mDbName);
                    return false;
                } else {
                    return true;
                }
            } finally {
                if (blobHandle != 0 && blobHandle != DATABASE_MALFORMED) {
                    nativeBlobClose(blobHandle);
                }
            }
        } else {
            Log.e(TAG, "hasKey:unsupport key type = " + priKeyType
                    + ", Input key type = " + key.getClass().getName());
            throw new KvUnsupportedKeyTypeException();
        }
    }

    /**
     * The deleted-file check happens inside isAllowedToPut, not before serialization. TagKvData
     * values are passed to the native side as objects so their tags can be stored. Every other
     * KvData goes in as its serialized bytes.
     */
    public boolean put(T key, KvData data) throws KvDatabaseDeleteException, KvFullException,
            KvInconsistentKeyException, KvUnsupportedKeyTypeException, KvIllegalArgumentException,
            KvDatabaseMalformedException {
        if (key == null || data == null) {
            Log.e(TAG, "put:key or kvdata is null ");
            throw new KvIllegalArgumentException();
        } else if (!isKeyTypeConsistency(key)) {
            throw new KvInconsistentKeyException();
        }
        byte[] blob = data.toBytes();
        // When this refuses, for example because the connection is read-only or the value
        // serializes to zero bytes, put throws KvIllegalArgumentException rather than returning
        // false.
        if (isAllowedToPut(blob, blob.length)) {
            int ret = -1;
            int priKeyType = KvUtils.checkKeyType(mClassType);
            if ((priKeyType == 1) && key instanceof String) {
                if (data instanceof TagKvData) {
                    TagKvData tagkvdata = (TagKvData) data;
                    ret = nativeGeneralPutTagKvData(mHandle, (String) key, tagkvdata);
                } else {
                    ret = nativeGeneralPut(mHandle, (String) key, blob, blob.length);
                }
            } else if ((priKeyType == 2) && key instanceof Long) {
                if (data instanceof TagKvData) {
                    TagKvData tagkvdata = (TagKvData) data;
                    ret = nativePutTagKvData(mHandle, (long) key, tagkvdata);
                } else {
                    ret = nativePut(mHandle, (long) key, blob, blob.length);
                }
            } else {
                Log.e(TAG, "put:unsupport key type = " + priKeyType
                        + ", Input key type = " + key.getClass().getName());
                throw new KvUnsupportedKeyTypeException();
            }
            // A malformed result throws here, before handleResult, so this path does not delete
            // the files.
            if (ret == DATABASE_MALFORMED) {
                Log.e(TAG, "put: DATABASE_MALFORMED");
                throw new KvDatabaseMalformedException();
            }
            // A full database throws KvFullException from handleResult. Any other non-zero code
            // returns false.
            if (!handleResult(ret)) {
                Log.e(TAG, "put:result has error, please check.");
                return false;
            }
            return true;
        }
        Log.e(TAG, "Inserting data is currently not allowed, please check.");
        throw new KvIllegalArgumentException();
    }

    /**
     * Runs the same checks as get, then maps the native result through handleResult. A malformed
     * result therefore deletes the files and returns false instead of throwing.
     */
    public boolean remove(T key) throws KvDatabaseDeleteException, KvFullException,
            KvInconsistentKeyException, KvUnsupportedKeyTypeException, KvIllegalArgumentException,
            KvDatabaseMalformedException {
        if (key == null) {
            Log.e(TAG, "remove:key is null ");
            throw new KvIllegalArgumentException();
        } else if (!isKeyTypeConsistency(key)) {
            throw new KvInconsistentKeyException();
        }

        checkIsFileDeleted();
        int ret = 0;
        int priKeyType = KvUtils.checkKeyType(mClassType);

        if ((priKeyType == 1) && key instanceof String) {
            ret = nativeGeneralRemove(mHandle, (String) key);
        } else if (priKeyType == 2 && key instanceof Long) {
            ret = nativeRemove(mHandle, (long) key);
        } else {
            Log.e(TAG, "remove:unsupport key type = " + priKeyType
                    + ", Input key type = " + key.getClass().getName());
            throw new KvUnsupportedKeyTypeException();
        }
        return handleResult(ret);
    }

    /**
     * Only a TagQuery is forwarded to getDatasByTag. Any other Query, including null, gives an
     * empty map.
     */
    public Map<T, TagKvData> getByTag(Query query) throws KvDatabaseDeleteException, KvIllegalArgumentException,
            KvInconsistentKeyException, KvUnsupportedKeyTypeException, KvDatabaseMalformedException {
        Map<T, TagKvData> map = new HashMap<T, TagKvData>();
        if (query instanceof TagQuery) {
            TagQuery querytmp = (TagQuery) query; // query is TagQuery
            Tag[] tconds = querytmp.getTagConditions();
            return getDatasByTag(tconds);
        }
        return map;
    }

    /**
     * Makes one read for the value and then one more blob read per recorded tag. For String keys
     * the value comes from column "v"; for Long keys it comes from the whole blob. Each read is
     * closed before the next one opens.
     */
    public TagKvData getTagKvData(T key) throws KvDatabaseDeleteException, KvIllegalArgumentException,
            KvInconsistentKeyException, KvUnsupportedKeyTypeException, KvDatabaseMalformedException {
        if (key == null) {
            Log.e(TAG, "get:key is null ");
            throw new KvIllegalArgumentException();
        } else if (!isKeyTypeConsistency(key)) {
            throw new KvInconsistentKeyException();
        }

        checkIsFileDeleted();

        long blobHandle = 0;
        TagKvData tagKvData;
        try {
            int priKeyType = KvUtils.checkKeyType(mClassType);
            if ((priKeyType == 1) && key instanceof String) {
                blobHandle = nativeGeneralBlobOpenByColumn(mHandle, (String) key, "v");
            } else if ((priKeyType == 2) && key instanceof Long) {
                blobHandle = nativeBlobOpen(mHandle, (long) key);
            } else {
                throw new KvUnsupportedKeyTypeException();
            }

            byte[] value = getInternal(blobHandle);
            tagKvData = TagKvData.fromBytes(value);
        } finally {
            if (blobHandle != 0 && blobHandle != DATABASE_MALFORMED) {
                nativeBlobClose(blobHandle);
            }
            if (blobHandle == DATABASE_MALFORMED) {
                throw new KvDatabaseMalformedException();
            }
        }

        // blobHandle is reused for every tag. Each handle is closed in its own finally block, so
        // at most one blob is open at a time.
        for (String tag : mTags.keySet()) {
            byte[] tagBlob;
            try {
                int priKeyType2 = KvUtils.checkKeyType(mClassType);
                if ((priKeyType2 == 1) && key instanceof String) {
                    blobHandle = nativeGeneralBlobOpenByColumn(mHandle, (String) key, tag);
                } else if ((priKeyType2 == 2) && key instanceof Long) {
                    blobHandle = nativeBlobOpenByColumn(mHandle, (long) key, tag);
                } else {
                    Log.e(TAG, "get:unsupport key type " + priKeyType2);
                    throw new KvUnsupportedKeyTypeException();
                }

                tagBlob = getInternal(blobHandle);
                // Tag bytes are decoded with the platform default charset. A failed or empty read
                // therefore stores an empty string for that tag.
                tagKvData.addTag(tag, new String(tagBlob, Charset.defaultCharset()));
            } finally {
                if (blobHandle != 0 && blobHandle != DATABASE_MALFORMED) {
                    nativeBlobClose(blobHandle);
                }
                if (blobHandle == DATABASE_MALFORMED) {
                    throw new KvDatabaseMalformedException();
                }
            }
        }
        return tagKvData;
    }

    public void rawSQL(String sql) {
        if (sql == null) {
            Log.e(TAG, "rawSQL:sql is null ");
            return;
        }
    }

    // Key types from KvUtils.checkKeyType: 1 = String, 2 = Long, 3 = unsupported mix
    private boolean isKeyTypeConsistency(T key) {
        // Example: with String.class as the key class (code 1) and a Long key (code 2), the codes
        // differ, this returns false, and the caller throws KvInconsistentKeyException.
        int priKeyType = KvUtils.checkKeyType(mClassType);
        if (priKeyType == 3) {
            Log.e(TAG, "isKeyTypeConsistency:unsupport priKeyType " + priKeyType);
            return false;
        }

        int keyType = 0;
        if (key instanceof String) {
            keyType = 1;
        } else if (key instanceof Long) {
            keyType = 2;
        } else {
            Log.e(TAG, "isKeyTypeConsistency:unsupport keyType " + keyType);
            return false;
        }

        boolean isEqual = (keyType == priKeyType);
        if (!isEqual) {
            Log.e(TAG, "isKeyTypeConsistency:Inconsistent key type : "
                    + keyType + ", priKeyType :" + priKeyType);
        }
        return isEqual;
    }

    /**
     * Only the FILE_DELETED code throws. Every other result from the native check lets the caller
     * go on.
     */
    private void checkIsFileDeleted() throws KvDatabaseDeleteException {
        int ret = nativeIsFileDeleted(mHandle);
        if (ret == FILE_DELETED) {
            throw new KvDatabaseDeleteException();
        }
    }

    /**
     * SUCCESS returns true. A malformed code deletes the files and returns false, the full code
     * throws KvFullException, and any other code returns false.
     */
    private boolean handleResult(int ret) throws KvFullException, KvDatabaseMalformedException,
            KvDatabaseMalformedException {
        if (ret == SUCCESS) {
            return true;
        }
        if (ret == DATABASE_MALFORMED) {
            KvUtils.deleteDbFiles(mPath, mDbName);
            return false;
        }
        if (ret == SQLITE_FULL) {
            throw new KvFullException();
        }
        return false;
    }

    /**
     * Empty blobs and read-only connections are refused before the native deleted-file check. That
     * check therefore runs only when the write would otherwise be allowed.
     */
    private boolean isAllowedToPut(byte[] blob, int length) throws KvDatabaseDeleteException {
        if (blob == null || blob.length == 0 || blob.length < length || mIsReadOnly) {
            return false;
        }
        checkIsFileDeleted();
        return true;
    }

    private native int nativeGeneralRemove(long mHandle, String sKey);

    private native int nativeClose(long mHandle);

    private native boolean nativeKey(long mhandle, byte[] key);

    private native boolean nativeRekey(long mhandle, byte[] newEncryptKey);

    private native int nativePrepareDatabase(long mhandle, boolean bReadOnly);

    private native int nativePrepareDatabaseWithTags(long mhandle, boolean bReadOnly, String[] tags);

    private native int nativeGetKeyNum(long mhandle);

    private native int nativeIsFileDeleted(long mhandle);

    /**
     * open() reads the result as 0 for failure, -1 for a malformed file, and a usable handle for
     * anything else.
     */
    private native long nativeOpen(String path, String dbname, boolean isReadOnly, boolean isKey);

    private native int nativePut(long mdb, long key, byte[] buf, int buf_len);

    private native int nativePutTagKvData(long mdb, long key, TagKvData tktag);

    private native int nativeGeneralPutTagKvData(long mhandle, String sKey, TagKvData tkdata);

    private native int nativeGeneralPut(long handle, String sKey, byte[] buf, int bufLen);

    private native long nativeGeneralBlobOpen(long handle, String sKey);

    private native long nativeGeneralBlobOpenByColumn(long handle, String sKey, String sCol);

    private native long nativeBlobOpen(long mdb, long key);

    private native long nativeBlobOpenByColumn(long mdb, long key, String sCol);

    /**
     * getInternal treats any result of 0 or below as no data.
     */
    private native int nativeBlobBytes(long handle);

    private native int nativeBlobRead(long handle, byte[] outputBuffer, int buf_len);

    private native int nativeRemove(long mdb, long key);

    private native long nativePrepare(long handle);

    private native String nativeGetString(long stmt);

    private native long nativeGetLong(long stmt);

    private native String nativeGetBLOB(long stmt, int col);

    private native byte[] nativeGetByteArrayBLOB(long stmt, int col);

    private native String nativeGetStringByCol(long stmt, int col);

    private native long nativePrepareGetDatasByTag(long handle, Tag[] tconds);

    /**
     * The results are compared with STEP_CONTINUE, STEP_DONE and DATABASE_MALFORMED.
     */
    private native int nativeStep(long stmt);

    private native int nativeBlobClose(long handle);

    private native boolean nativeGeneralHasKey(long handle, String sKey);

    private native int nativeFinalize(long stmt);
}
