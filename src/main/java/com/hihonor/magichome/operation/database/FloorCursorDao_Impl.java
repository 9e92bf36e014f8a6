/*
 * Implements the floor-cursor DAO on RoomDatabase for tb_operation_floor_cursor, which keeps one
 * cursor string per floorId. The constructor builds the statement objects once. insert runs its
 * adapter inside a transaction that is marked successful only after the write returns.
 * getByFloorId binds the id into a pooled query and maps at most the first row into an entity.
 */
package com.hihonor.magichome.operation.database;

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

import java.util.Collections;
import java.util.List;

public final class FloorCursorDao_Impl implements FloorCursorDao {
  public final RoomDatabase database;

  /**
   * INSERT OR REPLACE: writing a floorId that already exists swaps in the new cursor. For example,
   * storing (f1, a) and then (f1, b) leaves one row whose cursor is b.
   */
  public final EntityInsertionAdapter<FloorCursorEntity> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<FloorCursorEntity> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<FloorCursorEntity> updateAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public FloorCursorDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<FloorCursorEntity>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_operation_floor_cursor` (`floorId`,`cursor`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final FloorCursorEntity entity) {
        // Fields are read directly; a null value is bound as SQL NULL so both positions stay
        // filled.
        if (entity.floorId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.floorId);
        }
        if (entity.cursor == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cursor);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FloorCursorEntity>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_operation_floor_cursor` WHERE `floorId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final FloorCursorEntity entity) {
        if (entity.floorId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.floorId);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<FloorCursorEntity>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Key parameter 3 comes from the same entity as parameter 1, so this statement can change
        // only the cursor, not the floorId.
        return "UPDATE OR ABORT `tb_operation_floor_cursor` SET `floorId` = ?,`cursor` = ? WHERE `floorId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final FloorCursorEntity entity) {
        if (entity.floorId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.floorId);
        }
        if (entity.cursor == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cursor);
        }
        if (entity.floorId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.floorId);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_operation_floor_cursor";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because both columns are plain strings that need no converters.
    return Collections.emptyList();
  }

  @Override
  public long insert(final FloorCursorEntity floorCursor) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the row id of the written row. If the insert throws, the success mark is skipped
      // and endTransaction rolls back.
      final long _result = this.insertionAdapter.insertAndReturnId(floorCursor);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public FloorCursorEntity getByFloorId(final String floorId) {
    final String _sql = "SELECT * FROM tb_operation_floor_cursor WHERE floorId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null floorId binds NULL, which = never matches, so the result is null.
    if (floorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, floorId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "cursor");
      final FloorCursorEntity _result;
      // floorId is the primary key, so at most one row matches; no matching row gives a null
      // result rather than an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new FloorCursorEntity();
        if (_cursor.isNull(_cursorIndexOfFloorId)) {
          _result.floorId = null;
        } else {
          _result.floorId = _cursor.getString(_cursorIndexOfFloorId);
        }
        if (_cursor.isNull(_cursorIndexOfCursor)) {
          _result.cursor = null;
        } else {
          _result.cursor = _cursor.getString(_cursorIndexOfCursor);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
