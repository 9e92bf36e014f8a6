/*
 * Carries out the SportsHourDao operations for the Room table sports_hour_table, whose rows hold
 * timeStamp, steps and content_steps. An insert binds those three columns into an INSERT OR
 * REPLACE and commits it in its own transaction. Both reads bind their arguments into a
 * RoomSQLiteQuery, run it through DBUtil.query and map each cursor row into a new SportsHourData.
 * The cursor is closed and the query released in a finally block.
 */
package com.dorbebex.kidswatch.app.business.sports.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.kidswatch.app.business.sports.data.SportsHourData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SportsHourDao_Impl implements SportsHourDao {
    /**
     * Database that the insertion adapter and both queries run against.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SportsHourData> __insertionAdapterOfSportsHourData;

    public SportsHourDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSportsHourData = new EntityInsertionAdapter<SportsHourData>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // A row that conflicts on a unique column is replaced instead of making the insert
                // fail.
                return "INSERT OR REPLACE INTO `sports_hour_table` (`timeStamp`,`steps`,`content_steps`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement stmt, SportsHourData value) {
                stmt.bindLong(1, value.timeStamp);
                stmt.bindLong(2, value.steps);
                // A null contentSteps becomes SQL NULL instead of going through bindString.
                if (value.contentSteps == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.contentSteps);
                }
            }
        };
    }

    @Override
    public void insertHourSteps(SportsHourData data) {
        // Throws if called inside a suspending transaction, because this call blocks the thread.
        __db.assertNotSuspendingTransaction();
        // The row commits only if insert returns normally; otherwise endTransaction rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSportsHourData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SportsHourData> getAllSteps() {
        // This query has no ORDER BY, so hourly rows come back in SQLite's own order.
        final String _sql = "SELECT * FROM sports_hour_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looking up columns by name makes the mapping independent of column order; a missing
            // column throws.
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
            final int _cursorIndexOfContentSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "content_steps");
            // Sized from the row count; with no rows the method returns an empty list, not null.
            final List<SportsHourData> _result = new ArrayList<SportsHourData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SportsHourData _item;
                _item = new SportsHourData();
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.timeStamp = _tmpTimeStamp;
                final int _tmpSteps;
                _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
                _item.steps = _tmpSteps;
                final String _tmpContentSteps;
                // Keeps an SQL NULL content_steps as a null field.
                if (_cursor.isNull(_cursorIndexOfContentSteps)) {
                    _tmpContentSteps = null;
                } else {
                    _tmpContentSteps = _cursor.getString(_cursorIndexOfContentSteps);
                }
                _item.contentSteps = _tmpContentSteps;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to its pool even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SportsHourData> getDayHourSteps(long timesStampStart, long timesStampEnd) {
        // Half-open range: with 0 and 3600 the rows 0 and 3599 match but 3600 does not.
        final String _sql = "SELECT * FROM sports_hour_table WHERE timeStamp >= ? AND timeStamp <?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The start is bound to the first placeholder and the end to the second, matching the ">="
        // and "<" order in the SQL.
        _statement.bindLong(_argIndex, timesStampStart);
        _argIndex = 2;
        _statement.bindLong(_argIndex, timesStampEnd);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
            final int _cursorIndexOfContentSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "content_steps");
            final List<SportsHourData> _result = new ArrayList<SportsHourData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SportsHourData _item;
                _item = new SportsHourData();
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
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps directly to a long, int or String.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
