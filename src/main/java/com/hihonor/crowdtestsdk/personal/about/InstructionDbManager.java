/*
 * Runs insert, delete-all and query-all on the instruction table through one shared helper.
 * getInstance builds a single manager on first use. Each operation takes the helper's cached
 * writable handle and runs through NBSSQLiteInstrumentation. An exception becomes a log line plus
 * a sentinel result: -1 for the writes and null for the query. closeDatabase releases the handle,
 * and the next operation reopens it.
 */
package com.hihonor.crowdtestsdk.personal.about;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.beta.common.log.L;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * instruction db table op
 */
@NBSInstrumented
public class InstructionDbManager {
    /**
     * Set by the first getInstance call; later calls return this same object and ignore the
     * context they are given.
     */
    public static InstructionDbManager instance;

    public InstructionDbHelper dbHelper;

    public InstructionDbManager(Context context) {
        dbHelper = new InstructionDbHelper(context);
    }

    public static InstructionDbManager getInstance(Context context) {
        if (null == instance) {
            instance = new InstructionDbManager(context);
        }
        return instance;
    }

    /**
     * closeDatabase
     */
    public void closeDatabase() {
        // The helper caches its handle, so this call is what lets a later operation open a fresh
        // one.
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    /**
     * insert db
     *
     * @param cv values to insert
     * @return row id, or -1 on failure
     */
    public long insert(ContentValues cv) {
        L.i("BETACLUB_SDK_ALL", "[InstructionDbManager.insert] insert start");
        long id = -1;
        // The open happens before the try, so an exception while opening the file is not caught in
        // this method.
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            if (db instanceof SQLiteDatabase) {
                // SQLiteDatabase.insert reports SQL errors by returning -1 rather than throwing,
                // so a result of -1 covers both those errors and the exceptions caught below.
                id = NBSSQLiteInstrumentation.insert(db, "betaclub_instruction_table_ry", null, cv);
            } else {
                id = db.insert("betaclub_instruction_table_ry", null, cv);
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[InstructionDbManager.insert] insert failed");
        }
        return id;
    }

    /**
     * delete db
     *
     * @return number of deleted rows, or -1 on failure
     */
    public int deleteAll() {
        L.i("BETACLUB_SDK_ALL", "[InstructionDbManager.deleteAll] delete start");
        int num = -1;
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            if (db instanceof SQLiteDatabase) {
                // A null where clause removes every row and returns how many were removed, for
                // example 0 on an empty table.
                num = NBSSQLiteInstrumentation.delete(db, "betaclub_instruction_table_ry", null, null);
            } else {
                num = db.delete("betaclub_instruction_table_ry", null, null);
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[InstructionDbManager.deleteAll] delete failed");
        }
        return num;
    }

    /**
     * query all db
     *
     * @return cursor over all rows, or null on failure
     */
    public Cursor queryAll() {
        Cursor cursor = null;
        // The caller owns the returned cursor and must close it; it reads through the cached
        // handle, so closeDatabase should not run while the cursor is still in use.
        String selectInstructionSql = "select * from betaclub_instruction_table_ry";
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            if (db instanceof SQLiteDatabase) {
                // The argument array is empty because the SQL has no placeholders.
                cursor = NBSSQLiteInstrumentation.rawQuery(db, selectInstructionSql, new String[]{});
            } else {
                cursor = db.rawQuery(selectInstructionSql, new String[]{});
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[InstructionDbManager.queryAll] query failed");
        }
        return cursor;
    }
}
