/*
 * Stores string and byte values in one encrypted key-value database file, keeping every entry
 * under a composed key of module id, "-" and sub key. The constructor fetches a work key by alias
 * and builds the database object without opening it; open() or openWithRetry() opens it. Each data
 * call catches KvException and passes it to dealWithKvException, which reports a fault and either
 * reopens the database or deletes the file and key and rebuilds it with a fresh key. When that
 * recovery succeeds the call throws NeedRetryException so the caller repeats it. LOCK serializes
 * open, close and recovery.
 */
package com.hihonor.devicemanager.database.kvdb;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.database.exception.NeedRetryException;
import com.hihonor.devicemanager.database.secretkey.exception.KeyCorruptException;
import com.hihonor.devicemanager.database.secretkey.exception.KeyUnavailableException;
import com.hihonor.devicemanager.database.secretkey.security.SecretKeyManagement;
import com.hihonor.devicemanager.database.secretkey.security.WorkKey;
import com.hihonor.devicemanager.database.utils.DBFileUtils;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.kvdatabase.KvData;
import com.hihonor.kvdatabase.KvDatabase;
import com.hihonor.kvdatabase.KvDatabaseDeleteException;
import com.hihonor.kvdatabase.KvDatabaseMalformedException;
import com.hihonor.kvdatabase.KvException;
import com.hihonor.kvdatabase.KvNotADatabaseFileException;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class EncrptKvdbHelper implements IDBHelper {
    // 模块id与key之间用-分隔
    public static final String LINK_SYMBOL = "-";
    private static final String TAG = "EncrptKvdbHelper";
    /**
     * Resolved through Context.getDatabasePath, so the file sits in the app's databases directory.
     */
    public final String DB_NAME = "EncryptkvdbString.db";
    /**
     * Set only at the end of a constructor that built kvDatabase; each early return leaves it
     * false and kvDatabase null.
     */
    public boolean hasInitialized = false;
    /**
     * Set by open() unless it throws NeedRetryException, including after a KvException that was
     * not retryable; cleared by close() and by a rebuild in recovery.
     */
    public boolean isDBOpen = false;
    /**
     * Taken by open, close and dealWithKvException; synchronized is reentrant, so recovery calling
     * open() while holding it does not block.
     */
    private final Object LOCK = new Object();
    private final boolean isWalModel = true;
    private File dbFile;
    private Context mContext;
    /**
     * Alias kept so recovery can delete the work key and fetch a new one under the same name.
     */
    private String msecretKeyName;
    private KvDatabase<String> kvDatabase;

    /**
     * 普通插入
     *
     * @param id        模块id
     * @param subkey    key
     * @param subvalues 待插入value
     * @return 是否插入成功
     * @throws NeedRetryException 需要重试
     */
    @Override
    public boolean insert(String id, String subkey, String subvalues) throws NeedRetryException {
        // getBytes uses the platform default charset.
        return insert(id, subkey, subvalues.getBytes());
    }

    /**
     * 移除数据
     *
     * @param id     模块id
     * @param subkey key
     * @return 是否成功
     * @throws NeedRetryException 需要重试
     */
    @Override
    public boolean remove(String id, String subkey) throws NeedRetryException {
        // For example, id "wifi" and subkey "ssid" are stored under "wifi-ssid".
        return remove(id + LINK_SYMBOL + subkey);
    }

    /**
     * Takes the already composed key: true on success, false when the exception could not be
     * recovered, NeedRetryException once recovery reopened or rebuilt the database.
     */
    private boolean remove(String key) throws NeedRetryException {
        try {
            kvDatabase.remove(key);
            return true;
        } catch (KvException e) {
            // true means the database was reopened or replaced, so repeating the same call is
            // expected to work.
            if (dealWithKvException(e, "remove")) {
                throw new NeedRetryException();
            } else {
                return false;
            }
        }
    }

    /**
     * 插入数据
     *
     * @param id        模块id
     * @param subkey    key
     * @param subvalues 待插入valus
     * @return 是否插入成功
     * @throws NeedRetryException 需要重试
     */
    @Override
    public boolean insert(String id, String subkey, byte[] subvalues) throws NeedRetryException {
        String key = id + LINK_SYMBOL + subkey;
        KvData data = KvData.fromBytes(subvalues);
        try {
            kvDatabase.put(key, data);
            return true;
        } catch (KvException e) {
            if (dealWithKvException(e, "insert")) {
                throw new NeedRetryException();
            } else {
                return false;
            }
        }
    }

    /**
     * 构造一个加密的kvdb数据库实例 EncryptkvdbString.db
     *
     * @param context        context
     * @param secretKeyAlias 用于构造加密key的key name参数
     */
    public EncrptKvdbHelper(Context context, String secretKeyAlias) throws IOException {
        // A null context or empty alias returns early with no database; a null alias throws
        // NullPointerException at isEmpty.
        if (null == context) {
            DMLog.e(TAG, "context is null");
            return;
        }
        if (secretKeyAlias.isEmpty()) {
            DMLog.e(TAG, "secretKeyName is empty");
            return;
        }
        dbFile = context.getDatabasePath(DB_NAME);
        this.mContext = context;
        msecretKeyName = secretKeyAlias;
        byte[] encryptKey = getEncryptKey(secretKeyAlias);
        if (encryptKey == null || encryptKey.length == 0) {
            DMLog.e(TAG, "encryptKey is null");
            // The existing file cannot be read without its key, so both are removed before asking
            // for the key again; a second empty result leaves the helper uninitialized.
            deleteDataBaseAndKey();
            encryptKey = getEncryptKey(msecretKeyName);
            if (encryptKey == null || encryptKey.length == 0) {
                return;
            }
        }

        final File parent = dbFile.getParentFile();
        if (null == parent) {
            DMLog.e(TAG, "parentFile of db is null.");
            throw new IOException("parentFile of db is null.");
        }
        // mkdir creates only the last directory level, so the parent of the databases directory
        // must already exist.
        if (!parent.exists() && !parent.mkdir()) {
            String errorStr = String.format("couldn't make databases directory %s", dbFile.getAbsolutePath());
            DMLog.e(TAG, errorStr);
            throw new IOException(errorStr);
        }
        // Built but not opened; isDBOpen stays false until open() runs.
        kvDatabase = new KvDatabase<>(dbFile.getAbsolutePath(), String.class, encryptKey);
        hasInitialized = true;
    }

    /**
     * Returns true when the caller should retry, false when the failure is left to the caller's
     * default result. The message check comes before the type check, so a closed database is
     * reopened rather than deleted. A KvException with a null message throws NullPointerException
     * here.
     */
    private boolean dealWithKvException(KvException e, String methodName) {
        synchronized (LOCK) {
            String errorStr = String.format(
                    "KvException occurred in method: %s. exception type: %s.",
                    methodName, e.getClass());
            DMLog.e(TAG, errorStr);
            FaultInfo faultInfo = new FaultInfo.Builder().setModuleName(TAG).setFunctionName(methodName)
                    .setErrorDesc(errorStr).setErrorCode(ErrorCode.DATABASE_EXCEPTION).build();
            FaultReporter.reportRuntimeFault(faultInfo);
            if (Objects.requireNonNull(e.getMessage()).contains("The database should be opened")) {
                openWithRetry();
                return true;
            }
            if (e instanceof KvDatabaseDeleteException || e instanceof KvDatabaseMalformedException
                    || e instanceof KvNotADatabaseFileException) {
                // Delete, malformed and not-a-database errors drop the file and key, then build a
                // new database under a fresh key; it is left unopened, matching isDBOpen false,
                // and all earlier data is gone.
                deleteDataBaseAndKey();
                byte[] encryptKey = getEncryptKey(msecretKeyName);
                if (encryptKey == null || encryptKey.length == 0) {
                    DMLog.e(TAG, "encryptKey is null");
                    return false;
                }
                kvDatabase = new KvDatabase<>(dbFile.getAbsolutePath(), String.class, encryptKey);
                isDBOpen = false;
            } else {
                // Any other KvException type gets no recovery and no retry.
                return false;
            }
            return true;
        }
    }

    private void deleteDataBaseAndKey() {
        if (dbFile != null) {
            DBFileUtils.deleteDatabase(dbFile, true);
        }
        SecretKeyManagement keyManagement = new SecretKeyManagement(mContext);
        keyManagement.deleteWorkKey(msecretKeyName);
    }

    /**
     * Tries getWorkKey twice; getWorkKey has already deleted the database and key before
     * rethrowing KeyCorruptException, so the second attempt runs after that cleanup. Returns null
     * when the key is unavailable or both attempts fail.
     */
    @Nullable
    private byte[] getEncryptKey(String secretKeyAlias) {
        WorkKey workKey = null;
        try {
            workKey = getWorkKey(secretKeyAlias);
        } catch (KeyCorruptException keyCorruptException) {
            try {
                workKey = getWorkKey(secretKeyAlias);
            } catch (KeyCorruptException exception) {
                DMLog.e(TAG,
                        "getWorkKey catch an Exception after retry:" + keyCorruptException.getLocalizedMessage());
            }
        }
        return (workKey == null) ? null : workKey.getEncoded();
    }

    @Nullable
    private WorkKey getWorkKey(String secretKeyAlias) throws KeyCorruptException {
        SecretKeyManagement keyManagement = new SecretKeyManagement(mContext);
        WorkKey workKey = null;
        try {
            workKey = keyManagement.getWorkKey(secretKeyAlias);
        } catch (KeyUnavailableException exception) {
            DMLog.e(TAG, "getWorkKey key catch an Exception:" + exception.getLocalizedMessage());
        } catch (KeyCorruptException e) {
            String errorStr = String.format(
                    "KvException occurred in method: getWorkKey. exception type: KeyCorruptException.");
            DMLog.e(TAG, errorStr);
            FaultInfo faultInfo = new FaultInfo.Builder().setModuleName(TAG).setFunctionName("getWorkKey")
                    .setErrorDesc(errorStr).setErrorCode(ErrorCode.DATABASE_EXCEPTION).build();
            FaultReporter.reportRuntimeFault(faultInfo);
            deleteDataBaseAndKey();
            throw e;
        }
        return workKey;
    }

    /**
     * 修改加密秘钥
     *
     * @param key 本实现未使用
     * @param i   新的加密秘钥
     * @return 是否成功
     * @throws NeedRetryException 需要重试
     */
    @Override
    public boolean changeEncryptKey(String key, byte[] i) throws NeedRetryException {
        try {
            // The result is whatever the database returns; recovery and retry follow the same
            // pattern as the other calls.
            return kvDatabase.changeEncryptKey(i);
        } catch (KvException e) {
            if (dealWithKvException(e, "changeEncryptKey")) {
                throw new NeedRetryException();
            } else {
                return false;
            }
        }
    }

    /**
     * 关闭数据库释放资源
     */
    @Override
    public void close() {
        synchronized (LOCK) {
            // kvDatabase is null only when the constructor returned early.
            if (kvDatabase != null) {
                kvDatabase.close();
                isDBOpen = false;
                DMLog.i(TAG, String.format("data base closed: %s", PrivacyPrintUtils.getPriPrintStr(DB_NAME)));
            } else {
                DMLog.e(TAG, "kvDatabase to close is null ");
            }
        }
    }

    /**
     * 删除模块下的所有数据
     *
     * @param id 模块id
     * @return 是否成功
     * @throws NeedRetryException 需要重试
     */
    @Override
    public boolean deleteAll(String id) throws NeedRetryException {
        boolean ret = true;
        // getAllKeys gives null after a failure with no retry, in which case nothing is removed
        // and true is returned.
        Set<String> keys = getAllKeys(id);
        if (keys != null) {
            for (String key : keys) {
                // A failed removal does not stop the loop; a NeedRetryException from any removal
                // propagates and leaves earlier removals done.
                if (!remove(id, key)) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * 通过id 和key 查询
     *
     * @param id     模块id
     * @param subkey 数据key
     * @return 查询到的数据
     */
    @Override
    public String get(String id, String subkey) throws NeedRetryException {
        // Stays null when the key is absent or when a non-retryable failure occurred.
        String subInfo = null;
        String key = id + LINK_SYMBOL + subkey;

        try {
            KvData dataValue = kvDatabase.get(key);

            if (dataValue != null) {
                subInfo = dataValue.toString();
            } else {
                DMLog.e(TAG, "kvdata is null ");
            }
        } catch (KvException e) {
            if (dealWithKvException(e, "get")) {
                throw new NeedRetryException();
            }
        }

        return subInfo;
    }

    /**
     * 通过id找到其所有key
     *
     * @param id 模块id
     * @return 所有key
     */
    @Override
    public Set<String> getAllKeys(String id) throws NeedRetryException {
        Set<String> allKeys = null;
        try {
            // Matching on id plus "-" keeps id "wif" from matching "wifi-x"; everything after the
            // first "-" is returned, so "wifi-ssid" gives "ssid" and "wifi-a-b" gives "a-b".
            allKeys = kvDatabase.getKeys().stream().filter(key -> key.startsWith(id + LINK_SYMBOL)).map(
                    key -> key.substring(key.indexOf(LINK_SYMBOL) + 1)).collect(Collectors.toSet());
        } catch (KvException e) {
            if (dealWithKvException(e, "getAllKeys")) {
                throw new NeedRetryException();
            }
        }
        return allKeys;
    }

    /**
     * 通过id获取数据库key个数
     *
     * @param id 模块id
     * @return key个数
     */
    @Override
    public int getKeyNumber(String id) throws NeedRetryException {
        long number = 0;
        try {
            // Counts the same id plus "-" matches as getAllKeys; a non-retryable failure gives 0.
            number = kvDatabase.getKeys().stream().filter(key -> key.startsWith(id + LINK_SYMBOL)).count();
        } catch (KvException e) {
            if (dealWithKvException(e, "getKeyNumber")) {
                throw new NeedRetryException();
            }
        }
        return (int) number;
    }

    /**
     * 通过前缀查询数据
     *
     * @param id           模块id
     * @param subKeyPrefix key前缀
     * @return 前缀对应的数据
     */
    @Override
    public Set<String> getWithPrefix(String id, String subKeyPrefix) throws NeedRetryException {
        Set<String> getKeys = null;
        try {
            // Returns values, not keys: with stored keys "m-ab", "m-ac" and "m-b" and prefix "a",
            // it collects the values of "m-ab" and "m-ac". Equal values collapse into one element
            // of the set, and a NeedRetryException from the inner get propagates. A failure while
            // reading keys leaves the result null.
            getKeys = kvDatabase.getKeys().stream().filter(key -> key.startsWith(id + LINK_SYMBOL)).map(
                key -> key.substring(key.indexOf(LINK_SYMBOL) + 1)).filter(key -> key.startsWith(subKeyPrefix))
                .collect(Collectors.toSet());
            Set<String> subInfos = new HashSet<>();
            for (String str : getKeys) {
                subInfos.add(get(id, str));
            }
            getKeys = subInfos;
        } catch (KvException e) {
            if (dealWithKvException(e, "getWithPrefix")) {
                throw new NeedRetryException();
            }
        }
        return getKeys;
    }

    /**
     * 查询key是否存在
     *
     * @param id     kvdb id
     * @param subKey sub key
     * @return 是否存在
     */
    @Override
    public boolean hasKey(String id, String subKey) throws NeedRetryException {
        String key = id + LINK_SYMBOL + subKey;
        boolean ret = false;
        try {
            // false is also returned when the failure could not be recovered.
            ret = kvDatabase.hasKey(key);
        } catch (KvException e) {
            if (dealWithKvException(e, "hasKey")) {
                throw new NeedRetryException();
            }
        }
        return ret;
    }

    /**
     * 打开数据库
     *
     * @throws NeedRetryException 需要重试
     */
    @Override
    public void open() throws NeedRetryException {
        // Under LOCK so recovery cannot swap kvDatabase while it is being opened.
        synchronized (LOCK) {
            if (kvDatabase != null) {
                try {
                    kvDatabase.open();
                    DMLog.i(TAG, String.format("data base opened: %s", PrivacyPrintUtils.getPriPrintStr(DB_NAME)));
                } catch (KvException e) {
                    if (dealWithKvException(e, "open")) {
                        throw new NeedRetryException();
                    }
                }
                isDBOpen = true;
            } else {
                DMLog.e(TAG, "kvDatabase to open is null ");
            }
        }
    }

    @Override
    public void openWithRetry() {
        try {
            open();
        } catch (NeedRetryException e) {
            try {
                open();
            } catch (NeedRetryException needRetryException) {
                DMLog.e(TAG, "open database failed after retry");
            }
        }
    }
}
