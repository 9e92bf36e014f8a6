/*
 * Creates and opens the SQLite file that holds the instruction table, and keeps one writable
 * handle that openDatabase hands back until closeDatabase drops it. onCreate builds the table the
 * first time the file is opened, and InstructionDbManager calls openDatabase before each of its
 * operations.
 */
package com.hihonor.crowdtestsdk.personal.about;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * instruction db table helper
 */
@NBSInstrumented
public class InstructionDbHelper extends SQLiteOpenHelper {
    /**
     * Null until the first openDatabase call, and null again after closeDatabase.
     */
    public SQLiteDatabase mDatabase;

    public InstructionDbHelper(Context context) {
        // No cursor factory is passed; SQLiteOpenHelper compares version 2 with the stored version
        // to choose between onCreate and onUpgrade.
        super(context, "betaclub_instruction_ry.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createInstructionTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createInstructionTable(SQLiteDatabase db) {
        // Declaring _id as INTEGER PRIMARY KEY lets SQLite assign the row id, and that id is what
        // insert returns; every other column is plain text.
        String sqlCreateTable = "CREATE TABLE betaclub_instruction_table_ry"
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "instruction_classify TEXT,"
                + "instruction_theme TEXT,"
                + "instruction_content TEXT,"
                + "create_by TEXT,"
                + "creation_date TEXT,"
                + "last_updated_by TEXT,"
                + "last_updated_date TEXT,"
                + "language TEXT,"
                + "instruction_str TEXT"
                + ");";
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sqlCreateTable);
        } else {
            db.execSQL(sqlCreateTable);
        }
    }

    /**
     * openDatabase
     *
     * @return the cached writable database
     */
    public SQLiteDatabase openDatabase() {
        if (mDatabase == null) {
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * closeDatabase
     */
    public void closeDatabase() {
        if (mDatabase != null) {
            // Clearing the field before close() makes the next openDatabase fetch a fresh handle
            // instead of handing back the closed one.
            mDatabase = null;
            close();
        }
    }
}
