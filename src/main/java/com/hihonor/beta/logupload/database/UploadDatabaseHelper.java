/*
 * Opens the SQLite file logupload_ry.db through one lazily created helper and keeps table
 * t_logupload_ry at schema version 9. Creation builds the table through LogUploadTable and then
 * makes sure an appId TEXT column exists; upgrading drops and recreates the table before the same
 * column check. SQL runs through the NBSSQLiteInstrumentation execSQL and rawQuery wrappers.
 */
package com.hihonor.beta.logupload.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class UploadDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "logupload_ry.db";
    public static final int DATABASE_VERSION = 9;
    public static final Object LOCK = new Object();
    public static UploadDatabaseHelper sInstance;
    public UploadDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Double-checked locking on LOCK: the outer test skips locking once the helper exists, and the
     * inner test stops two threads that both saw null from each building a helper.
     */
    public static UploadDatabaseHelper getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new UploadDatabaseHelper(AppContext.getContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String dbName = db.getPath();
        L.i("DataBase onCreate, the database path is: " + dbName, "");
        LogUploadTable.createTable(db);
        // alterTable skips the ALTER when checkColumnExist already finds appId, so it adds nothing
        // if the table created by LogUploadTable has that column.
        alterTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String errorOnUpgrade =
                "[UploadDatabaseHelper.onUpgrade]Upgrading database from version "
                        + oldVersion
                        + " to "
                        + newVersion
                        + ", which will destroy all old data";
        L.d("BETACLUB_SDK", errorOnUpgrade);
        if (db != null) {
            // SQLiteOpenHelper calls onUpgrade only when the stored version is below 9, so every
            // upgrade at the current version takes this branch and loses the existing rows.
            if (oldVersion <= 8) {
                // db is declared as SQLiteDatabase, so for any non-null db this test is false and
                // the instrumentation wrapper runs.
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS t_logupload_ry");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS t_logupload_ry");
                }
                onCreate(db);
            }
        }
        L.i("BETACLUB_SDK", "[UploadDatabaseHelper.onUpgrade]Start Databases Upgrade..............");
        // After the drop and recreate this repeats the appId check that onCreate already did; the
        // column probe makes the second pass add nothing.
        alterTable(db);
    }

    private void alterTable(SQLiteDatabase db) {
        try {
            if (!checkColumnExist(db, "t_logupload_ry", "appId")) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("alter table t_logupload_ry add " + "appId" + " TEXT");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "alter table t_logupload_ry add " + "appId" + " TEXT");
                }
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK", "alterTable exception: " + e.getCause());
        }
    }

    private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but the cursor still carries the column names, which is all
            // getColumnIndex needs; it returns -1 for an absent column.
            String sql = "select * from " + tableName + " limit 0";
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
            }
            result = null != cursor && -1 != cursor.getColumnIndex(columnName) ? true : false;
        } catch (Exception e) {
            L.i("BETACLUB_SDK", "checkColumnExist exception: " + e.getCause());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
