/*
 * Row-shaped copy of one download_slice record, with six fields that match the table's six
 * columns. readFromCursor reads columns by index 0 to 5, and bindToStatement binds parameters 1 to
 * 6. Both use the order taskId, sliceId, start, end, finished, manager, so both break if that
 * column order changes.
 */
package com.hihonor.cloudservice.framework.network.download.internal.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class TmpDownloadSlice {
    public long taskId;

    public long sliceId;

    public long start;

    public long end;

    public long finished;

    public String manager;

    public TmpDownloadSlice() {
        taskId = 0;
        sliceId = 0;
        start = 0;
        end = 0;
        finished = 0;
        manager = "";
    }

    public long getEnd() {
        return end;
    }

    public long getFinished() {
        return finished;
    }

    public String getManager() {
        return manager;
    }

    public long getSliceId() {
        return sliceId;
    }

    public long getStart() {
        return start;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setSliceId(long sliceId) {
        this.sliceId = sliceId;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * Expects the cursor to be positioned on a row already; the caller moves it.
     */
    public void readFromCursor(Cursor cursor) {

        setTaskId(cursor.getLong(0));
        setSliceId(cursor.getLong(1));
        setStart(cursor.getLong(2));
        setEnd(cursor.getLong(3));
        setFinished(cursor.getLong(4));
        setManager(cursor.getString(5));
    }

    /**
     * Used by both the insert and the update. The update adds its WHERE keys at positions 7 and 8
     * after these six.
     */
    public void bindToStatement(SQLiteStatement sqLiteStatement) {
        sqLiteStatement.bindLong(1, getTaskId());
        sqLiteStatement.bindLong(2, getSliceId());
        sqLiteStatement.bindLong(3, getStart());
        sqLiteStatement.bindLong(4, getEnd());
        sqLiteStatement.bindLong(5, getFinished());
        // manager starts as an empty string. Android's bindString throws IllegalArgumentException
        // for null, so a null manager must not reach this call.
        sqLiteStatement.bindString(6, getManager());
    }

    @Override
    public String toString() {
        // Leaves out manager.
        String str = "TmpDownloadSlice taskId: " + taskId + " sliceId: " + sliceId + " start: " + start
                + " end: " + end + " finished: " + finished;
        return str;
    }
}
