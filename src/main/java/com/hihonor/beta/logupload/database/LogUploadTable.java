/*
 * Stores log-upload tasks as rows of one SQLite table, with one column per LogUpload field, and
 * converts between rows and tasks. createTable builds the schema, getLogUpload turns the current
 * cursor row into a task, and insert, update and updatePatchCursor turn a task back into
 * ContentValues. delete, insert, update and updatePatchCursor each come in two forms: one takes an
 * open database and leaves it open, the other takes LOCK, opens the database through
 * UploadDatabaseHelper, delegates, and closes it in finally. The reads getPauseStauts, select and
 * selectLogUpload exist only in the locked form. The locked methods log and swallow
 * SQLiteException, so callers get -1, null, "" or an empty result instead of an exception.
 */
package com.hihonor.beta.logupload.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.LogUpload;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

/**
 * Holds only static members. Every call names its own task or transaction id and carries no
 * per-instance state.
 */
@NBSInstrumented
public final class LogUploadTable implements BaseColumns {

    public static final String TABLE_NAME = "t_logupload_ry";
    /**
     * Transaction id of the task. select keys its result by this value, and getPauseStauts and
     * selectLogUpload find rows by it.
     */
    public static final String COL_TRANSACTION_ID = "transactionId";
    /**
     * Stored as "1" or "0" from isVisible. getLogUpload reads it back as visible when the text
     * ends in "1".
     */
    public static final String COL_SEND_TYPE = "sendType";
    public static final String COL_FILE_PATH = "filePath";
    public static final String COL_FILE_SIZE = "fileSize";
    public static final String COL_ENCRYPT = "encrypt";
    public static final String COL_PRIVACY = "privacy";
    /**
     * Integer flags, written both at insert and on every update.
     */
    public static final String COL_UPLOAD_FLAGS = "uploadFlags";
    public static final String COL_POLICY = "policy";
    public static final String COL_TOKEN = "token";
    public static final String COL_SECRET = "secret";
    public static final String COL_CONTENT_RANGE = "contentRange";
    public static final String COL_CHANNEL_ID = "channelId";

    public static final String COL_APP_ID = "appId";

    public static final String COL_PACKAGE_NAME = "feedBackPackageName";

    public static final String COL_CLASS_NAME = "feedBackClassName";

    public static final String COL_USER_TYPE = "userType";

    public static final String COL_ZIP_TIME = "zipTime";

    public static final String COL_ROM_VERSION = "romVersion";

    // "1" while the upload task is paused
    public static final String COL_IS_PAUSED = "isPaused";

    // task creation time in milliseconds
    public static final String COL_START_TIME = "startTime";

    public static final String COL_MODEL_SYSTEMVERSION = "systemVersion";
    public static final String COL_MODEL_EMUIVERSION = "emuiVersion";
    public static final String COL_MODEL = "model";
    public static final String COL_MCC = "mcc";

    /**
     * Written only by update, so the column is NULL until the first update after insert.
     */
    public static final String COL_CURRENTTIME = "CurrentTime";
    public static final String COL_FILEUNIQUEFLAG = "FileUniqueFlag";

    //AccessToken
    public static final String COL_ACCESSTOKEN = "AccessToken";

    //SeverAddress
    public static final String COL_SERVERADDRESS = "ServerAddress";

    public static final String COL_SHASN = "shaSn";
    /**
     * Patch count and list position, written only by update and updatePatchCursor. A freshly
     * inserted row has NULL here.
     */
    public static final String COL_PATCHNUM = "patchNum";
    public static final String COL_PATCHLISTCURSOR = "patchListCursor";
    // patch list stored as JSON
    public static final String COL_PATCHUPLOADINFOLIST = "patchUploadInfoList";

    /**
     * Monitor held by every method that opens the database through UploadDatabaseHelper, so their
     * open, query and close steps never interleave. The overloads that take a database do not
     * lock, and their caller is responsible for synchronising.
     */
    public static final Object LOCK = new Object();

    /**
     * Creates the table if it is absent; a null database is ignored. The database stays open for
     * the caller.
     */
    public static void createTable(final SQLiteDatabase db) {
        if (null == db) {
            return;
        }

        try {

            // SQLite treats LONG and VARCHAR(n) by type affinity and does not enforce the lengths,
            // so a VARCHAR(4) column can still hold a longer string.
            String sql = "CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME
                    + "("
                    + "_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_TRANSACTION_ID
                    + " LONG, "
                    + COL_SEND_TYPE
                    + " VARCHAR(4), "
                    + COL_FILE_PATH
                    + " VARCHAR(256), "
                    + COL_FILE_SIZE
                    + " LONG, "
                    + COL_ENCRYPT
                    + " VARCHAR(4), "
                    + COL_PRIVACY
                    + " VARCHAR(4), "
                    + COL_UPLOAD_FLAGS
                    + " INTEGER, "
                    + COL_POLICY
                    + " VARCHAR(256), "
                    + COL_TOKEN
                    + " VARCHAR(256), "
                    + COL_SECRET
                    + " VARCHAR(256), "
                    + COL_CONTENT_RANGE
                    + " VARCHAR(256), "
                    + COL_CHANNEL_ID
                    + " INTEGER, "
                    + COL_PACKAGE_NAME
                    + " VARCHAR(256), "
                    + COL_CLASS_NAME
                    + " VARCHAR(256), "
                    + COL_USER_TYPE
                    + " INTEGER, "
                    + COL_ZIP_TIME
                    + " VARCHAR(256), "
                    + COL_ROM_VERSION
                    + " VARCHAR(256), "
                    + COL_IS_PAUSED
                    + " VARCHAR(4), "
                    + COL_START_TIME
                    + " LONG, "
                    + COL_MODEL_SYSTEMVERSION
                    + " VARCHAR(256), "
                    + COL_MODEL_EMUIVERSION
                    + " VARCHAR(256), "
                    + COL_MODEL
                    + " VARCHAR(256), "
                    + COL_MCC
                    + " VARCHAR(4), "
                    + COL_CURRENTTIME
                    + " VARCHAR(256), "
                    + COL_FILEUNIQUEFLAG
                    + " VARCHAR(256),  "
                    + COL_ACCESSTOKEN
                    + " VARCHAR(256),  "
                    + COL_SERVERADDRESS
                    + " VARCHAR(256), "
                    + COL_SHASN
                    + " VARCHAR(256), "
                    + COL_PATCHNUM
                    + " INTEGER, "
                    + COL_PATCHLISTCURSOR
                    + " INTEGER, "
                    + COL_PATCHUPLOADINFOLIST
                    + " TEXT"
                    + ")";
            // db is non-null past the guard, so this test is false and the statement runs through
            // NBSSQLiteInstrumentation.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
            }

        } catch (final SQLException e) {
            // A failed create is only logged, so the caller carries on without the table.
            L.e("BETACLUB_SDK", "create table t_logupload Error:", e);
        }
    }

    /**
     * Builds a LogUpload from the row the cursor currently points at; the caller positions and
     * closes the cursor. Each column is looked up by name, so the query must return every column
     * read here, which select and selectLogUpload do by passing a null projection.
     */
    @NonNull
    public static LogUpload getLogUpload(Cursor cursor) {
        LogUpload task = new LogUpload();

        task.setTaskId(cursor.getInt(cursor
                .getColumnIndex("_id")));
        task.setId(cursor.getLong(cursor
                .getColumnIndex(COL_TRANSACTION_ID)));
        // Flags are stored as text: "1" gives true and "0" gives false. A NULL column skips the
        // setter and keeps the task's default value.
        if (cursor.getString(cursor
                .getColumnIndex(COL_SEND_TYPE)) != null) {
            task.setVisible(cursor.getString(cursor
                    .getColumnIndex(COL_SEND_TYPE)).endsWith("1"));
        }

        task.setFilePath(cursor.getString(cursor
                .getColumnIndex(COL_FILE_PATH)));
        task.setSize(cursor.getLong(cursor
                .getColumnIndex(COL_FILE_SIZE)));

        if (cursor.getString(cursor
                .getColumnIndex(COL_ENCRYPT)) != null) {
            task.setEncrypt(cursor.getString(cursor
                    .getColumnIndex(COL_ENCRYPT)).endsWith("1"));
        }


        if (cursor.getString(cursor
                .getColumnIndex(COL_PRIVACY)) != null) {
            task.setPrivacy(cursor.getString(cursor
                    .getColumnIndex(COL_PRIVACY)).endsWith("1"));
        }

        // The numeric getters here have no null check, unlike the string fields read below.
        task.setFlags(cursor.getInt(cursor
                .getColumnIndex(COL_UPLOAD_FLAGS)));

        task.setPolicy(cursor.getString(cursor
                .getColumnIndex(COL_POLICY)));

        task.setAccessToken(cursor.getString(cursor
                .getColumnIndex(COL_TOKEN)));

        task.setSecret(cursor.getString(cursor
                .getColumnIndex(COL_SECRET)));

        task.setContentRange(cursor.getString(cursor
                .getColumnIndex(COL_CONTENT_RANGE)));

        task.setChannelId((cursor.getInt(cursor
                .getColumnIndex(COL_CHANNEL_ID))));

        task.setAppId(cursor.getString(cursor
                .getColumnIndex(COL_APP_ID)));

        task.setFeedBackPackageName(cursor.getString(cursor
                .getColumnIndex(COL_PACKAGE_NAME)));

        task.setFeedBackClassName(cursor.getString(cursor
                .getColumnIndex(COL_CLASS_NAME)));

        task.setUserType(cursor.getInt(cursor
                .getColumnIndex(COL_USER_TYPE)));

        task.setZipTime(cursor.getString(cursor
                .getColumnIndex(COL_ZIP_TIME)));

        task.setRomVersion(cursor.getString(cursor
                .getColumnIndex(COL_ROM_VERSION)));

        // Unlike the other flags, the pause flag is compared with "1" exactly, so NULL or any
        // other text reads as not paused.
        task.setPaused("1".equals(cursor
                .getString(cursor.getColumnIndex(COL_IS_PAUSED))));

        task.setStartTime(cursor.getLong(cursor
                .getColumnIndex(COL_START_TIME)));

        // Device fields are set only when the column is non-NULL, because insert leaves them NULL
        // when the task had none.
        if (cursor.getString(cursor
                .getColumnIndex(COL_MODEL_EMUIVERSION)) != null) {
            task.setEmuiVersion(cursor.getString(cursor
                    .getColumnIndex(COL_MODEL_EMUIVERSION)));
        }

        if (cursor.getString(cursor
                .getColumnIndex(COL_MCC)) != null) {
            task.setMcc(cursor.getString(cursor
                    .getColumnIndex(COL_MCC)));
        }

        if (cursor.getString(cursor
                .getColumnIndex(COL_MODEL_SYSTEMVERSION)) != null) {
            task.setSystemVersion(cursor.getString(cursor
                    .getColumnIndex(COL_MODEL_SYSTEMVERSION)));
        }

        if (cursor.getString(cursor
                .getColumnIndex(COL_MODEL)) != null) {
            task.setModel(cursor.getString(cursor
                    .getColumnIndex(COL_MODEL)));
        }

        if (cursor.getString(cursor
                .getColumnIndex(COL_SHASN)) != null) {
            task.setShaSn(cursor.getString(cursor
                    .getColumnIndex(COL_SHASN)));
        }

        task.setPatchNum(cursor.getInt(cursor
                .getColumnIndex(COL_PATCHNUM)));

        task.setPatchListCursor(cursor.getInt(cursor
                .getColumnIndex(COL_PATCHLISTCURSOR)));

        // Parses the JSON written by update back into a List<LogUpload.PatchUploadInfo> using a
        // TypeToken. The raw List cast drops the generic type.
        if (cursor.getString(cursor
                .getColumnIndex(COL_PATCHUPLOADINFOLIST)) != null) {
            task.setPatchUploadInfoList((List) NBSGsonInstrumentation.fromJson(new Gson(), cursor.getString(cursor
                    .getColumnIndex(COL_PATCHUPLOADINFOLIST)), new TypeToken<List<LogUpload.PatchUploadInfo>>() {
            }.getType()), false);
        }


        task.setCurrentTime(cursor.getString(cursor
                .getColumnIndex(COL_CURRENTTIME)));

        task.setFileUniqueFlag(cursor.getString(cursor
                .getColumnIndex(COL_FILEUNIQUEFLAG)));

        // This runs after the read from COL_TOKEN, so the task ends up with the AccessToken
        // column's value, even when that column is NULL.
        task.setAccessToken(cursor.getString(cursor
                .getColumnIndex(COL_ACCESSTOKEN)));

        task.setServerAddress(cursor.getString(cursor
                .getColumnIndex(COL_SERVERADDRESS)));


        return task;
    }

    /**
     * Returns the stored pause text of the row with this transaction id: "1", "0", or null if the
     * column is NULL. It returns "" when no row matches, the database cannot be opened, or a
     * SQLiteException occurs. Runs under LOCK and closes the database it opened.
     */
    public static String getPauseStauts(String transactionId) {
        synchronized (LOCK) {
            SQLiteOpenHelper databaseHelper = UploadDatabaseHelper.getInstance();

            SQLiteDatabase db = null;
            // The default "" is what callers receive on every path that finds no row.
            String isPaused = "";
            try {
                db = databaseHelper.getReadableDatabase();

                if (db == null) {
                    return "";
                }

                // Only the pause column is projected, since nothing else is read from this cursor.
                final String[] cl = new String[]{COL_IS_PAUSED};
                final String where = COL_TRANSACTION_ID + "=?";
                final String[] whereArgs = new String[]{
                        transactionId,
                };

                final Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query(TABLE_NAME, cl, where, whereArgs, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, TABLE_NAME, cl, where, whereArgs, null, null, null);
                }
                if (cursor != null) {
                    final int isPausedCursor = cursor.getColumnIndex(COL_IS_PAUSED);
                    cursor.moveToFirst();
                    cursor.moveToFirst();
                    // Walks every matching row, so with duplicate transaction ids the last row's
                    // value is returned. An empty cursor is already after last, which leaves
                    // isPaused at "".
                    while (!cursor.isAfterLast()) {
                        isPaused = cursor.getString(isPausedCursor);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            } catch (final SQLiteException e) {
                L.e("BETACLUB_SDK", "getPauseStauts Error", e);
            } finally {
                // Runs after the early return and after a caught exception as well, so the
                // database opened here is always closed.
                if (db != null) {
                    db.close();
                }
            }
            return isPaused;
        }
    }

    /**
     * Deletes the row whose _id equals task.getTaskId() on a database owned by the caller, which
     * must close it. A null database or task does nothing.
     */
    public static void delete(SQLiteDatabase db, LogUpload task) {
        if ((null == db) || (null == task)) {
            return;
        }

        // SQLite column names are case-insensitive, so "_ID" matches the _id primary key created
        // by createTable.
        final String where = "_ID = ?";
        final String[] whereArgs = new String[]{
                "" + task.getTaskId()
        };
        // The task id is logged only when the call returns -1. A delete that matches no row
        // returns 0 and is not logged.
        if (-1 == (!(db instanceof SQLiteDatabase) ?
                db.delete(TABLE_NAME, where, whereArgs) :
                NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, TABLE_NAME, where, whereArgs))) {
            L.e("BETACLUB_SDK", "DELETE " + TABLE_NAME + " where _ID = " + task.getTaskId());
        }
    }

    /**
     * Writes a new row from the task's creation-time fields and returns the new row id. It returns
     * -1 when the database or task is null or the insert fails. Policy, token, content range,
     * current time, unique flag, server address and patch fields are not written here and stay
     * NULL until update.
     */
    public static long insert(SQLiteDatabase db, LogUpload task) {
        if ((null == db) || (null == task)) {
            return -1L;
        }

        // A key left out of ContentValues leaves its column NULL in the new row.
        final ContentValues cv = new ContentValues();
        cv.put(COL_TRANSACTION_ID, task.getId());
        // Booleans are stored as "1" or "0", the form getLogUpload decodes with endsWith("1") or
        // equals("1").
        cv.put(COL_SEND_TYPE, task.isVisible() ? "1" : "0");
        cv.put(COL_FILE_PATH, task.getFilePath());
        cv.put(COL_FILE_SIZE, task.getSize());
        cv.put(COL_ENCRYPT, task.isEncrypt() ? "1" : "0");
        cv.put(COL_PRIVACY, task.isPrivacy() ? "1" : "0");
        cv.put(COL_UPLOAD_FLAGS, task.getFlags());
        cv.put(COL_CHANNEL_ID, task.getChannelId());
        cv.put(COL_APP_ID, task.getAppId());
        cv.put(COL_PACKAGE_NAME, task.getFeedBackPackageName());
        cv.put(COL_CLASS_NAME, task.getFeedBackClassName());
        cv.put(COL_USER_TYPE, task.getUserType());
        cv.put(COL_ZIP_TIME, task.getZipTime());
        cv.put(COL_ROM_VERSION, task.getRomVersion());
        cv.put(COL_IS_PAUSED, task.isPaused() ? "1" : "0");
        // Optional strings are put only when non-null, so the column stays NULL and getLogUpload
        // skips the setter.
        if (null != task.getSystemVersion()) {
            cv.put(COL_MODEL_SYSTEMVERSION, task.getSystemVersion());
        }
        if (null != task.getEmuiVersion()) {
            cv.put(COL_MODEL_EMUIVERSION, task.getEmuiVersion());
        }
        if (null != task.getModel()) {
            cv.put(COL_MODEL, task.getModel());
        }
        if (null != task.getMcc()) {
            cv.put(COL_MCC, task.getMcc());
        }

        if (null != task.getSecret()) {
            cv.put(COL_SECRET, task.getSecret());
        }

        if (null != task.getShaSn()) {
            cv.put(COL_SHASN, task.getShaSn());
        }

        // The start time comes from the clock at insert, not from the task, so inserting the same
        // task again gives the new row a new start time.
        final long now = System.currentTimeMillis();
        cv.put(COL_START_TIME, now);

        // db is non-null here, so the insert goes through NBSSQLiteInstrumentation.
        final long rowID = !(db instanceof SQLiteDatabase) ?
                db.insert(TABLE_NAME, null, cv) :
                NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, TABLE_NAME, null, cv);
        // -1 is the insert's failure value. The failure is logged with the transaction id, the
        // timestamp and the whole task, and -1 is still returned.
        if (-1L == rowID) {
            L.e("BETACLUB_SDK", "INSERT INTO " + TABLE_NAME + " failed transactionId = "
                    + task.getId() + "taskCreateTime = " + now);
            L.e("BETACLUB_SDK", task.toString());
        }

        return rowID;
    }

    /**
     * Overwrites the changing upload state of the row whose _id equals task.getTaskId(). Identity
     * columns such as transaction id, file path, size, encrypt, privacy, channel, app and device
     * fields, and start time are left as inserted. The caller owns the database.
     */
    public static void update(SQLiteDatabase db, LogUpload task, boolean isDirty) {
        if ((null == db) || (null == task)) {
            return;
        }

        final ContentValues cv = new ContentValues();

        // Unlike insert, these puts have no null checks, so a null getter writes NULL and clears
        // the stored value.
        cv.put(COL_POLICY, task.getPolicy());
        cv.put(COL_TOKEN, task.getAccessToken());
        cv.put(COL_SECRET, task.getSecret());
        cv.put(COL_CONTENT_RANGE, task.getContentRange());

        cv.put(COL_UPLOAD_FLAGS, task.getFlags());

        cv.put(COL_ZIP_TIME, task.getZipTime());
        cv.put(COL_ROM_VERSION, task.getRomVersion());
        // The pause flag is written only when isDirty is true. A call with false keeps the stored
        // pause state even if the task object says otherwise.
        if (isDirty) {
            cv.put(COL_IS_PAUSED, task.isPaused() ? "1" : "0");
        }

        cv.put(COL_CURRENTTIME, task.getCurrentTime());

        cv.put(COL_FILEUNIQUEFLAG, task.getFileUniqueFlag());

        cv.put(COL_SERVERADDRESS, task.getServerAddress());

        // COL_TOKEN above and COL_ACCESSTOKEN here both receive getAccessToken(), so the two
        // columns stay equal after any update.
        cv.put(COL_ACCESSTOKEN, task.getAccessToken());

        cv.put(COL_SECRET, task.getSecret());


        // These patch values are written only by this method and updatePatchCursor, so a row that
        // has never been updated reads them back as defaults.
        cv.put(COL_PATCHNUM, task.getPatchNum());

        cv.put(COL_PATCHLISTCURSOR, task.getPatchListCursor());

        // Serialises the patch list with Gson; getLogUpload parses it back with a matching
        // TypeToken.
        cv.put(COL_PATCHUPLOADINFOLIST, NBSGsonInstrumentation.toJson(new Gson(), task.getPatchUploadInfoList()));


        final String where = "_ID = ?";

        final String[] whereArgs = new String[]{

                "" + task.getTaskId(),
        };

        // The task is logged only when the call returns -1. A call that matches no row returns 0
        // and is not logged.
        if (-1 == (!(db instanceof SQLiteDatabase) ?
                db.update(TABLE_NAME, cv, where, whereArgs) :
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, TABLE_NAME, cv, where, whereArgs))) {
            L.e("BETACLUB_SDK", task.toString());
        }
    }


    /**
     * Stores only the patch-list position for the task's row, so progress can be saved without
     * rewriting the rest of the state the way update does. Null arguments do nothing, and the
     * caller owns the database.
     */
    public static void updatePatchCursor(SQLiteDatabase db, LogUpload logUpload, int cursor) {
        if ((null == db) || (null == logUpload)) {
            return;
        }

        final ContentValues cv = new ContentValues();

        cv.put(COL_PATCHLISTCURSOR, cursor);


        final String where = "_ID = ?";

        final String[] whereArgs = new String[]{

                "" + logUpload.getTaskId()
        };

        // Same result handling as update: only a return of -1 is logged.
        if (-1 == (!(db instanceof SQLiteDatabase) ?
                db.update(TABLE_NAME, cv, where, whereArgs) :
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, TABLE_NAME, cv, where, whereArgs))) {
            L.e("BETACLUB_SDK", "t_logupload update failed!");
        }
    }

    /**
     * Opens a writable database under LOCK, deletes the task's row through the two-argument form,
     * and closes the database. A SQLiteException is logged and not rethrown.
     */
    public static void delete(LogUpload task) {
        synchronized (LOCK) {
            SQLiteOpenHelper databaseHelper = UploadDatabaseHelper.getInstance();
            SQLiteDatabase db = null;
            try {
                db = databaseHelper.getWritableDatabase();
                delete(db, task);
            } catch (final SQLiteException e) {
                L.e("BETACLUB_SDK", "delete table t_logupload Error!", e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }


    /**
     * Removes every row of the table under LOCK. A SQLiteException is logged without its stack
     * trace.
     */
    public static void deleteAll() {
        synchronized (LOCK) {
            SQLiteOpenHelper databaseHelper = UploadDatabaseHelper.getInstance();
            SQLiteDatabase db = null;
            try {
                db = databaseHelper.getWritableDatabase();
                // A null where clause matches every row, so the whole table is emptied while the
                // schema stays.
                if (!(db instanceof SQLiteDatabase)) {
                    db.delete(TABLE_NAME, null, null);
                } else {
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, TABLE_NAME, null, null);
                }
            } catch (final SQLiteException e) {
                L.e("BETACLUB_SDK", "deleteAll table t_logupload Error!");
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Locked wrapper around insert. It returns the new row id, or -1 when opening the database or
     * inserting fails.
     */
    public static long insert(LogUpload task) {
        synchronized (LOCK) {
            SQLiteOpenHelper databaseHelper = UploadDatabaseHelper.getInstance();
            SQLiteDatabase db = null;
            // Starts at -1 so a failed open returns the same value as a failed insert.
            long rowID = -1L;
            try {
                db = databaseHelper.getWritableDatabase();
                rowID = insert(db, task);
            } catch (final SQLiteException e) {
                L.e("BETACLUB_SDK", "insert table t_logupload Error!", e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return rowID;
        }
    }

    /**
     * Loads every row into a LongSparseArray keyed by transaction id. Rows are read in ascending
     * fileSize order and a later put replaces an earlier one, so with duplicates the larger file
     * wins: rows (id 7, size 10) and (id 7, size 50) leave the size-50 task. LongSparseArray keeps
     * its keys sorted, so iteration follows transaction id, not size.
     */
    public static LongSparseArray<LogUpload> select() {
        synchronized (LOCK) {
            SQLiteOpenHelper databaseHelper = UploadDatabaseHelper.getInstance();
            // Created before the open so that every early or failing path returns an empty array
            // rather than null.
            LongSparseArray<LogUpload> tasks = new LongSparseArray<>();
            SQLiteDatabase db = null;
            try {
                db = databaseHelper.getReadableDatabase();

                if (db == null) {
                    return tasks;
                }

                final Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    // A null projection returns all columns, which getLogUpload needs.
                    cursor = db.query(TABLE_NAME, null, null, null, null, null, "fileSize ASC");
                } else {
                    cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, TABLE_NAME, null, null, null, null, null, "fileSize ASC");
                }
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        LogUpload task = getLogUpload(cursor);
                        tasks.put(task.getId(), task);
                    }
                    cursor.close();
                }
            } catch (final SQLiteException e) {
                L.e("BETACLUB_SDK", "query table t_logupload all cols Error", e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return tasks;
        }
    }

    /**
     * Returns the task for a transaction id, or null when the id is empty, no row matches, the
     * database cannot be opened, or reading fails. With several matching rows, the last one the
     * query returns wins.
     */
    public static LogUpload selectLogUpload(String transactionId) {

        // Checked before taking LOCK, so an empty id never opens the database.
        if (TextUtils.isEmpty(transactionId)) {
            return null;
        }

        synchronized (LOCK) {
            SQLiteOpenHelper databaseHelper = UploadDatabaseHelper.getInstance();
            LogUpload task = null;
            SQLiteDatabase db = null;
            try {
                db = databaseHelper.getReadableDatabase();

                if (db == null) {
                    return null;
                }

                final String where = COL_TRANSACTION_ID + "=?";
                final String[] whereArgs = new String[]{
                        transactionId,
                };

                final Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query(TABLE_NAME, null, where, whereArgs, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, TABLE_NAME, null, where, whereArgs, null, null, null);
                }
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        task = getLogUpload(cursor);
                    }
                    cursor.close();
                }

            } catch (final SQLiteException e) {
                L.e("BETACLUB_SDK", "query table t_logupload all cols Error", e);
            } catch (final Exception e) {
                L.e("BETACLUB_SDK", "query table t_logupload all cols Error", e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return task;
        }
    }

    /**
     * Locked wrapper around update. It opens a writable database, applies update with the same
     * isDirty rule, and closes the database.
     */
    public static void update(LogUpload task, boolean isDirty) {
        synchronized (LOCK) {
            SQLiteOpenHelper databaseHelper = UploadDatabaseHelper.getInstance();
            SQLiteDatabase db = null;
            try {
                db = databaseHelper.getWritableDatabase();
                update(db, task, isDirty);
            } catch (final SQLiteException e) {
                L.e("BETACLUB_SDK", "update table t_logupload Error!", e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }


    /**
     * Locked wrapper that saves only the patch-list position for the task, opening and closing the
     * database around the two-argument form.
     */
    public static void updatePatchCursor(LogUpload logUpload, int cursor) {
        synchronized (LOCK) {
            SQLiteOpenHelper databaseHelper = UploadDatabaseHelper.getInstance();
            SQLiteDatabase db = null;
            try {
                db = databaseHelper.getWritableDatabase();
                updatePatchCursor(db, logUpload, cursor);
            } catch (final SQLiteException e) {
                L.e("BETACLUB_SDK", "update table t_logupload Error!", e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }
}
