/*
 * Keeps one SQLite table that maps a device udid to a uuid value, and insertToDb keeps one row per
 * udid by reusing the existing row's id. Each public method first opens the database through
 * getDbWritable and checks the handle with invalidDb. When the database cannot be opened, it
 * returns an empty list, false or -1. insertToDb calls queryDbByUdid to find an existing row and
 * then replaces it, and queryAllDeviceId turns each row back into a DeviceInfo. closeDB closes the
 * helper's shared connection, and the next call reopens it.
 */
package com.hihonor.hwddmp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the device info database
 *
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "DbOpenHelper";

    /**
     * The superclass calls onCreate on the first open of this file and onUpgrade only when
     * DATABASE_VERSION rises above the stored version.
     */
    private static final String DATABASE_NAME = "DeviceInfo.db";

    private static final int DATABASE_VERSION = 1;

    /**
     * _ID is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid. An insert that omits it
     * gets a fresh id, and _ID is column 0 of a query with no projection.
     */
    private static final String SQL_CREATE_TABLE_DEVICE_INFO =
            "CREATE TABLE IF NOT EXISTS " + DbConstant.DeviceInfo.TABLE_NAME + " (" + DbConstant.DeviceInfo._ID
                    + " INTEGER PRIMARY KEY," + DbConstant.DeviceInfo.COLUMN_NAME_DEVICE_UDID + " TEXT,"
                    + DbConstant.DeviceInfo.COLUMN_NAME_DEVICE_UUID + " TEXT" + ")";

    public DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns null instead of throwing when the file cannot be opened, so every caller passes the
     * result to invalidDb before using it.
     */
    private SQLiteDatabase getDbWritable() {
        Log.i(TAG, "getWriteableDatabase");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (SQLiteException e) {
            Log.e(TAG, "DatabaseHelper, can't open database!");
        }
        return db;
    }

    /**
     * True for a null handle, or for one that has already been closed, for example by closeDB.
     */
    private boolean invalidDb(SQLiteDatabase sqlDatabase) {
        if (sqlDatabase == null || !sqlDatabase.isOpen()) {
            Log.e(TAG, "DbOperationManager: Database is not open");
            return true;
        }
        return false;
    }

    /**
     * Collects the _ID of each row whose udid matches. It reads column 0 because the query passes
     * no projection and _ID is the first column declared. Returns an empty list when the database
     * is unavailable; if a SQLException interrupts the read, the ids read before it are kept.
     */
    private List<Integer> queryDbByUdid(String udid) {
        Log.i(TAG, "query all device id");
        SQLiteDatabase sqlDatabase = getDbWritable();
        if (invalidDb(sqlDatabase)) {
            Log.e(TAG, "DbOperationManager: Database is not open");
            return new ArrayList<>();
        }
        List<Integer> idList = new ArrayList<>();
        String selection = DbConstant.DeviceInfo.COLUMN_NAME_DEVICE_UDID + "=?";
        Cursor queryCursor = null;
        try {
            queryCursor = sqlDatabase.query(DbConstant.DeviceInfo.TABLE_NAME, null, selection, new String[] {udid},
                null, null, null);
            while (queryCursor.moveToNext()) {
                int id = queryCursor.getInt(0);
                idList.add(id);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Query datas :" + e.toString());
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }
        Log.d(TAG, "Get key list size :" + idList.size());
        return idList;
    }

    /**
     * Close the database
     */
    public void closeDB() {
        // getWritableDatabase returns the helper's cached connection, opening it if needed.
        // Closing it here therefore closes it for every method, and the next getDbWritable call
        // reopens it.
        SQLiteDatabase sqlDatabase = getDbWritable();
        if (invalidDb(sqlDatabase)) {
            Log.e(TAG, "DbOperationManager: Database is not open");
            return;
        }
        Log.i(TAG, "closeDB()");
        sqlDatabase.close();
    }

    /**
     * Delete information corresponding to a device Udid from the database
     *
     * @param userId Device udid
     * @return Number of deleted data items
     */
    public int deleteFromDb(String userId) {
        Log.i(TAG, "DbOperationManager: delete from Db");
        // Returns -1 when the database cannot be opened. Otherwise it returns the number of rows
        // whose udid equals the argument, which is 0 when none match.
        SQLiteDatabase sqlDatabase = getDbWritable();
        if (invalidDb(sqlDatabase)) {
            Log.e(TAG, "DbOperationManager: Database is not open");
            return -1;
        }
        String whereClause = DbConstant.DeviceInfo.COLUMN_NAME_DEVICE_UDID + "=?";
        String[] whereArgs = new String[] {userId};
        int result = sqlDatabase.delete(DbConstant.DeviceInfo.TABLE_NAME, whereClause, whereArgs);
        Log.d(TAG, "Delete from db result :" + result);
        return result;
    }

    /**
     * Insert information about a device to the database
     *
     * @param deviceInfo Device information
     * @return Insert success or failure
     */
    public boolean insertToDb(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            Log.w(TAG, "insert to db null deviceInfo");
            return false;
        }
        SQLiteDatabase sqlDatabase = getDbWritable();
        Log.i(TAG, "insert to db " + deviceInfo.toSecureString());
        if (invalidDb(sqlDatabase)) {
            Log.e(TAG, "DbOperationManager: Database is not open");
            return false;
        }
        // Looks up rows with the same udid so the insert can reuse the first row's _ID. With
        // REPLACE conflict mode, a matching primary key deletes the old row and writes the new
        // one. When no row matches, _ID is left out and SQLite assigns a fresh one.
        List<Integer> deviceIdList = queryDbByUdid(deviceInfo.getDeviceUdid());
        ContentValues values = new ContentValues();
        if (!deviceIdList.isEmpty()) {
            values.put(DbConstant.DeviceInfo._ID, deviceIdList.get(0));
        }
        values.put(DbConstant.DeviceInfo.COLUMN_NAME_DEVICE_UDID, deviceInfo.getDeviceUdid());
        // The uuid column is filled from getDeviceId, and queryAllDeviceId reads it back at index
        // 2.
        values.put(DbConstant.DeviceInfo.COLUMN_NAME_DEVICE_UUID, deviceInfo.getDeviceId());

        // insertWithOnConflict returns the row id, or -1 on failure, and the boolean result is
        // derived from that.
        long result = sqlDatabase.insertWithOnConflict(DbConstant.DeviceInfo.TABLE_NAME, null, values,
            SQLiteDatabase.CONFLICT_REPLACE);
        Log.d(TAG, "Insert to database :" + result);
        return result != -1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only on the first open of the file. An SQL error is logged and not rethrown, so the
        // open itself still completes.
        if (db == null) {
            Log.e(TAG, "SqliteDatabase onCreate error");
            return;
        }
        Log.i(TAG, "Database onCreate");
        try {
            db.execSQL(SQL_CREATE_TABLE_DEVICE_INFO);
        } catch (SQLException e) {
            Log.e(TAG, "DbOpenHelper oncreate sqlexception");
        }
    }

    /**
     * Empty, so raising DATABASE_VERSION runs no migration and keeps the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * query all device id from db
     *
     * @return List<DeviceInfo> deviceIdList
     */
    public List<DeviceInfo> queryAllDeviceId() {
        Log.i(TAG, "query all device id");
        SQLiteDatabase sqlDatabase = getDbWritable();
        if (invalidDb(sqlDatabase)) {
            Log.e(TAG, "DbOperationManager: Database is not open");
            return new ArrayList<>();
        }
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        // The explicit projection fixes the column order, so indexes 1 and 2 below are the udid
        // and uuid columns.
        String[] projection = {DbConstant.DeviceInfo._ID, DbConstant.DeviceInfo.COLUMN_NAME_DEVICE_UDID,
            DbConstant.DeviceInfo.COLUMN_NAME_DEVICE_UUID};
        Cursor queryCursor = null;
        try {
            queryCursor = sqlDatabase.query(DbConstant.DeviceInfo.TABLE_NAME, projection, null, null, null, null,
                null);
            while (queryCursor.moveToNext()) {
                queryCursor.getColumnCount();
                queryCursor.getColumnName(0);
                String udid = queryCursor.getString(1);
                String uudid = queryCursor.getString(2);
                // Each row becomes a DeviceInfo built from the stored uuid and udid, with empty
                // strings for the other text fields and the UNKNOW device type. Every entry gets
                // the same group-type value, 512.
                DeviceInfo deviceInfo = new DeviceInfo(uudid, udid, "",
                    DeviceInfoUtils.DeviceTypeEnum.UNKNOW.name(), "");
                deviceInfo.setGroupTypeTrusted(512);
                deviceInfoList.add(deviceInfo);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Query datas :" + e.toString());
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }

        Log.d(TAG, "Get all device infos size :" + deviceInfoList.size());
        return deviceInfoList;
    }
}
