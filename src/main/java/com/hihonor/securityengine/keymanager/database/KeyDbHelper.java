/*
 * Opens key_store.db and creates the mapping table from package name to key table name;
 * KeyDataController creates the per-package key tables.
 */
package com.hihonor.securityengine.keymanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.securityengine.keymanager.utils.HnLog;

public class KeyDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "KeyDbHelper";
    public static final String KEY_MAP_TABLE = "key_map_table";
    /**
     * Only one schema version exists so far, so onUpgrade does nothing but log.
     */
    private static final int CURRENT_VERSION = 1;

    /**
     * PkgName is the primary key, so each package maps to one table name.
     */
    private static final String CREATE_MAP_TABLE =
            "create table if not exists " + KEY_MAP_TABLE + " (PkgName text primary key,"
                    + "TableName text)";

    public KeyDbHelper(Context context) {
        super(context, "key_store.db", null, CURRENT_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_MAP_TABLE);
        HnLog.debug(TAG, "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        HnLog.debug(TAG, "onUpgrade");
    }
}
