/*
 * Stores listener records as key/value rows in meta_info_table through the db handle inherited
 * from DeviceManagerDBHelper, storing each value as the bytes of its string. Writes and single-key
 * lookups add the "Listener#" prefix to the caller's key. put first calls hasKey and then chooses
 * update or insert, while get, getKeySet and getWithPrefix read rows back and delete and deleteAll
 * remove them. Every public method except hasKey refuses to run until the base class's
 * hasInitialized flag is set. Failures come back as empty results or false rather than exceptions,
 * and each caught database exception is logged and passed to dealWithNoTableException.
 */
package com.hihonor.devicemanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.devicemanager.utils.DMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * TrustDeviceListenerDBHelper
 */
public class TrustDeviceListenerDBHelper extends DeviceManagerDBHelper {
    private static final String TAG = "TrustDevListenerMgr";
    /**
     * Added to the caller's key before it reaches column k in insert, update, delete, get and
     * hasKey, so key "abc" is stored and looked up as "Listener#abc".
     */
    private static final String KEY_PREFIX = "Listener#";

    /**
     * 数据库操作实现，可根据需要重写
     * 基类提供默认实现
     *
     * @param context 实例
     * @param name    DB 名字
     * @param factory 构建参数，可以为空
     * @param version 版本号
     */
    public TrustDeviceListenerDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Adds a new row without looking for an existing one, so it relies on put having called hasKey
     * first.
     */
    private void insert(String key, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("k", KEY_PREFIX + key);
        // getBytes uses the platform default charset, which new String in get and getWithPrefix
        // reverses. A null value throws here, outside the try block, and the exception reaches the
        // caller.
        contentValues.put("v", value.getBytes());
        try {
            db.insert("meta_info_table", null, contentValues);
        } catch (Exception e) {
            DMLog.e(TAG, "insert catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
    }

    /**
     * Rewrites only column v of the rows whose k equals the prefixed key. If no row matches,
     * nothing changes and no error is raised.
     */
    private void update(String key, String value) {
        ContentValues contentValues = new ContentValues();
        String[] keyValue = new String[]{KEY_PREFIX + key};
        contentValues.put("v", value.getBytes());
        try {
            db.update("meta_info_table", contentValues, "k=?", keyValue);
        } catch (Exception e) {
            DMLog.e(TAG, "update catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
    }

    /**
     * 删除指定key表项
     *
     * @param key 删除指定key表项
     * @return true on success
     */
    public boolean delete(String key) {
        if (hasInitialized == false) {
            DMLog.e(TAG, "db helper not initialized");
            return false;
        }
        if (key == null) {
            DMLog.e(TAG, "key cannot be null");
            return false;
        }
        try {
            String[] keyValue = new String[]{KEY_PREFIX + key};
            // db.delete returns the number of rows removed, so true means at least one row had the
            // prefixed key. A missing key gives 0 and false.
            long uid = db.delete("meta_info_table", "k=?", keyValue);
            if (uid > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            DMLog.e(TAG, "delete catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
            return false;
        }
    }

    /**
     * 删除该表所有表项
     */
    public void deleteAll() {
        if (hasInitialized == false) {
            DMLog.e(TAG, "db helper not initialized");
            return;
        }
        try {
            // A null where clause removes every row of meta_info_table, including rows whose keys
            // lack the Listener# prefix.
            db.delete("meta_info_table", null, null);
        } catch (Exception e) {
            DMLog.e(TAG, "deleteAll catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
    }

    /**
     * 获取数据
     *
     * @param key key
     * @return 数据
     */
    public String get(String key) {
        if (hasInitialized == false) {
            DMLog.e(TAG, "db helper not initialized");
            return "";
        }
        if (key == null) {
            DMLog.e(TAG, "key cannot be null");
            return "";
        }
        // The empty string is returned for a missing row, for a failed query and for a stored
        // empty value alike.
        String value = "";
        String[] keyValue = new String[]{KEY_PREFIX + key};
        try (Cursor cursor = db.rawQuery("select v from meta_info_table where k=?", keyValue);) {
            // Only the first matching row is read, and any further rows with the same key are
            // ignored.
            if (cursor.moveToFirst()) {
                value = new String(cursor.getBlob(0));
            }
        } catch (Exception e) {
            DMLog.e(TAG, "get catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
        return value;
    }

    /**
     * 获取所有表项的key
     *
     * @return 数据
     */
    public List<String> getKeySet() {
        List<String> ret = new ArrayList<String>();
        if (hasInitialized == false) {
            DMLog.e(TAG, "db helper not initialized");
            return ret;
        }
        // Keys are returned as stored, so each listener key still carries Listener#. Every row in
        // the table is listed, whether or not its key has the prefix.
        try (Cursor cursor = db.rawQuery("select k from meta_info_table", null);) {
            while (cursor.moveToNext()) {
                ret.add(cursor.getString(0));
            }
        } catch (Exception e) {
            DMLog.e(TAG, "getKeySet catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
        return ret;
    }

    /**
     * 获取指定前缀表项目数据
     *
     * @param key 对应的数据
     * @return 数据
     */
    public List<String> getWithPrefix(String key) {
        List<String> ret = new ArrayList<String>();
        if (hasInitialized == false) {
            DMLog.e(TAG, "db helper not initialized");
            return ret;
        }
        if (key == null) {
            DMLog.e(TAG, "key cannot be null");
            return ret;
        }
        // Unlike the other lookups, KEY_PREFIX is not added here. The caller's text plus % forms a
        // LIKE pattern, so passing "Listener#" matches every listener row, and any _ or % inside
        // key acts as a wildcard.
        String[] keyValue = new String[]{key + "%"};
        try (Cursor cursor = db.rawQuery("select v from meta_info_table where k like ?", keyValue);) {
            while (cursor.moveToNext()) {
                String value = new String(cursor.getBlob(0));
                ret.add(value);
            }
        } catch (Exception e) {
            DMLog.e(TAG, "getWithPrefix catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
        return ret;
    }

    /**
     * 判断当前表中是否存在指定key表项
     *
     * @param key 存在的key
     * @return true on success
     */
    public boolean hasKey(String key) {
        // No hasInitialized check is made here, and a null key is not rejected: concatenation
        // turns it into "Listener#null". put performs both checks before calling this.
        try {
            boolean ret = false;
            String[] keyValue = new String[]{KEY_PREFIX + key};
            try (Cursor cursor = db.rawQuery("select v from meta_info_table where k=?", keyValue);) {
                // Any row with the prefixed key makes the count non-zero and the result true.
                ret = cursor.getCount() == 0 ? false : true;
            }
            return ret;
        } catch (Exception e) {
            DMLog.e(TAG, "hasKey catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
            return false;
        }
    }

    /**
     * put对象
     *
     * @param key   表
     * @param value kv对象
     */
    public void put(String key, String value) {
        if (hasInitialized == false) {
            DMLog.e(TAG, "db helper not initialized");
            return;
        }
        if (key == null) {
            DMLog.e(TAG, "key cannot be null");
            return;
        }
        // An existing key is updated in place and a new one is inserted. A null value makes either
        // branch throw a NullPointerException from getBytes.
        if (hasKey(key)) {
            update(key, value);
        } else {
            insert(key, value);
        }
    }
}
