/*
 * Opens DiscoveredPrinterInfo.db and creates its schema from SQL supplied by the caller, so this
 * helper can back whatever table that statement defines. onCreate runs only when the database file
 * is first created. Only the statement held by the helper that creates the file is executed.
 */
package com.hihonor.hwddmp.database.discover;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.hwddmp.utils.LogUtil;

/**
 * Helper for the discovered printer database
 *
 */
public class DiscoveredDeviceDBOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "DiscoveredDeviceDBOpenHelper";

    private static final String DATABASE_NAME = "DiscoveredPrinterInfo.db";

    private static final int DATABASE_VERSION = 1;

    private final String mCreateTableSql;

    /**
     * Constructor
     *
     * @param context        Constructor needs to input context
     * @param createTableSql Sql statement to create a table
     */
    public DiscoveredDeviceDBOpenHelper(Context context, String createTableSql) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mCreateTableSql = createTableSql;
    }

    /**
     * Get a writable database
     *
     * @return SQLiteDatabase
     */
    public SQLiteDatabase getDbWritable() {
        LogUtil.i(TAG, "getWriteableDatabase");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (SQLiteException e) {
            LogUtil.e(TAG, "DatabaseHelper, can't open database!");
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db == null) {
            LogUtil.e(TAG, "SqliteDatabase onCreate error");
            return;
        }
        LogUtil.i(TAG, "Database onCreate");
        try {
            // A failing statement is logged and not rethrown, so the database still opens,
            // possibly without the table.
            db.execSQL(mCreateTableSql);
        } catch (SQLException e) {
            LogUtil.e(TAG, "DbOpenHelper oncreate sqlexception");
        }
    }

    /**
     * Empty, so a version change runs no migration here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
