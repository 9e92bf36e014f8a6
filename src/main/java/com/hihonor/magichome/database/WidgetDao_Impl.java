/*
 * Implements WidgetDao against a RoomDatabase for the tb_widget table, mapping the eleven fields
 * of WidgetCreateDialog to columns. The constructor builds the statement adapters once, and each
 * write method reuses them. Each write method checks that it is not inside a suspending
 * transaction, opens a transaction, runs its adapter, marks the transaction successful and ends it
 * in a finally block, so an exception rolls the write back. getAll reads every row through a
 * cursor into a new list.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDao_Impl implements WidgetDao {
  public final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that conflicts on a constraint is replaced instead of making
  // the insert fail.
  public final EntityInsertionAdapter<WidgetCreateDialog> __insertionAdapterOfWidgetCreateDialog;

  public final EntityDeletionOrUpdateAdapter<WidgetCreateDialog> __deletionAdapterOfWidgetCreateDialog;

  public final EntityDeletionOrUpdateAdapter<WidgetCreateDialog> __updateAdapterOfWidgetCreateDialog;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WidgetDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetCreateDialog = new EntityInsertionAdapter<WidgetCreateDialog>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final WidgetCreateDialog entity) {
        // Positions 1 to 11 must follow the column order in createQuery below. Null strings are
        // bound as SQL NULL because bindString does not accept null.
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.primaryKey);
        }
        if (entity.nodeId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nodeId);
        }
        if (entity.devId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.devId);
        }
        if (entity.devMac == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.devMac);
        }
        if (entity.prodId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.prodId);
        }
        // Primitive fields cannot be null, so they are bound directly without a null check.
        statement.bindLong(6, entity.addedTimestamp);
        statement.bindLong(7, entity.updatedTimestamp);
        if (entity.extra == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.extra);
        }
        if (entity.deviceType == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.deviceType);
        }
        // The int clickCount is widened to long for bindLong.
        statement.bindLong(10, entity.clickCount);
        statement.bindLong(11, entity.cancelTime);
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_widget` (`primary_key`,`node_id`,`dev_id`,`mac`,`prod_id`,`added_timestamp`,`updated_timestamp`,`extra`,`device_type`,`click_count`,`cancel_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfWidgetCreateDialog = new EntityDeletionOrUpdateAdapter<WidgetCreateDialog>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final WidgetCreateDialog entity) {
        // Deletion matches on primary_key only. If the key is null, the WHERE clause compares with
        // NULL and no row is deleted.
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.primaryKey);
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `tb_widget` WHERE `primary_key` = ?";
      }
    };
    // Uses UPDATE OR ABORT, so a constraint conflict aborts the statement and throws.
    this.__updateAdapterOfWidgetCreateDialog = new EntityDeletionOrUpdateAdapter<WidgetCreateDialog>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final WidgetCreateDialog entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.primaryKey);
        }
        if (entity.nodeId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nodeId);
        }
        if (entity.devId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.devId);
        }
        if (entity.devMac == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.devMac);
        }
        if (entity.prodId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.prodId);
        }
        statement.bindLong(6, entity.addedTimestamp);
        statement.bindLong(7, entity.updatedTimestamp);
        if (entity.extra == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.extra);
        }
        if (entity.deviceType == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.deviceType);
        }
        statement.bindLong(10, entity.clickCount);
        statement.bindLong(11, entity.cancelTime);
        // Parameter 12 feeds the WHERE clause. The row to update is found by the entity's own
        // primaryKey, so an entity whose key matches no row changes nothing.
        if (entity.primaryKey == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.primaryKey);
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `tb_widget` SET `primary_key` = ?,`node_id` = ?,`dev_id` = ?,`mac` = ?,`prod_id` = ?,`added_timestamp` = ?,`updated_timestamp` = ?,`extra` = ?,`device_type` = ?,`click_count` = ?,`cancel_time` = ? WHERE `primary_key` = ?";
      }
    };
    // A single compiled DELETE shared between calls; acquire and release in deleteAll control its
    // reuse.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_widget";
        return _query;
      }
    };
  }

  // The entity needs no type converters, because every field maps directly to TEXT or INTEGER.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<WidgetCreateDialog> getAll() {
    final String _sql = "SELECT * FROM tb_widget";
    // Zero bind arguments. The pooled query object is returned in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, and a missing column throws, so the order of columns returned
      // by SELECT * does not matter.
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
      final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
      final int _cursorIndexOfDevMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
      final int _cursorIndexOfAddedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "added_timestamp");
      final int _cursorIndexOfUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_timestamp");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "click_count");
      final int _cursorIndexOfCancelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_time");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<WidgetCreateDialog> _result = new ArrayList<WidgetCreateDialog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetCreateDialog _item;
        _item = new WidgetCreateDialog();
        // Each nullable text column keeps SQL NULL as Java null instead of reading it as a string.
        if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
        }
        if (_cursor.isNull(_cursorIndexOfNodeId)) {
          _item.nodeId = null;
        } else {
          _item.nodeId = _cursor.getString(_cursorIndexOfNodeId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfDevMac)) {
          _item.devMac = null;
        } else {
          _item.devMac = _cursor.getString(_cursorIndexOfDevMac);
        }
        if (_cursor.isNull(_cursorIndexOfProdId)) {
          _item.prodId = null;
        } else {
          _item.prodId = _cursor.getString(_cursorIndexOfProdId);
        }
        _item.addedTimestamp = _cursor.getLong(_cursorIndexOfAddedTimestamp);
        _item.updatedTimestamp = _cursor.getLong(_cursorIndexOfUpdatedTimestamp);
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _item.extra = null;
        } else {
          _item.extra = _cursor.getString(_cursorIndexOfExtra);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.deviceType = null;
        } else {
          _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.clickCount = _cursor.getInt(_cursorIndexOfClickCount);
        _item.cancelTime = _cursor.getLong(_cursorIndexOfCancelTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released on every path, including exceptions thrown
      // while mapping rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final WidgetCreateDialog tbWidget) {
    __db.assertNotSuspendingTransaction();
    // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the change
    // back.
    __db.beginTransaction();
    try {
      // The count of affected rows that handle returns is ignored, so a missing row goes
      // unnoticed.
      __updateAdapterOfWidgetCreateDialog.handle(tbWidget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WidgetCreateDialog tbWidget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as update; deleting a key that is absent affects zero rows and
      // does not throw.
      __deletionAdapterOfWidgetCreateDialog.handle(tbWidget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final WidgetCreateDialog tbWidget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id of the new row is not returned to the caller.
      __insertionAdapterOfWidgetCreateDialog.insert(tbWidget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the outer finally,
    // so it is returned even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
