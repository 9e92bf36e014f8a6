/*
 * Room-style DAO for the BaseAdInfo table: writes run through a cached insert adapter or shared
 * statements inside a transaction, and every list read ends in queryList, which turns cursor rows
 * into BaseAdInfo objects. Only adId, adUnitId, adType, adRequestId and expirationTime are written
 * or mapped back, while id and impressionCount appear only in WHERE, ORDER BY and the impression
 * update. Null String arguments bind as SQL NULL, and since "column = NULL" is never true in SQL,
 * a null key matches no row. Validity always compares expirationTime * 1000 with the caller's
 * currentTime.
 */
package com.hihonor.adsdk.base.dp.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告数据访问实现（Room生成形式）。id和impressionCount两列由数据库维护，BaseAdInfo不带这两个字段。
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseAdInfoDao_Impl implements BaseAdInfoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BaseAdInfo> __insertionAdapterOfBaseAdInfo;

    // Each SharedSQLiteStatement keeps one compiled statement for reuse, so acquire must be paired
    // with release, which the write methods do in finally.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUnitAndAdId;

    private final SharedSQLiteStatement __preparedStmtOfUpdateImpressionCount;

    public BaseAdInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBaseAdInfo = new EntityInsertionAdapter<BaseAdInfo>(__db) {
            @Override
            public String createQuery() {
                // Leaves id and impressionCount out so SQLite assigns the id and applies DEFAULT
                // 0; OR ABORT makes a constraint failure throw and undo the statement.
                return "INSERT OR ABORT INTO `BaseAdInfo` (`adId`,`adUnitId`,`adType`,`adRequestId`,`expirationTime`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaseAdInfo value) {
                if (value.getAdId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAdId());
                }
                if (value.getAdUnitId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAdUnitId());
                }
                stmt.bindLong(3, value.getAdType());
                if (value.getAdRequestId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAdRequestId());
                }
                // The value is stored unscaled, and readers multiply it by 1000 before comparing.
                stmt.bindLong(5, value.getExpireTime());
            }
        };
        this.__preparedStmtOfDeleteByUnitAndAdId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from BaseAdInfo where adUnitId = ? and adId = ?";
            }
        };
        this.__preparedStmtOfUpdateImpressionCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE BaseAdInfo SET impressionCount = ? WHERE adRequestId = ? and adUnitId = ? AND  adId = ?";
            }
        };
    }

    @Override
    public List<Long> insertAll(final List<BaseAdInfo> listAdInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new row ids in the order of listAdInfo; if any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
            // call.
            List<Long> _result = __insertionAdapterOfBaseAdInfo.insertAndReturnIdsList(listAdInfo);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByUnitAndAdId(final String adUnitId, final String adId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUnitAndAdId.acquire();
        bindString(_stmt, 1, adUnitId);
        bindString(_stmt, 2, adId);
        __db.beginTransaction();
        try {
            // Returns the number of deleted rows, which is 0 when no row matches the pair.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUnitAndAdId.release(_stmt);
        }
    }

    @Override
    public int updateImpressionCount(final String adRequestId, final String adUnitId, final String adId,
            final int newImpCount) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImpressionCount.acquire();
        // The new count replaces the stored value rather than adding to it, so to record one more
        // impression over a stored 2, pass 3; a null key matches nothing and the result is 0.
        _stmt.bindLong(1, newImpCount);
        bindString(_stmt, 2, adRequestId);
        bindString(_stmt, 3, adUnitId);
        bindString(_stmt, 4, adId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateImpressionCount.release(_stmt);
        }
    }

    @Override
    public List<BaseAdInfo> getValidByUnitIds(final List<String> adUnitIds, final long currentTime) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from BaseAdInfo where adUnitId IN (");
        final int _inputSize = adUnitIds.size();
        // An empty adUnitIds adds no placeholders and leaves IN (), which SQLite treats as
        // matching nothing, so the result is an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // expirationTime is scaled by 1000 before the comparison, so currentTime must use units
        // 1000 times finer: with expirationTime 100, currentTime 100000 still counts as valid and
        // 100001 does not. Newest ids come first.
        _stringBuilder.append(") and expirationTime * 1000 >= ? ORDER BY id DESC");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
        int _argIndex = 1;
        for (String _item : adUnitIds) {
            bindString(_statement, _argIndex, _item);
            _argIndex++;
        }
        // The time goes after all unit ids, at position size + 1; with two ids, they bind at 1 and
        // 2 and the time at 3.
        _statement.bindLong(1 + _inputSize, currentTime);
        return queryList(_statement);
    }

    @Override
    public BaseAdInfo getByUnitAndAdId(final String adUnitId, final String adId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "select * from BaseAdInfo where adUnitId = ? and adId = ? LIMIT 1", 2);
        bindString(_statement, 1, adUnitId);
        bindString(_statement, 2, adId);
        List<BaseAdInfo> _list = queryList(_statement);
        // Returns null when no row matches; with LIMIT 1 and no ORDER BY, which of several
        // matching rows comes back is left to SQLite.
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public List<BaseAdInfo> getExpired(final long currentTime) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "select * from BaseAdInfo where expirationTime * 1000 < ?", 1);
        _statement.bindLong(1, currentTime);
        return queryList(_statement);
    }

    @Override
    public int countValid(final String adUnitId, final long currentTime) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "select count(*) from BaseAdInfo where adUnitId = ? and expirationTime * 1000 >= ?", 2);
        bindString(_statement, 1, adUnitId);
        _statement.bindLong(2, currentTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // count(*) always yields one row, so the 0 fallback only guards a cursor that has
            // none.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BaseAdInfo> getByUnitAndAdIds(final String adUnitId, final List<String> adIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from BaseAdInfo where  adUnitId = ? and adId IN (");
        final int _inputSize = adIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
        bindString(_statement, 1, adUnitId);
        // adUnitId takes position 1, so the adIds start at 2.
        int _argIndex = 2;
        for (String _item : adIds) {
            bindString(_statement, _argIndex, _item);
            _argIndex++;
        }
        return queryList(_statement);
    }

    @Override
    public List<BaseAdInfo> getByIds(final List<Long> ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from BaseAdInfo where id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // There is no extra argument here, so the argument count is just ids.size().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        bindLongs(_statement, 1, ids);
        return queryList(_statement);
    }

    @Override
    public int deleteByIds(final List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from BaseAdInfo where id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        // Compiled fresh on each call because the placeholder count depends on ids.size().
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        bindLongs(_stmt, 1, ids);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<String> getUnitIds() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select distinct adUnitId from BaseAdInfo", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // distinct still returns one null entry when rows with a null adUnitId exist.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private List<BaseAdInfo> queryList(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws when a column is missing from the result; every caller
            // selects *, which includes all five columns.
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "adRequestId");
            final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
            final List<BaseAdInfo> _result = new ArrayList<BaseAdInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BaseAdInfo _item = new BaseAdInfo();
                _item.setAdId(_cursor.isNull(_cursorIndexOfAdId) ? null : _cursor.getString(_cursorIndexOfAdId));
                _item.setAdUnitId(_cursor.isNull(_cursorIndexOfAdUnitId) ? null
                        : _cursor.getString(_cursorIndexOfAdUnitId));
                _item.setAdType(_cursor.getInt(_cursorIndexOfAdType));
                _item.setAdRequestId(_cursor.isNull(_cursorIndexOfAdRequestId) ? null
                        : _cursor.getString(_cursorIndexOfAdRequestId));
                // id and impressionCount are never read, and expirationTime is copied without the
                // factor of 1000.
                _item.setExpireTime(_cursor.getLong(_cursorIndexOfExpirationTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Turns a Java null into SQL NULL instead of passing it to bindString.
    private static void bindString(androidx.sqlite.db.SupportSQLiteProgram _stmt, int index, String value) {
        if (value == null) {
            _stmt.bindNull(index);
        } else {
            _stmt.bindString(index, value);
        }
    }

    // Binds the values at consecutive positions from start, so the list order fixes the
    // placeholder order.
    private static void bindLongs(androidx.sqlite.db.SupportSQLiteProgram _stmt, int start, List<Long> values) {
        int _argIndex = start;
        for (Long _item : values) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No TypeConverters are needed, as every bound or read column is a String, int or long.
        return Collections.emptyList();
    }
}
