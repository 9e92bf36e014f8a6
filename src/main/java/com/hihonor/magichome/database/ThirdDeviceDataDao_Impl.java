/*
 * Implements the third-party device data DAO directly on Room's RoomDatabase with explicit SQL.
 * Each write (insert, delete by entity, delete by device_id) runs inside a transaction.
 * endTransaction in a finally block commits it only if setTransactionSuccessful was reached and
 * otherwise rolls it back. Each read binds one argument to a pooled RoomSQLiteQuery, maps cursor
 * columns by name onto ThirdDeviceDataEntity fields, then closes the cursor and releases the
 * query. The adapters and shared statement are built once in the constructor and reused on every
 * call, tying an instance to the database it was given.
 */
package com.hihonor.magichome.database;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ThirdDeviceDataDao implementation
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThirdDeviceDataDao_Impl implements ThirdDeviceDataDao {
    // Database that owns all statements and transactions; every method asserts it is not inside a
    // suspending transaction before use.
    public final RoomDatabase __db;

    // Binds the five columns in table order; INSERT OR REPLACE means a row with an existing id is
    // removed and the new one inserted.
    public final EntityInsertionAdapter<ThirdDeviceDataEntity> __insertionAdapterOfThirdDeviceDataEntity;

    // Deletes by primary key only, so just the entity's id matters to it.
    public final EntityDeletionOrUpdateAdapter<ThirdDeviceDataEntity> __deletionAdapterOfThirdDeviceDataEntity;

    // Prepared delete by device_id, shared across calls through acquire and release.
    public final SharedSQLiteStatement __preparedStmtOfDeleteDataByDeviceId;

    public ThirdDeviceDataDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfThirdDeviceDataEntity = new EntityInsertionAdapter<ThirdDeviceDataEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_third_device_data` (`id`,`device_id`,`key`,`value`,`extra`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, ThirdDeviceDataEntity value) {
                // Null fields are bound as SQL NULL through bindNull and the rest as text, at
                // positions matching the column list in createQuery.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.deviceId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.deviceId);
                }
                if (value.key == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.key);
                }
                if (value.value == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.value);
                }
                if (value.extra == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.extra);
                }
            }
        };
        this.__deletionAdapterOfThirdDeviceDataEntity = new EntityDeletionOrUpdateAdapter<ThirdDeviceDataEntity>(
                __db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tb_third_device_data` WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, ThirdDeviceDataEntity value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
            }
        };
        this.__preparedStmtOfDeleteDataByDeviceId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query =  "DELETE FROM tb_third_device_data WHERE device_id=?" ;
                return _query;
            }
        };
    }

    @Override
    public int deleteDeviceData(ThirdDeviceDataEntity data) {
        // Fails fast when a suspending transaction is active, then opens a transaction so the
        // delete commits as a whole or is rolled back in the finally block.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows deleted, 0 when no row had this id.
            int _tmp = this.__deletionAdapterOfThirdDeviceDataEntity.handle(data);
            this.__db.setTransactionSuccessful();
            return _tmp;
        } finally {
            this.__db.endTransaction();
        }
    }

    // No type converters are needed because every column is read and written as a String.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<ThirdDeviceDataEntity> getDeviceDataByExtra(String extra) {
        final String sql = "SELECT * FROM tb_third_device_data WHERE extra=?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        try {
            // With a null extra the bound NULL never equals anything under SQL's = comparison, so
            // the result is an empty list.
            int _argIndex = 1;
            if (extra == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, extra);
            }
            this.__db.assertNotSuspendingTransaction();
            // The cursor is read in place without copying and without a cancellation signal.
            final Cursor _cursor = DBUtil.query(this.__db, statement, false, null);
            try {
                // Column positions are looked up once by name before the loop; a missing column
                // throws instead of reading the wrong one.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
                // Pre-sized to the row count; no match gives an empty list, never null.
                final List<ThirdDeviceDataEntity> _result = new ArrayList<ThirdDeviceDataEntity>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final ThirdDeviceDataEntity _item;
                    _item = new ThirdDeviceDataEntity();
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _item.id = null;
                    } else {
                        _item.id = _cursor.getString(_cursorIndexOfId);
                    }
                    if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                        _item.deviceId = null;
                    } else {
                        _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
                    }
                    if (_cursor.isNull(_cursorIndexOfKey)) {
                        _item.key = null;
                    } else {
                        _item.key = _cursor.getString(_cursorIndexOfKey);
                    }
                    if (_cursor.isNull(_cursorIndexOfValue)) {
                        _item.value = null;
                    } else {
                        _item.value = _cursor.getString(_cursorIndexOfValue);
                    }
                    if (_cursor.isNull(_cursorIndexOfExtra)) {
                        _item.extra = null;
                    } else {
                        _item.extra = _cursor.getString(_cursorIndexOfExtra);
                    }
                    _result.add(_item);
                }
                return _result;
            } finally {
                // The cursor is closed and the pooled query released even when mapping throws,
                // inner resource first.
                _cursor.close();
            }
        } finally {
            statement.release();
        }
    }

    @Override
    public ThirdDeviceDataEntity getDeviceData(String id) {
        final String sql = "SELECT * FROM tb_third_device_data WHERE id=?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        try {
            int _argIndex = 1;
            if (id == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, id);
            }
            this.__db.assertNotSuspendingTransaction();
            final Cursor _cursor = DBUtil.query(this.__db, statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
                final ThirdDeviceDataEntity _result;
                // Only the first row is read; since id is the primary key, at most one row can
                // match, and no match yields null.
                if (_cursor.moveToFirst()) {
                    _result = new ThirdDeviceDataEntity();
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _result.id = null;
                    } else {
                        _result.id = _cursor.getString(_cursorIndexOfId);
                    }
                    if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                        _result.deviceId = null;
                    } else {
                        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
                    }
                    if (_cursor.isNull(_cursorIndexOfKey)) {
                        _result.key = null;
                    } else {
                        _result.key = _cursor.getString(_cursorIndexOfKey);
                    }
                    if (_cursor.isNull(_cursorIndexOfValue)) {
                        _result.value = null;
                    } else {
                        _result.value = _cursor.getString(_cursorIndexOfValue);
                    }
                    if (_cursor.isNull(_cursorIndexOfExtra)) {
                        _result.extra = null;
                    } else {
                        _result.extra = _cursor.getString(_cursorIndexOfExtra);
                    }
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
            }
        } finally {
            statement.release();
        }
    }

    @Override
    public void insertDeviceData(ThirdDeviceDataEntity data) {
        // The transaction wraps the insert, so a failure ends it without setTransactionSuccessful
        // and rolls it back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfThirdDeviceDataEntity.insert(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteDataByDeviceId(String deviceId) {
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared statement, and the release in the outer finally returns it
        // even if binding or execution fails.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDataByDeviceId.acquire();
        try {
            int _argIndex = 1;
            if (deviceId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, deviceId);
            }
            // The transaction opens after binding, inside the try whose finally releases the
            // statement.
            this.__db.beginTransaction();
            try {
                // The affected row count is not returned, so a deviceId with no rows completes
                // like any other.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteDataByDeviceId.release(_stmt);
        }
    }
}
