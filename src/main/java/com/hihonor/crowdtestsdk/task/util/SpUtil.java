package com.hihonor.crowdtestsdk.task.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences是一个轻量级的存储类，特别适合用于保存软件配置参数。
 * 使用SharedPreferences保存数据，其背后是用xml文件存放数据，文件存放在/data/data/<包名>/shared_prefs目录下。
 */
public final class SpUtil {
    /**
     * One SpUtil per file name for the whole process. The cache is keyed by name only, so the mode
     * passed on the first request for a name is the one that sticks.
     */
    public static final Map<String, SpUtil> SP_UTILS_MAP = new HashMap<>();
    public static final Object LOCK = new Object();
    public SharedPreferences sp;

    public SpUtil(String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public SpUtil(String spName, int mode) {
        sp = Utils.getApp().getSharedPreferences(spName, mode);
    }

    /**
     * 获取Spu实例
     *
     * @return SpUtils
     */
    public static SpUtil getInstance() {
        // The default instance reads the file "SP_DATA" and opens it with MODE_MULTI_PROCESS.
        return getInstance("SP_DATA", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 获取Spu实例
     *
     * @param mode Value of Context.MODE_PRIVATE, Context.MODE_WORLD_READABLE or
     *             Context.MODE_WORLD_WRITEABLE
     * @return SpUtils
     */
    public static SpUtil getInstance(int mode) {
        // The empty name is replaced with "spUtil" in getInstance(String, int), so this always
        // returns the "spUtil" instance, whatever the mode.
        return getInstance("", mode);
    }

    /**
     * 获取Spu实例
     *
     * @param spName sp名称
     * @return SpUtils
     */
    public static SpUtil getInstance(String spName) {
        return getInstance(spName, Context.MODE_MULTI_PROCESS);
    }

    /**
     * 获取Spu实例
     *
     * @param spName sp名称
     * @param mode   Value of Context.MODE_PRIVATE, Context.MODE_WORLD_READABLE or
     *               Context.MODE_WORLD_WRITEABLE
     * @return SpUtils
     */
    public static SpUtil getInstance(String spName, int mode) {
        // Null, empty and whitespace-only names all fall back to the same "spUtil" file.
        if (isSpace(spName)) {
            spName = "spUtil";
        }
        // The first lookup runs without the lock. The lock is taken only on a miss.
        SpUtil spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            synchronized (LOCK) {
                // The name is looked up again under the lock, so two threads that both missed
                // still end up sharing one instance.
                spUtils = SP_UTILS_MAP.get(spName);
                if (spUtils == null) {
                    // The mode takes effect only here. Later calls with the same name and another
                    // mode get this instance back unchanged.
                    spUtils = new SpUtil(spName, mode);
                    SP_UTILS_MAP.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * Returns true for null, for "" and for strings made only of whitespace, such as " \t\n". Any
     * other character makes it false.
     */
    public static boolean isSpace(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 往SharedPreferences中存入数据String
     *
     * @param key   键
     * @param value 值
     */
    public void put(@NonNull String key, String value) {
        put(key, value, false);
    }

    /**
     * 往SharedPreferences中存入数据String
     *
     * @param key      键
     * @param value    值
     * @param isCommit true，使用commit；false则使用apply
     *                 True to commit, else apply
     */
    @SuppressLint("ApplySharedPref")
    public void put(@NonNull String key, String value, boolean isCommit) {
        if (isCommit) {
            // commit() writes to disk before returning. Its boolean result is ignored, so a failed
            // write is not reported.
            sp.edit().putString(key, value).commit();
        } else {
            // apply() updates the in-memory values at once and writes to disk later. Readers in
            // this process see the value immediately.
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * 获取String类型的键对应的值
     *
     * @param key 键
     * @return 键对应的值
     */
    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    /**
     * 获取String类型的键对应的值
     *
     * @param key      键
     * @param defValue 默认值
     * @return 键对应的值
     */
    public String getString(@NonNull String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * 往SharedPreferences中存入数据 int
     *
     * @param key   键
     * @param value 值
     */
    public void put(@NonNull String key, int value) {
        put(key, value, false);
    }

    /**
     * 往SharedPreferences中存入数据 int
     *
     * @param key      键
     * @param value    值
     * @param isCommit true，使用commit；false则使用apply
     *                 True to commit, else apply
     */
    @SuppressLint("ApplySharedPref")
    public void put(@NonNull String key, int value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putInt(key, value).commit();
        } else {
            sp.edit().putInt(key, value).apply();
        }
    }

    /**
     * 获取int类型的键对应的值
     *
     * @param key 键
     * @return 键对应的值
     */
    public int getInt(@NonNull String key) {
        // A stored -1 cannot be told apart from a missing key. Use contains() when that matters.
        return getInt(key, -1);
    }

    /**
     * 获取int类型的键对应的值
     *
     * @param key      键
     * @param defValue 默认值
     * @return 键对应的值
     */
    public int getInt(@NonNull String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * 往SharedPreferences中存入数据 long
     *
     * @param key   键
     * @param value 值
     */
    public void put(@NonNull String key, long value) {
        put(key, value, false);
    }

    /**
     * 往SharedPreferences中存入数据 long
     *
     * @param key      键
     * @param value    值
     * @param isCommit true，使用commit；false则使用apply
     *                 True to commit, else apply
     */
    @SuppressLint("ApplySharedPref")
    public void put(@NonNull String key, long value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putLong(key, value).commit();
        } else {
            sp.edit().putLong(key, value).apply();
        }
    }

    /**
     * 获取long类型的键对应的值
     *
     * @param key 键
     * @return 键对应的值
     */
    public long getLong(@NonNull String key) {
        // As with getInt, -1L also means "absent".
        return getLong(key, -1L);
    }

    /**
     * 获取long类型的键对应的值
     *
     * @param key      键
     * @param defValue 默认值
     * @return 键对应的值
     */
    public long getLong(@NonNull String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * 往SharedPreferences中存入数据 float
     *
     * @param key   键
     * @param value 值
     */
    public void put(@NonNull String key, float value) {
        put(key, value, false);
    }

    /**
     * 往SharedPreferences中存入数据 float
     *
     * @param key      键
     * @param value    值
     * @param isCommit true，使用commit；false则使用apply
     *                 True to commit, else apply
     */
    @SuppressLint("ApplySharedPref")
    public void put(@NonNull String key, float value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putFloat(key, value).commit();
        } else {
            sp.edit().putFloat(key, value).apply();
        }
    }

    /**
     * 获取float类型的键对应的值
     *
     * @param key 键
     * @return 键对应的值
     */
    public float getFloat(@NonNull String key) {
        // -1f also means "absent".
        return getFloat(key, -1f);
    }

    /**
     * 获取float类型的键对应的值
     *
     * @param key      键
     * @param defValue 默认值
     * @return 键对应的值
     */
    public float getFloat(@NonNull String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    /**
     * 往SharedPreferences中存入数据 boolean
     *
     * @param key   键
     * @param value 值
     */
    public void put(@NonNull String key, boolean value) {
        put(key, value, false);
    }

    /**
     * 往SharedPreferences中存入数据 boolean
     *
     * @param key      键
     * @param value    值
     * @param isCommit true，使用commit；false则使用apply
     *                 True to commit, else apply
     */
    @SuppressLint("ApplySharedPref")
    public void put(@NonNull String key, boolean value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putBoolean(key, value).commit();
        } else {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * 获取boolean类型的键对应的值
     *
     * @param key 键
     * @return 键对应的值
     */
    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取boolean类型的键对应的值
     *
     * @param key      键
     * @param defValue 默认值
     * @return 键对应的值
     */
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * 往SharedPreferences中存入数据 StringSet
     *
     * @param key   键
     * @param value 值
     */
    public void put(@NonNull String key, Set<String> value) {
        put(key, value, false);
    }

    /**
     * 往SharedPreferences中存入数据 StringSet
     *
     * @param key      键
     * @param value    值
     * @param isCommit true，使用commit；false则使用apply
     *                 True to commit, else apply
     */
    @SuppressLint("ApplySharedPref")
    public void put(@NonNull String key, Set<String> value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putStringSet(key, value).commit();
        } else {
            sp.edit().putStringSet(key, value).apply();
        }
    }

    /**
     * 获取StringSet类型的键对应的值
     *
     * @param key 键
     * @return 键对应的值
     */
    public Set<String> getStringSet(@NonNull String key) {
        // When the key is missing this returns an immutable empty set, so copy it before adding to
        // it.
        return getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * 获取StringSet类型的键对应的值
     *
     * @param key      键
     * @param defValue 默认值
     * @return 键对应的值
     */
    public Set<String> getStringSet(@NonNull String key, Set<String> defValue) {
        return sp.getStringSet(key, defValue);
    }

    /**
     * 根据键删除SharedPreferences中的数据
     *
     * @param key 键
     */
    public void remove(@NonNull String key) {
        // Uses apply(), so the removal is asynchronous on disk.
        remove(key, false);
    }

    /**
     * 根据键删除SharedPreferences中的数据
     *
     * @param key      键
     * @param isCommit true，使用commit；false则使用apply
     *                 True to commit, else apply
     */
    @SuppressLint("ApplySharedPref")
    public void remove(@NonNull String key, boolean isCommit) {
        if (isCommit) {
            sp.edit().remove(key).commit();
        } else {
            sp.edit().remove(key).apply();
        }
    }

    /**
     * 查询SharedPreferences中是否存在某个key的键值对
     *
     * @param key key
     * @return true, 存在, 否则不存在
     */
    public boolean contains(@NonNull String key) {
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @return map集合
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Removes every key in this file only. Other files in the cache are untouched.
        clear(false);
    }

    /**
     * 清除所有数据
     *
     * @param isCommit true，使用commit；false则使用apply
     *                 True to commit, else apply
     */
    @SuppressLint("ApplySharedPref")
    public void clear(boolean isCommit) {
        if (isCommit) {
            sp.edit().clear().commit();
        } else {
            sp.edit().clear().apply();
        }
    }
}
