package com.hihonor.honorid;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide store of config values by key; reads of unset keys return defaults, not errors.
 */
public final class ConfigStore {
    public static ConfigStore sInstance;

    public Map<String, Integer> intValues;

    public Map<String, Long> longValues;

    public Map<String, Boolean> booleanValues;

    public Map<String, List<String>> stringListValues = new HashMap<>();

    /**
     * Held weakly so the store never keeps a Context alive.
     */
    public WeakReference<Context> context;


    public ConfigStore() {
        new HashMap<>();
        longValues = new HashMap<>();
        booleanValues = new HashMap<>();
        intValues = new HashMap<>();
        context = null;
    }

    /**
     * 获取ConfigStore
     *
     * @return ConfigStore
     */
    public static synchronized ConfigStore getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigStore();
        }
        return sInstance;
    }

    /**
     * 获取context
     *
     * @return Context
     */
    public Context getContext() {
        // Null when no context was set or it has been collected.
        return (context != null && context.get() != null) ? context.get() : null;
    }

    /**
     * 设置context
     *
     * @param con Context
     */
    public void setContext(Context con) {
        // Passing null stores an empty reference, so getContext then returns null.
        context = new WeakReference<>(con);
    }

    /**
     * putInt
     *
     * @param key   key
     * @param value value
     */
    public void putInt(String key, int value) {
        intValues.put(key, value);
    }

    /**
     * putLong
     *
     * @param key   key
     * @param value value
     */
    public void putLong(String key, long value) {
        longValues.put(key, value);
    }

    /**
     * putBoolean
     *
     * @param key   key
     * @param value value
     */
    public void putBoolean(String key, boolean value) {
        booleanValues.put(key, value);
    }

    /**
     * 设置不使用apk的包名
     *
     * @param value 包名列表
     */
    public void setPackageNamesNotUseApk(List<String> value) {
        stringListValues.put("packageNamesNotUseApk", value);

    }

    /**
     * getBoolean
     *
     * @param key key
     * @return 布尔值
     */
    public boolean getBoolean(String key) {
        // Unset keys read as true, so absent flags count as enabled.
        return booleanValues.containsKey(key) ? booleanValues.get(key) : true;
    }

    /**
     * getInt
     *
     * @param key key
     * @return int
     */
    public int getInt(String key) {
        // Unset keys read as 0; a stored 0 looks the same.
        return intValues.containsKey(key) ? intValues.get(key) : 0;
    }

    /**
     * 获取不使用apk的包名
     *
     * @return 列表
     */
    public List<String> getPackageNamesNotUseApk() {
        // Null until setPackageNamesNotUseApk is called; the list passed in is returned as the
        // same object.
        return stringListValues.get("packageNamesNotUseApk");
    }

    /**
     * getLong
     *
     * @param key key
     * @return long
     */
    public long getLong(String key) {
        return longValues.containsKey(key) ? longValues.get(key) : 0L;
    }
}
