/*
 * Holds string values under string keys in the product basic info table of the shared database,
 * with put, get, prefix lookup, key listing and deletion. Every public method logs and returns an
 * empty or false result until the inherited init has opened db, and also for a null key. put
 * checks the private hasKey and then calls update or insert. Each query catches, logs and forwards
 * its exception to dealWithNoTableException, so a missing table is rebuilt before later calls.
 */
package com.hihonor.devicemanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.devicemanager.utils.DMLog;

import java.util.ArrayList;
import java.util.List;

public class ProductBasicInfoDBHelper extends DeviceManagerDBHelper {
    private static final String TAG = "ProdBasicInfoDBHelper";

    public ProductBasicInfoDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * True when some row has key k. On a query failure it returns false, which sends put to
     * insert.
     */
    private boolean hasKey(String k) {
        String sql = "select v from " + PRODUCT_BASIC_INFO_TABLE + " where k=?";
        try (Cursor cursor = db.rawQuery(sql, new String[]{k})) {
            return cursor.getCount() != 0;
        } catch (Exception e) {
            DMLog.e(TAG, "hasKey catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
        return false;
    }

    /**
     * v is written as bytes in the platform default charset, and readers rebuild it with new
     * String. v must be non-null, since getBytes runs outside the try and its NullPointerException
     * propagates to put's caller.
     */
    private void insert(String k, String v) {
        ContentValues values = new ContentValues();
        values.put("k", k);
        values.put("v", v.getBytes());
        try {
            // For a constraint failure such as a duplicate k, SQLiteDatabase.insert returns -1
            // rather than throwing, so the catch never sees it.
            db.insert(PRODUCT_BASIC_INFO_TABLE, null, values);
        } catch (Exception e) {
            DMLog.e(TAG, "insert catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
    }

    /**
     * Changes only v. A key with no row leaves the table unchanged.
     */
    private void update(String k, String v) {
        ContentValues values = new ContentValues();
        values.put("v", v.getBytes());
        String whereClause = "k=?";
        try {
            db.update(PRODUCT_BASIC_INFO_TABLE, values, whereClause, new String[]{k});
        } catch (Exception e) {
            DMLog.e(TAG, "update catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
    }

    /**
     * Gives true only when a row was deleted, which the UNIQUE key limits to one. A missing key, a
     * null key, an uninitialized helper or a failure give false.
     */
    public boolean delete(String k) {
        if (!hasInitialized) {
            DMLog.e(TAG, "db helper not initialized");
            return false;
        }
        if (k == null) {
            DMLog.e(TAG, "key cannot be null");
            return false;
        }
        try {
            return db.delete(PRODUCT_BASIC_INFO_TABLE, "k=?", new String[]{k}) > 0;
        } catch (Exception e) {
            DMLog.e(TAG, "delete catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
        return false;
    }

    /**
     * Empties this table only; the other tables in the same database are untouched.
     */
    public void deleteAll() {
        if (!hasInitialized) {
            DMLog.e(TAG, "db helper not initialized");
            return;
        }
        try {
            db.delete(PRODUCT_BASIC_INFO_TABLE, null, null);
        } catch (Exception e) {
            DMLog.e(TAG, "deleteAll catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
    }

    /**
     * Returns "" for a missing key, a null key, an uninitialized helper or a failure, which
     * matches what a stored empty value returns.
     */
    public String get(String k) {
        if (!hasInitialized) {
            DMLog.e(TAG, "db helper not initialized");
            return "";
        }
        if (k == null) {
            DMLog.e(TAG, "key cannot be null");
            return "";
        }
        String sql = "select v from " + PRODUCT_BASIC_INFO_TABLE + " where k=?";
        String res = "";
        try (Cursor cursor = db.rawQuery(sql, new String[]{k})) {
            // Only the first row is read, since the UNIQUE key permits no more.
            if (cursor.moveToFirst()) {
                res = new String(cursor.getBlob(0));
            }
        } catch (Exception e) {
            DMLog.e(TAG, "get catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
        return res;
    }

    /**
     * An empty list covers no rows, an uninitialized helper and a failed query alike.
     */
    public List<String> getKeySet() {
        List<String> res = new ArrayList<String>();
        if (!hasInitialized) {
            DMLog.e(TAG, "db helper not initialized");
            return res;
        }
        String sql = "select k from " + PRODUCT_BASIC_INFO_TABLE;
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                String k = cursor.getString(0);
                res.add(k);
            }
        } catch (Exception e) {
            DMLog.e(TAG, "getKeySet catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
        return res;
    }

    public List<String> getWithPrefix(String k) {
        List<String> res = new ArrayList<String>();
        if (!hasInitialized) {
            DMLog.e(TAG, "db helper not initialized");
            return res;
        }
        if (k == null) {
            DMLog.e(TAG, "key cannot be null");
            return res;
        }
        String sql = "select v from " + PRODUCT_BASIC_INFO_TABLE + " where k like ?";
        // k + "%" selects keys beginning with k. For example, "prod" matches "prod1" and
        // "product". A % or _ within k acts as a wildcard, and SQLite's default LIKE ignores ASCII
        // case. The values are returned, not the keys.
        try (Cursor cursor = db.rawQuery(sql, new String[]{k + "%"})) {
            while (cursor.moveToNext()) {
                String v = new String(cursor.getBlob(0));
                res.add(v);
            }
        } catch (Exception e) {
            DMLog.e(TAG, "getWithPrefix catch an exception:" + e.getLocalizedMessage());
            dealWithNoTableException(e);
        }
        return res;
    }

    /**
     * Upsert through hasKey. When the table is missing, hasKey triggers recreation through
     * dealWithNoTableException and returns false, so the value goes into the new, empty table by
     * insert.
     */
    public void put(String k, String v) {
        if (!hasInitialized) {
            DMLog.e(TAG, "db helper not initialized");
            return;
        }
        if (k == null) {
            DMLog.e(TAG, "key cannot be null");
            return;
        }
        if (hasKey(k)) {
            update(k, v);
        } else {
            insert(k, v);
        }
    }
}
