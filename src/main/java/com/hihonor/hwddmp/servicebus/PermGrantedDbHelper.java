/*
 * Keeps one SQLite table of granted bus sessions, with one row per session name that holds the
 * uid, pid and package allowed to use it. A lazily built shared instance gets its context from
 * DataBusService and is used to add or replace rows, test whether an exact caller tuple was
 * granted, remove one row or all rows, and print the table. Each operation opens the database,
 * runs one statement and closes it again, so no open handle is kept between calls.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.hihonor.hwddmp.utils.LogUtil;

import java.io.PrintWriter;

class PermGrantedDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "PermGrantedDbHelper";

    private static final String DATABASE_NAME = "perm_granted.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "granted";

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static PermGrantedDbHelper dbHelper;

    private PermGrantedDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static PermGrantedDbHelper getInstance() {
        if (dbHelper == null) {
            Context context = DataBusService.getContext();
            dbHelper = new PermGrantedDbHelper(context);
        }

        return dbHelper;
    }

    /**
     * Returns 0 when the row was stored, and -1 for an empty bus name or a failed write. Because
     * session_name is the primary key, replace overwrites any earlier row for the same bus name,
     * so only the latest uid, pid and package are kept.
     */
    public int addEntry(String busName, int uid, int pid, String pkgName) {
        if (TextUtils.isEmpty(busName)) {
            LogUtil.e(TAG, "addEntry: invalid param");
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("session_name", busName);
        values.put("uid", uid);
        values.put("pid", pid);
        values.put("package_name", pkgName);

        SQLiteDatabase db = getWritableDatabase();
        long result = db.replace(TABLE_NAME, null, values);
        db.close();

        LogUtil.i(TAG, "addEntry: result=" + result);

        // replace yields the new row id, or -1 on failure, and that is mapped here to the 0/-1
        // convention the other methods use.
        return (result != -1) ? 0 : -1;
    }

    /**
     * Grants only when a row matches all four values exactly: a row for uid 1000 and pid 42 does
     * not cover uid 1000 with pid 43. Returns 0 on a match and -1 otherwise, including for an
     * empty bus name.
     */
    public int checkPermission(String busName, int uid, int pid, String pkgName) {
        if (TextUtils.isEmpty(busName)) {
            LogUtil.e(TAG, "checkPermission: invalid param");
            return -1;
        }

        // Stays -1 if the query gives no cursor, and the final test then reports not granted.
        int cnt = -1;
        String[] columns = {"session_name"};
        String selection = "session_name=? and uid=? and pid=? and package_name=?";
        String[] selectionArgs = {busName, String.valueOf(uid), String.valueOf(pid), pkgName};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs,
                null, null, null);
        if (cursor != null) {
            cnt = cursor.getCount();
            cursor.close();
        }

        db.close();
        LogUtil.i(TAG, "checkPermission: result=" + cnt);

        return (cnt > 0) ? 0 : -1;
    }

    public void dump(PrintWriter pw) {
        pw.println("----Granted Permissions------");
        String[] columns = {"session_name", "uid", "pid", "package_name"};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                pw.println("busName=" + cursor.getString(0) + " uid="
                        + cursor.getInt(1) + " pid=" + cursor.getInt(2)
                        + " pkgName=" + cursor.getString(3));
            }

            cursor.close();
        }

        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.i(TAG, "onCreate enter");
        // The primary key on session_name is what lets replace in addEntry keep a single row per
        // bus name.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + "session_name TEXT, " + "uid INTEGER, " + "pid INTEGER, "
                + "package_name TEXT, primary key(session_name))";

        db.execSQL(sql);
        LogUtil.i(TAG, "onCreate leave");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.i(TAG,
                "onUpgrade enter, oldVersion=" + oldVersion + " newVersion=" + newVersion);

        // Dropping and recreating the table discards every stored grant when the version changes.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
        LogUtil.i(TAG, "onUpgrade leave");
    }

    public void removeAllEntries() {
        LogUtil.i(TAG, "removeAllEntries enter");
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
        LogUtil.i(TAG, "removeAllEntries leave");
    }

    public int removeEntry(String busName) {
        if (TextUtils.isEmpty(busName)) {
            LogUtil.e(TAG, "removeEntry: invalid param");
            return -1;
        }

        String[] whereArgs = {busName};
        SQLiteDatabase db = getWritableDatabase();
        // The method returns 0 whether or not a row matched the bus name; the deleted count is
        // only logged.
        int result = db.delete(TABLE_NAME, "session_name=?", whereArgs);
        db.close();
        LogUtil.i(TAG, "removeEntry: result=" + result);

        return 0;
    }
}
