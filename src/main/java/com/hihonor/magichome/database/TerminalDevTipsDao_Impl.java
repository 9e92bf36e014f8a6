/*
 * Runs the tips DAO as SQL on a RoomDatabase. The constructor builds one insert adapter, one
 * delete adapter and a shared clear statement. Each write runs in its own transaction, which
 * commits only if no exception occurs. A read scans every row into a new list of entities that
 * hold only dev_id.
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
public final class TerminalDevTipsDao_Impl implements TerminalDevTipsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TerminalDeviceTipsEntity> __insertionAdapterOfTerminalDeviceTipsEntity;

  public final EntityDeletionOrUpdateAdapter<TerminalDeviceTipsEntity> __deletionAdapterOfTerminalDeviceTipsEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TerminalDevTipsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTerminalDeviceTipsEntity = new EntityInsertionAdapter<TerminalDeviceTipsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row with the same dev_id is replaced, so inserting id A twice leaves one row for A.
        return "INSERT OR REPLACE INTO `tb_terminal_dev_tips` (`dev_id`) VALUES (?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final TerminalDeviceTipsEntity value) {
        // devId is bound as NULL when absent because bindString rejects null.
        if (value.devId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.devId);
        }
      }
    };
    this.__deletionAdapterOfTerminalDeviceTipsEntity = new EntityDeletionOrUpdateAdapter<TerminalDeviceTipsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Each entity is deleted by its dev_id key alone.
        return "DELETE FROM `tb_terminal_dev_tips` WHERE `dev_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final TerminalDeviceTipsEntity value) {
        if (value.devId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.devId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_terminal_dev_tips";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TerminalDeviceTipsEntity entity) {
    // Each insert gets its own transaction, so adding many ids costs one commit per call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTerminalDeviceTipsEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<TerminalDeviceTipsEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity. Since all deletes share one transaction, a
      // failure partway also rolls back the earlier ones. An empty list commits with no change.
      __deletionAdapterOfTerminalDeviceTipsEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TerminalDeviceTipsEntity> getDeviceTipsList() {
    final String _sql = "SELECT * FROM tb_terminal_dev_tips";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_id");
      // Capacity is the row count, so the list does not need to grow; an empty table yields an
      // empty list, never null.
      final List<TerminalDeviceTipsEntity> _result = new ArrayList<TerminalDeviceTipsEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext reads every row, including the
      // first.
      while(_cursor.moveToNext()) {
        final TerminalDeviceTipsEntity _item;
        _item = new TerminalDeviceTipsEntity();
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // is given back even if the delete or the commit fails.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because dev_id is a plain String column.
    return Collections.emptyList();
  }
}
