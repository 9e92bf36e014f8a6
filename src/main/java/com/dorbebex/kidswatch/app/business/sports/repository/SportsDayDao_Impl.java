/*
 * Stores and reads per-day step records in the Room table sports_day_table, with timeStamp as the
 * key that updates and lookups match on. Writes use one of three paths: an insert-or-replace
 * adapter, an update adapter that matches on timeStamp, and a shared prepared statement that
 * changes only the request column. Each write runs in its own transaction. Every read binds its
 * arguments into a RoomSQLiteQuery, runs it through DBUtil.query and copies each cursor row,
 * column by column, into a new SportsDayData. It then closes the cursor and releases the query in
 * a finally block. Every method runs synchronously on the calling thread.
 */
package com.dorbebex.kidswatch.app.business.sports.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.kidswatch.app.business.sports.data.SportsDayData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SportsDayDao_Impl implements SportsDayDao {
    /**
     * Database that every adapter, statement and query in this class runs against; the adapters
     * are built on it in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Writes all five columns in the order timeStamp, steps, content_steps, complete, request; the
     * order of the bind calls must match the column list in createQuery.
     */
    private final EntityInsertionAdapter<SportsDayData> __insertionAdapterOfSportsDayData;

    /**
     * Rewrites every column of the row whose timeStamp equals the entity's timeStamp; a row that
     * does not exist is simply not touched.
     */
    private final EntityDeletionOrUpdateAdapter<SportsDayData> __updateAdapterOfSportsDayData;

    /**
     * One reusable statement for the request-only update; each acquire must be paired with a
     * release so that later callers can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDaySteps;

    public SportsDayDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSportsDayData = new EntityInsertionAdapter<SportsDayData>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sports_day_table` (`timeStamp`,`steps`,`content_steps`,`complete`,`request`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement stmt, SportsDayData value) {
                // Statement parameters are 1-based, so index 1 is the first "?" in the column list
                // above.
                stmt.bindLong(1, value.timeStamp);
                stmt.bindLong(2, value.steps);
                // A null contentSteps is stored as SQL NULL instead of being passed to bindString.
                if (value.contentSteps == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.contentSteps);
                }
                stmt.bindLong(4, value.complete);
                stmt.bindLong(5, value.request);
            }
        };
        this.__updateAdapterOfSportsDayData = new EntityDeletionOrUpdateAdapter<SportsDayData>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE OR ABORT `sports_day_table` SET `timeStamp` = ?,`steps` = ?,`content_steps` = ?,`complete` = ?,`request` = ? WHERE `timeStamp` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement stmt, SportsDayData value) {
                stmt.bindLong(1, value.timeStamp);
                stmt.bindLong(2, value.steps);
                if (value.contentSteps == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.contentSteps);
                }
                stmt.bindLong(4, value.complete);
                stmt.bindLong(5, value.request);
                // The sixth parameter fills the WHERE clause with the same timeStamp, so an update
                // never changes a row's key, only its other columns.
                stmt.bindLong(6, value.timeStamp);
            }
        };
        this.__preparedStmtOfUpdateDaySteps = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The first parameter is the new request value and the second is the timeStamp to
                // match, which is the order updateDaySteps(long, int) binds them in.
                final String _query = "UPDATE sports_day_table SET request = ? WHERE timeStamp = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertDaySteps(SportsDayData data) {
        // Throws if called from inside a suspending transaction, where this blocking call would be
        // unsafe.
        __db.assertNotSuspendingTransaction();
        // The insert commits only if setTransactionSuccessful is reached; if insert throws,
        // endTransaction in the finally block rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSportsDayData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateDaySteps(SportsDayData data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE and returns the number of affected rows, which is ignored
            // here; when no row has that timeStamp, nothing changes and no error is raised.
            __updateAdapterOfSportsDayData.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateDaySteps(long timeStamp, int request) {
        __db.assertNotSuspendingTransaction();
        // The outer finally returns the statement to the shared pool even if the update or the
        // transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDaySteps.acquire();
        int _argIndex = 1;
        // Binding follows the query's placeholder order; for example, timeStamp 500 with request 1
        // sets request to 1 only on the row whose timeStamp is 500.
        _stmt.bindLong(_argIndex, request);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timeStamp);
        try {
            __db.beginTransaction();
            try {
                // A timeStamp with no matching row changes zero rows and is not treated as an
                // error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateDaySteps.release(_stmt);
        }
    }

    @Override
    public List<SportsDayData> getAllSteps() {
        // Newest day first, because the rows are sorted by timeStamp descending.
        final String _sql = "SELECT * FROM sports_day_table ORDER BY timeStamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop, so the column order of SELECT *
            // does not matter; a missing column throws instead of returning wrong data.
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
            final int _cursorIndexOfContentSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "content_steps");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
            // The list is sized from the row count; an empty table yields an empty list, not null.
            final List<SportsDayData> _result = new ArrayList<SportsDayData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SportsDayData _item;
                _item = new SportsDayData();
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.timeStamp = _tmpTimeStamp;
                final int _tmpSteps;
                _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
                _item.steps = _tmpSteps;
                final String _tmpContentSteps;
                // The isNull check turns an SQL NULL content_steps into a null field.
                if (_cursor.isNull(_cursorIndexOfContentSteps)) {
                    _tmpContentSteps = null;
                } else {
                    _tmpContentSteps = _cursor.getString(_cursorIndexOfContentSteps);
                }
                _item.contentSteps = _tmpContentSteps;
                final int _tmpComplete;
                _tmpComplete = _cursor.getInt(_cursorIndexOfComplete);
                _item.complete = _tmpComplete;
                final int _tmpRequest;
                _tmpRequest = _cursor.getInt(_cursorIndexOfRequest);
                _item.request = _tmpRequest;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if the row mapping throws, so the cursor is closed and the query object
            // goes back to its pool in every case.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SportsDayData> getDaySteps(long timesStampStart, long timesStampEnd) {
        // The range is half-open: start is included and end is excluded, so with 100 and 200 the
        // rows 100 and 199 match but 200 does not. With no ORDER BY, row order is whatever SQLite
        // returns.
        final String _sql = "SELECT * FROM sports_day_table WHERE timeStamp >= ? AND timeStamp <?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timesStampStart);
        _argIndex = 2;
        _statement.bindLong(_argIndex, timesStampEnd);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
            final int _cursorIndexOfContentSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "content_steps");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
            final List<SportsDayData> _result = new ArrayList<SportsDayData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SportsDayData _item;
                _item = new SportsDayData();
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.timeStamp = _tmpTimeStamp;
                final int _tmpSteps;
                _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
                _item.steps = _tmpSteps;
                final String _tmpContentSteps;
                if (_cursor.isNull(_cursorIndexOfContentSteps)) {
                    _tmpContentSteps = null;
                } else {
                    _tmpContentSteps = _cursor.getString(_cursorIndexOfContentSteps);
                }
                _item.contentSteps = _tmpContentSteps;
                final int _tmpComplete;
                _tmpComplete = _cursor.getInt(_cursorIndexOfComplete);
                _item.complete = _tmpComplete;
                final int _tmpRequest;
                _tmpRequest = _cursor.getInt(_cursorIndexOfRequest);
                _item.request = _tmpRequest;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SportsDayData getOneDaySteps(long timesStamp) {
        // Exact match on a single timeStamp; the result is null when no row has it.
        final String _sql = "SELECT * FROM sports_day_table WHERE timeStamp = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timesStamp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
            final int _cursorIndexOfContentSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "content_steps");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
            final SportsDayData _result;
            // Only the first row is mapped; if several rows share the timeStamp, the rest are
            // ignored.
            if (_cursor.moveToFirst()) {
                _result = new SportsDayData();
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _result.timeStamp = _tmpTimeStamp;
                final int _tmpSteps;
                _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
                _result.steps = _tmpSteps;
                final String _tmpContentSteps;
                if (_cursor.isNull(_cursorIndexOfContentSteps)) {
                    _tmpContentSteps = null;
                } else {
                    _tmpContentSteps = _cursor.getString(_cursorIndexOfContentSteps);
                }
                _result.contentSteps = _tmpContentSteps;
                final int _tmpComplete;
                _tmpComplete = _cursor.getInt(_cursorIndexOfComplete);
                _result.complete = _tmpComplete;
                final int _tmpRequest;
                _tmpRequest = _cursor.getInt(_cursorIndexOfRequest);
                _result.request = _tmpRequest;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SportsDayData getLastTimeStamp() {
        // The subquery picks the largest timeStamp. On an empty table MAX yields NULL, "timeStamp
        // = NULL" matches nothing, and the method returns null.
        final String _sql = "SELECT * FROM sports_day_table WHERE timeStamp = (SELECT MAX(timeStamp) FROM sports_day_table)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
            final int _cursorIndexOfContentSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "content_steps");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
            final SportsDayData _result;
            if (_cursor.moveToFirst()) {
                _result = new SportsDayData();
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _result.timeStamp = _tmpTimeStamp;
                final int _tmpSteps;
                _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
                _result.steps = _tmpSteps;
                final String _tmpContentSteps;
                if (_cursor.isNull(_cursorIndexOfContentSteps)) {
                    _tmpContentSteps = null;
                } else {
                    _tmpContentSteps = _cursor.getString(_cursorIndexOfContentSteps);
                }
                _result.contentSteps = _tmpContentSteps;
                final int _tmpComplete;
                _tmpComplete = _cursor.getInt(_cursorIndexOfComplete);
                _result.complete = _tmpComplete;
                final int _tmpRequest;
                _tmpRequest = _cursor.getInt(_cursorIndexOfRequest);
                _result.request = _tmpRequest;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps directly to a long, int or String, so no
     * type converters are needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
