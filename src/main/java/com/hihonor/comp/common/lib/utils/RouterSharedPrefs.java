/*
 * Wraps a named SharedPreferences file of the host context and stores every value as a string.
 * Typed getters read that string through getString and parse it, and typed putters format the
 * value and write it through putString. Lists and objects are stored as JSON through
 * FastJsonUtils. In account mode each access builds the file name from a prefix derived from the
 * current Honor ID, so each account gets its own file, and getAccountKey applies the same prefix
 * to keys.
 */
package com.hihonor.comp.common.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.AccountManager;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RouterSharedPrefs
 *
 */
public class RouterSharedPrefs {
    /**
     * Number of leading characters of the hashed account ID kept as the prefix.
     */
    private static final int ACCOUNT_PREFIX_LEN = 15;

    private static final String TAG = RouterSharedPrefs.class.getSimpleName();

    public static final int INIT_CAPACITY = 10;

    private static final String UNDER_LINE = "_";

    @NonNull
    private String mSpFileName;

    /**
     * When true, getSpFileName joins the account prefix, an underscore and the file name, so a
     * prefix P and the name "cfg" give "P_cfg".
     */
    private boolean mIsAccountSpFile;

    /**
     * Cached account prefix, computed lazily by initEncryptHwId and reused while it is non-empty.
     */
    private String mEncryptHwIdPrefix;

    /**
     * Uses a plain file that does not depend on the signed-in account.
     */
    public RouterSharedPrefs(@NonNull String spFileName) {
        this(spFileName, false);
    }

    /**
     * RouterSharedPrefs constructor
     *
     */
    public RouterSharedPrefs(@NonNull String spFileName, boolean isAccountSpFile) {
        mSpFileName = spFileName;
        this.mIsAccountSpFile = isAccountSpFile;
    }

    /**
     * Resolved on every read and write, so in account mode the prefix is always computed before
     * the first file access.
     */
    private String getSpFileName() {
        if (mIsAccountSpFile) {
            initEncryptHwId();
            return mEncryptHwIdPrefix + UNDER_LINE + mSpFileName;
        }
        return mSpFileName;
    }

    private void initEncryptHwId() {
        // The prefix is only recomputed while the cache is empty, so once it is set it stays for
        // the life of this instance, even if the account changes.
        if (TextUtils.isEmpty(mEncryptHwIdPrefix)) {
            mEncryptHwIdPrefix = CommonLibUtils.encodeSha256(AccountManager.getInstance()
                    .getHonorId());
            // Cuts the hash down to 15 characters; shorter results are kept whole.
            if (mEncryptHwIdPrefix != null && mEncryptHwIdPrefix.length() > ACCOUNT_PREFIX_LEN) {
                mEncryptHwIdPrefix = mEncryptHwIdPrefix.substring(0, ACCOUNT_PREFIX_LEN);
            }
            // Turns a null hash into an empty string so later concatenation and startsWith calls
            // need no null check.
            mEncryptHwIdPrefix = TextUtils.isEmpty(mEncryptHwIdPrefix) ? "" : mEncryptHwIdPrefix;
        }
    }

    /**
     * get Account key
     *
     */
    public String getAccountKey(String keyNoPrefix) {
        // A null key is returned as null instead of being prefixed.
        if (keyNoPrefix == null) {
            return keyNoPrefix;
        }
        initEncryptHwId();
        // Keys that already start with the prefix are left alone, so calling this twice does not
        // add the prefix twice.
        if (!keyNoPrefix.startsWith(mEncryptHwIdPrefix)) {
            return mEncryptHwIdPrefix + UNDER_LINE + keyNoPrefix;
        }
        return keyNoPrefix;
    }

    /**
     * getBoolean
     *
     */
    public boolean getBoolean(String key, boolean dft) {
        String result = getString(key, null);
        // A missing or empty value falls back to dft; any non-empty value other than "true"
        // (ignoring case) parses to false.
        if (!TextUtils.isEmpty(result)) {
            return Boolean.parseBoolean(result);
        }
        return dft;
    }

    /**
     * getInt
     *
     */
    public int getInt(String key, int dft) {
        String result = getString(key, null);
        int ret = dft;
        // Text that does not parse, such as "12a", is logged and dft is returned.
        if (!TextUtils.isEmpty(result)) {
            try {
                ret = Integer.parseInt(result);
            } catch (NumberFormatException e) {
                LogUtil.warn(TAG, "except parseInt, key=", key, ",result=", result);
            }
        }
        return ret;
    }

    /**
     * getList
     *
     */
    @NonNull
    public <T> List<T> getList(String key, Class<T> clazz) {
        String result = getString(key, null);
        // Always returns a new, modifiable list, which is empty when nothing is stored or when
        // parsing yields null or no items.
        List<T> ret = new ArrayList<>(INIT_CAPACITY);
        if (!TextUtils.isEmpty(result)) {
            List<T> resultList = FastJsonUtils.parseArray(result, clazz);
            if (resultList != null && !resultList.isEmpty()) {
                ret.addAll(resultList);
            }
        }
        return ret;

    }

    public long getLong(String key, long def) {
        String result = getString(key, null);
        long ret = def;
        // Works like getInt: a value such as "9x" logs a warning and yields def.
        if (!TextUtils.isEmpty(result)) {
            try {
                ret = Long.parseLong(result);
            } catch (NumberFormatException e) {
                LogUtil.warn(TAG, "except parseLong, key=", key, ", result=", result);
            }
        }
        return ret;
    }

    /**
     * 泛型存取
     *
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        String result = getString(key, null);
        T ret = null;
        // Returns null for a missing or empty value; otherwise it returns whatever FastJsonUtils
        // produces for the class.
        if (!TextUtils.isEmpty(result)) {
            ret = (T) FastJsonUtils.parseObject(result, clazz);
        }
        return ret;
    }

    public SharedPreferences getSharedPref() {
        // MODE_PRIVATE limits the file to this app.
        return App.getHostContext().getSharedPreferences(getSpFileName(),
                Context.MODE_PRIVATE);
    }

    /**
     * getString
     *
     */
    public String getString(String key, String dft) {
        // Empty or null keys never reach SharedPreferences and simply yield dft.
        if (TextUtils.isEmpty(key)) {
            return dft;
        }
        SharedPreferences sp = getSharedPref();
        return sp.getString(key, dft);
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    /**
     * putList
     *
     */
    public <T> void putList(String key, List<T> list) {
        // The list is copied into a HashSet, so duplicates are dropped and the stored JSON follows
        // the set's iteration order, not the input order; a null or empty list stores an empty
        // set.
        Set<T> objList = new HashSet<>(INIT_CAPACITY);
        if (list != null && !list.isEmpty()) {
            objList.addAll(list);
        }
        String valStr = FastJsonUtils.toJsonString(objList);
        putString(key, valStr);
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    /**
     * 泛型存取
     *
     */
    public <T> void putObject(String key, T value) {
        String objStr = null;
        // A null value writes null, which removes the key.
        if (value != null) {
            objStr = FastJsonUtils.toJsonString(value);
        }
        putString(key, objStr);
    }

    /**
     * putString
     *
     */
    @SuppressLint(value = {})
    @SuppressWarnings(value = {})
    public void putString(String key, String value) {
        // Writes with an empty or null key are ignored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = getSharedPref();
        // commit writes synchronously, so the calling thread waits until the file is saved.
        sp.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        // Writing a null string through the editor removes the entry.
        putString(key, null);
    }
}
