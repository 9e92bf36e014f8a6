/*
 * Process-wide key-value store for passing objects between screens, with two independent maps: one
 * for general data and one for advertisement configuration. Values are wrapped in WeakReference on
 * write and unwrapped on read, so an object kept alive nowhere else may be collected and then
 * reads as absent.
 */
package com.hihonor.routerplugin.util;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * DataHolder Activity间共享数据类
 *
 */
public class DataHolder {
    private static final Object LOCK = new Object();
    private static volatile DataHolder sInstance = null;
    private Map mDataLists;
    private Map mAdvConfigLists;

    public DataHolder() {
        mDataLists = new HashMap();
        mAdvConfigLists = new HashMap();
    }

    public static DataHolder getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads once assigned.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new DataHolder();
                }
            }
        }
        return sInstance;
    }

    public void clearAdvConfigData() {
        if (mAdvConfigLists != null) {
            mAdvConfigLists.clear();
        }
    }

    public <T> T getAdvConfigData(String key, T defaultData) {
        Object td = mAdvConfigLists.get(key);
        // Null when the key is missing, the entry was collected or the stored value was null, so
        // defaultData is returned in all three cases.
        Object result = td instanceof WeakReference ? ((WeakReference) td).get() : null;
        return result == null ? defaultData : (T) result;
    }

    public <T> T getData(String key) {
        Object td = mDataLists.get(key);
        Object obj = td instanceof WeakReference ? ((WeakReference) td).get() : null;
        return (T) obj;
    }

    public boolean isContainsAdvKey(String key) {
        // Checks key presence only; a key whose weakly held value was collected still counts as
        // contained.
        return !TextUtils.isEmpty(key) && mAdvConfigLists.containsKey(key);
    }

    public <T> void setAdvConfigData(String key, T obj) {
        WeakReference wr = new WeakReference<T>(obj);
        mAdvConfigLists.put(key, wr);
    }

    public <T> void setData(String key, T obj) {
        WeakReference wr = new WeakReference<T>(obj);
        mDataLists.put(key, wr);
    }
}
