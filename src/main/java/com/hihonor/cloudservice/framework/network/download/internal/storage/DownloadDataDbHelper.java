/*
 * Creates the SQLite schema for download state. download_task holds one row per task, with a
 * unique taskId alongside an autoincrement id. download_slice holds one row per slice, keyed by
 * the (taskId, sliceId) pair. onCreate drops both tables first, so it always starts from an empty
 * schema.
 */
package com.hihonor.cloudservice.framework.network.download.internal.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDataDbHelper extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS download_task");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS download_slice");
        sqLiteDatabase.execSQL("create table download_task ( id INTEGER primary key autoincrement,taskId INTEGER unique,name TEXT,progress INTEGER,fileSize INTEGER,bakFileSize INTEGER,alreadyDownloadSize INTEGER,filePath TEXT,downloadRate INTEGER,comment TEXT,status INTEGER,isInterrupt TEXT,interruptReason INTEGER,fileSha256 TEXT,startPostition INTEGER,manager TEXT )");
        // TmpDownloadSlice reads columns by index, so it relies on this column order.
        sqLiteDatabase.execSQL("create table download_slice ( taskId INTEGER ,sliceId INTEGER ,start INTEGER ,end INTEGER ,finished INTEGER ,manager TEXT , primary key(taskId, sliceId) )");
    }

    protected DownloadDataDbHelper() {
        super((Context) null, (String) null, 0, (SQLiteDatabase.OpenParams) null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
