/*
 * Persists and reads DeviceDialogEntity rows in table tb_dev_dialog through the given
 * RoomDatabase. The constructor builds an insertion adapter and an update adapter, and both bind
 * the entity's five fields in the same column order. insert and update each run one adapter call
 * inside its own transaction. getAll maps every row back into new entity objects. Insert
 * overwrites any row with the same dev_id, while update changes only the row whose dev_id equals
 * the entity's key.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceDialogDao_Impl implements DeviceDialogDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<DeviceDialogEntity> __insertionAdapterOfDeviceDialogEntity;

    public final EntityDeletionOrUpdateAdapter<DeviceDialogEntity> __updateAdapterOfDeviceDialogEntity;

    public DeviceDialogDao_Impl(@NonNull final RoomDatabase db) {
        this.__db = db;
        // Binding positions 1 to 5 must follow the column order in createQuery below, so adding a
        // column means changing both together.
        this.__insertionAdapterOfDeviceDialogEntity = new EntityInsertionAdapter<DeviceDialogEntity>(db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                       final DeviceDialogEntity entity) {
                // Null strings go through bindNull rather than bindString; devName follows the
                // same pattern.
                if (entity.devIdHash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.devIdHash);
                }
                statement.bindLong(2, entity.lastCancelTime);
                statement.bindLong(3, entity.cancelNum);
                statement.bindLong(4, entity.dataVersion);
                if (entity.devName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.devName);
                }
            }

            @NonNull
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting an entity whose dev_id already exists deletes the old
                // row and writes the new values, so a second insert for key "a" still leaves one
                // row for "a".
                return "INSERT OR REPLACE INTO `tb_dev_dialog` (`dev_id`,`last_cancel_time`,`cancel_num`,`data_version`,`dev_name`) VALUES (?,?,?,?,?)";
            }
        };
        // Binds the five SET values as the insertion adapter does, then binds the key again for
        // the WHERE clause.
        this.__updateAdapterOfDeviceDialogEntity = new EntityDeletionOrUpdateAdapter<DeviceDialogEntity>(db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                       final DeviceDialogEntity entity) {
                if (entity.devIdHash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.devIdHash);
                }
                statement.bindLong(2, entity.lastCancelTime);
                statement.bindLong(3, entity.cancelNum);
                statement.bindLong(4, entity.dataVersion);
                if (entity.devName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.devName);
                }
                // Position 6 fills WHERE `dev_id` = ?. It comes from the same field as position 1,
                // so this adapter cannot change a row's key, only its other columns.
                if (entity.devIdHash == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.devIdHash);
                }
            }

            @NonNull
            @Override
            public String createQuery() {
                // If no row has this dev_id, the statement changes nothing and raises no error; OR
                // ABORT makes a constraint violation throw and undo this statement.
                return "UPDATE OR ABORT `tb_dev_dialog` SET `dev_id` = ?,`last_cancel_time` = ?,`cancel_num` = ?,`data_version` = ?,`dev_name` = ? WHERE `dev_id` = ?";
            }
        };
    }

    /**
     * Empty because every column maps to a String, long or int without a type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final DeviceDialogEntity deviceInfoCache) {
        // Fails fast if called inside a suspending transaction, where this blocking call is not
        // allowed.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDeviceDialogEntity.insert(deviceInfoCache);
            this.__db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction always ends; it commits only if
            // setTransactionSuccessful was reached, so an exception from the adapter rolls the
            // insert back.
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final DeviceDialogEntity deviceInfoCache) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is ignored here, so an update of a
            // missing key returns normally.
            this.__updateAdapterOfDeviceDialogEntity.handle(deviceInfoCache);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<DeviceDialogEntity> getAll() {
        final String _sql = "SELECT * FROM tb_dev_dialog";
        // Takes zero bind arguments; the pooled query object must be released, which the finally
        // block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, and a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfDevIdHash = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
            final int _cursorIndexOfLastCancelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_cancel_time");
            final int _cursorIndexOfCancelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_num");
            final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
            final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_name");
            final List<DeviceDialogEntity> _result = new ArrayList<DeviceDialogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DeviceDialogEntity _item;
                _item = new DeviceDialogEntity();
                if (_cursor.isNull(_cursorIndexOfDevIdHash)) {
                    _item.devIdHash = null;
                } else {
                    _item.devIdHash = _cursor.getString(_cursorIndexOfDevIdHash);
                }
                _item.lastCancelTime = _cursor.getLong(_cursorIndexOfLastCancelTime);
                _item.cancelNum = _cursor.getInt(_cursorIndexOfCancelNum);
                _item.dataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
                if (_cursor.isNull(_cursorIndexOfDevName)) {
                    _item.devName = null;
                } else {
                    _item.devName = _cursor.getString(_cursorIndexOfDevName);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and statement are released in finally even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
