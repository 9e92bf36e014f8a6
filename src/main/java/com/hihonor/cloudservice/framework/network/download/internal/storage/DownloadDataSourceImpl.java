/*
 * Implements task and slice storage against the public SQLite database field. Each write compiles
 * a statement, begins a transaction, binds values, executes and marks the transaction successful;
 * endTransaction in the finally block then commits, or rolls back if an earlier step threw. While
 * database is null, each method returns at once, and querySlices returns an empty list. SQL errors
 * are logged and swallowed, so every method returns normally. Rows are converted to and from
 * DownloadSlice and DownloadTask through StorageUtil and the TmpDownloadSlice and TmpDownloadTask
 * row classes.
 */
package com.hihonor.cloudservice.framework.network.download.internal.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadSlice;
import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadTask;
import com.hihonor.cloudservice.framework.network.download.internal.utils.HiAppLog;
import com.hihonor.cloudservice.framework.network.download.internal.utils.StorageUtil;
import com.hihonor.framework.common.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadDataSourceImpl extends DownloadDataSource{
    private static final String TAG = "DownloadDataSourceImpl";

    /**
     * Must be assigned before use. While it is null, isDatabaseAvailable returns false and each
     * method returns without touching storage.
     */
    public SQLiteDatabase database;

    @Override
    public void deleteSlices(long taskId) {
        if (!isDatabaseAvailable()) {
            HiAppLog.d(TAG, "the db is not available and return it");
            return;
        }
        SQLiteStatement deleteSlice;
        try {
            // Removes every slice row of the task in one statement. A task id with no slices
            // deletes nothing and is not an error.
            deleteSlice = database.compileStatement("delete from download_slice where taskId =?");
            // On Android, endTransaction commits only if setTransactionSuccessful was reached
            // first; otherwise the delete is rolled back.
            database.beginTransaction();

            deleteSlice.clearBindings();
            deleteSlice.bindLong(1, taskId);
            deleteSlice.execute();

            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException exception) {

            // SQLiteConstraintException extends SQLException, so it has to be caught before the
            // broader catch; Java rejects the reverse order as unreachable.
            HiAppLog.f(" SQLiteSlice ", exception.toString());
        } catch (SQLException exception) {
            HiAppLog.d(TAG, "queryTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException exception) {
                HiAppLog.d(TAG, "when endTransaction has error! this time is deleteSlice");
            }
        }
    }

    @Override
    public void deleteTask(long taskId) {
        if (!isDatabaseAvailable()) {
            HiAppLog.d(TAG, "the db is not available and return it");
            return;
        }
        SQLiteStatement deleteTask;
        try {
            deleteTask = database.compileStatement("delete from download_task where taskId =?");
            database.beginTransaction();
            deleteTask.clearBindings();
            deleteTask.bindLong(1, taskId);
            deleteTask.execute();

            database.setTransactionSuccessful();
        } catch (SQLException sqlException) {
            HiAppLog.d(TAG, "deleteTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException exception) {
                HiAppLog.d(TAG, "when endTransaction has error! this time is delete");
            }
        }
    }

    @Override
    public void insertSlice(DownloadSlice slice) {
        if (!isDatabaseAvailable()) {
            HiAppLog.d(TAG, "the db is not available and return it");
            return;
        }
        SQLiteStatement insertSlice;
        TmpDownloadSlice tmpDownloadSlice = StorageUtil.toTmpDownloadSlice(slice);
        try {
            insertSlice = database.compileStatement("insert into download_slice ( taskId,sliceId,start,end,finished,manager ) VALUES (?,?,?,?,?,?)");

            database.beginTransaction();

            insertSlice.clearBindings();
            // Binds parameters 1 to 6 in the same order as the insert's column list.
            tmpDownloadSlice.bindToStatement(insertSlice);
            insertSlice.execute();
            database.setTransactionSuccessful();

        } catch (SQLiteConstraintException exception) {


            // A second insert for the same (taskId, sliceId) breaks the primary key. The exception
            // lands here and is only logged, and the existing row stays unchanged.
            Log.d(" SQLiteSlice", exception.toString());
        } catch (SQLException sqlException) {
            HiAppLog.d(TAG, "queryTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException exception) {
                HiAppLog.d(TAG, "when endTransaction has error! this time is inserSlice");
            }
        }
    }

    @Override
    public List<DownloadSlice> querySlices(long taskId) {
        // Created before the availability check, so an unavailable database yields an empty list,
        // not null.
        List<DownloadSlice> slices = new ArrayList<>();
        if (!isDatabaseAvailable()) {
            HiAppLog.d(TAG, "the db is not available and return it");
            return slices;
        }
        String select = "taskId =?";
        String[] selectArgs = new String[] {Long.toString(taskId)};
        Cursor readCursor = null;
        try {
            // A null projection returns all columns in table order, which is the order
            // TmpDownloadSlice.readFromCursor reads by index.
            readCursor = database.query("download_slice", null, select, selectArgs, null, null, null);
            // moveToFirst is false for a task with no slices, which leaves the list empty.
            // Otherwise the do-while reads each row once.
            if (readCursor.moveToFirst()) {
                do {
                    TmpDownloadSlice tmpDownloadSlice = new TmpDownloadSlice();
                    tmpDownloadSlice.readFromCursor(readCursor);
                    slices.add(StorageUtil.toDownloadSlice(tmpDownloadSlice));
                } while (readCursor.moveToNext());
            }
        } catch (SQLException e) {
            HiAppLog.d(TAG, "queryTask is failed!");
        } finally {
            IoUtils.closeSecure(readCursor);
        }
        return slices;
    }

    @Override
    public void updateSlice(DownloadSlice slice) {

        if (!isDatabaseAvailable()) {
            HiAppLog.d(TAG, "the db is not available and return it");
            return;
        }
        SQLiteStatement newSlice;
        TmpDownloadSlice tmpDownloadSlice = StorageUtil.toTmpDownloadSlice(slice);
        try {
            newSlice = database.compileStatement("update download_slice set taskId =?,sliceId =?,start=?,end =?,finished =?,manager =? where taskId =? AND sliceId =?");

            database.beginTransaction();

            newSlice.clearBindings();
            tmpDownloadSlice.bindToStatement(newSlice); // bind 1~6
            // The WHERE keys are the same taskId and sliceId as the SET values, so key columns are
            // rewritten with their own values and a row never moves to a new key. If no row
            // matches, nothing is written and no row is inserted.
            newSlice.bindLong(7, tmpDownloadSlice.getTaskId());
            newSlice.bindLong(8, tmpDownloadSlice.getSliceId());
            newSlice.execute();
            database.setTransactionSuccessful();
        } catch (SQLException sqlException) {
            HiAppLog.d(TAG, "queryTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException exception) {
                HiAppLog.d(TAG, "when endTransaction has error! this time is deleteSlice");
            }
        }
    }

    @Override
    public void updateTask(DownloadTask task) {

        if (!isDatabaseAvailable()) {
            HiAppLog.d(TAG, "the db is not available and return it");
            return;
        }
        SQLiteStatement updateTask;
        TmpDownloadTask tmpDownloadTask = StorageUtil.toTmpDownloadTask(task);
        try {
            updateTask = database.compileStatement("update download_task set taskId =?,name =?,progress =?,fileSize =?,bakFileSize =?,alreadyDownloadSize =?,filePath =?,downloadRate =?,comment =?,status =?,isInterrupt =?,interruptReason =?,fileSha256 =?,startPostition =?,manager =? where taskId =?");
            database.beginTransaction();

            updateTask.clearBindings();
            StorageUtil.bindTaskToStatement(updateTask, tmpDownloadTask);
            // The SET clause fills positions 1 to 15 and position 16 is the WHERE key. An update
            // that finds no row with this taskId changes nothing, and this class has no insert for
            // tasks.
            updateTask.bindLong(16, tmpDownloadTask.getTaskId());
            updateTask.execute();
            database.setTransactionSuccessful();
        } catch (SQLException sqlException) {
            HiAppLog.d(TAG, "updateTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException sqLiteException) {
                HiAppLog.d(TAG, "when endTransaction has error! this time is update");
            }
        }
    }

    /**
     * Checks only for null, so an assigned but closed database still counts as available.
     */
    public final boolean isDatabaseAvailable() {
        if (database == null) {
            return false;
        }
        return true;
    }
}
