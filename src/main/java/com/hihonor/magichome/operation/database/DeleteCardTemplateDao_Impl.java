/*
 * Implements the deleted-card-template DAO directly on Room's RoomDatabase, storing rows in
 * tb_operation_delete_template keyed by contentId, floorId and code. The constructor builds the
 * statement objects once. Writes run inside a beginTransaction / setTransactionSuccessful /
 * endTransaction block, so a thrown error skips the success mark and the change is rolled back.
 * Reads bind the argument into a pooled RoomSQLiteQuery, walk the cursor and copy each column into
 * a new entity. The shared statements and the pooled query are released in finally blocks so later
 * calls can reuse them.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeleteCardTemplateDao_Impl implements DeleteCardTemplateDao {
  /**
   * Database that owns the connection and the transactions; every method goes through it.
   */
  public final RoomDatabase database;

  /**
   * Insert with OR IGNORE: a row whose (contentId, floorId, code) already exists is left
   * untouched. Re-inserting that key with a different deleteTime or policyId therefore changes
   * nothing.
   */
  public final EntityInsertionAdapter<DeletedCardTemplateEntity> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<DeletedCardTemplateEntity> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<DeletedCardTemplateEntity> updateAdapter;

  /**
   * One compiled statement reused across deleteAll calls; each acquire must be paired with a
   * release.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteByCodeStatement;

  public DeleteCardTemplateDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<DeletedCardTemplateEntity>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `tb_operation_delete_template` (`contentId`,`floorId`,`code`,`deleteTime`,`policyId`) VALUES (?,?,?,?,?)";
      }

      // Binds the five columns in the order of the column list; a null getter value is bound as
      // SQL NULL rather than skipped, so the positions stay aligned.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final DeletedCardTemplateEntity entity) {
        if (entity.getContentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContentId());
        }
        if (entity.getFloorId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFloorId());
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getDeleteTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDeleteTime());
        }
        if (entity.getPolicyId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPolicyId());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DeletedCardTemplateEntity>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Deletes by the full composite key, so all three key values must match.
        return "DELETE FROM `tb_operation_delete_template` WHERE `contentId` = ? AND `floorId` = ? AND `code` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final DeletedCardTemplateEntity entity) {
        if (entity.getContentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContentId());
        }
        if (entity.getFloorId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFloorId());
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DeletedCardTemplateEntity>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Parameters 1 to 5 set all columns and 6 to 8 locate the row, and both sets come from the
        // same entity. An update can therefore change only deleteTime and policyId. With key (c1,
        // f1, k1), the WHERE clause matches the stored row and the SET clause rewrites the same
        // key. If code on the entity is changed to k2, no row matches and 0 is returned.
        return "UPDATE OR ABORT `tb_operation_delete_template` SET `contentId` = ?,`floorId` = ?,`code` = ?,`deleteTime` = ?,`policyId` = ? WHERE `contentId` = ? AND `floorId` = ? AND `code` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final DeletedCardTemplateEntity entity) {
        if (entity.getContentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContentId());
        }
        if (entity.getFloorId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFloorId());
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getDeleteTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDeleteTime());
        }
        if (entity.getPolicyId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPolicyId());
        }
        // The WHERE parameters reuse the key getters, so the row is found by the entity's current
        // key values.
        if (entity.getContentId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContentId());
        }
        if (entity.getFloorId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFloorId());
        }
        if (entity.getCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCode());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_operation_delete_template";
        return _query;
      }
    };
    this.deleteByCodeStatement = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Matches on code alone, so one call removes that code under every contentId and floorId.
        final String _query = "DELETE FROM tb_operation_delete_template WHERE code = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is bound and read as a plain string.
    return Collections.emptyList();
  }

  @Override
  public int deleteByCode(final String code) {
    // Room check that this blocking call is not made inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByCodeStatement.acquire();
    final SupportSQLiteStatement _cleanup=_stmt;
    int _argIndex = 1;
    // A null code binds SQL NULL; since = never matches NULL, nothing is deleted and 0 is
    // returned.
    if (code == null) {
      _cleanup.bindNull(_argIndex);
    } else {
      _cleanup.bindString(_argIndex, code);
    }
    try {
      this.database.beginTransaction();
      try {
        // Returns the number of rows removed. setTransactionSuccessful runs only if this succeeds;
        // otherwise endTransaction rolls back and the exception propagates.
        final int _result = _cleanup.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      // Returns the shared statement for reuse even when the delete throws.
      this.deleteByCodeStatement.release(_cleanup);
    }
  }

  @Override
  public List<Long> insertAll(final List<DeletedCardTemplateEntity> templateEntities) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Runs in one transaction, so if any insert throws, none of the list's rows are kept.
      // Ignored conflicts do not throw; they appear as -1 in the returned ids.
      final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(templateEntities);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int update(final DeletedCardTemplateEntity templateEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Number of rows whose key matched; 0 when no stored row has this entity's key.
      final int _total = this.updateAdapter.handle(templateEntity);
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public long insert(final DeletedCardTemplateEntity templateEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Row id of the new row, or -1 when OR IGNORE skipped it because the key already exists.
      final long _result = this.insertionAdapter.insertAndReturnId(templateEntity);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    final SupportSQLiteStatement _cleanup=_stmt;
    try {
      this.database.beginTransaction();
      try {
        // The affected-row count is discarded because deleteAll returns void.
        _cleanup.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteAllStatement.release(_cleanup);
    }
  }

  @Override
  public List<DeletedCardTemplateEntity> getByContentId(final String contentId) {
    final String _sql = "SELECT * FROM tb_operation_delete_template WHERE contentId = ?";
    // Pooled query with one argument slot; it must be released after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "floorId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteTime");
      final int _cursorIndexOfPolicyId = CursorUtil.getColumnIndexOrThrow(_cursor, "policyId");
      // Sized from the row count; an unmatched contentId gives an empty list, never null.
      final List<DeletedCardTemplateEntity> _result = new ArrayList<DeletedCardTemplateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeletedCardTemplateEntity _item;
        _item = new DeletedCardTemplateEntity();
        final String _tmpContentId;
        // Each column is null-checked before getString, so a stored NULL becomes a null field
        // despite the entity's @NonNull annotations.
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        _item.setContentId(_tmpContentId);
        final String _tmpFloorId;
        if (_cursor.isNull(_cursorIndexOfFloorId)) {
          _tmpFloorId = null;
        } else {
          _tmpFloorId = _cursor.getString(_cursorIndexOfFloorId);
        }
        _item.setFloorId(_tmpFloorId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpDeleteTime;
        if (_cursor.isNull(_cursorIndexOfDeleteTime)) {
          _tmpDeleteTime = null;
        } else {
          _tmpDeleteTime = _cursor.getString(_cursorIndexOfDeleteTime);
        }
        _item.setDeleteTime(_tmpDeleteTime);
        final String _tmpPolicyId;
        if (_cursor.isNull(_cursorIndexOfPolicyId)) {
          _tmpPolicyId = null;
        } else {
          _tmpPolicyId = _cursor.getString(_cursorIndexOfPolicyId);
        }
        _item.setPolicyId(_tmpPolicyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, on both a normal
      // return and an exception.
      _cursor.close();
      _statement.release();
    }
  }
}
