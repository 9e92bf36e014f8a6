/*
 * Stores and reads rule records in the SQLite table table_upload_log_config through Room,
 * addressing rows by rule_id, error_code, enable, rule_type or suc_date. The constructor ties one
 * insertion adapter, one update adapter and four reusable statements to the same RoomDatabase, and
 * the write methods use them. Each write method binds its arguments, runs inside a transaction and
 * returns any shared statement in a finally block. Each read method binds its arguments to a
 * pooled RoomSQLiteQuery, runs it through DBUtil.query and copies every row column by column into
 * a new UploadLogConfigEntity. Each method asserts that no suspending transaction is active before
 * it touches the database.
 */
package com.hihonor.initiativereportlog.database;

import android.database.Cursor;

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
 * Concrete implementation of the abstract UploadLogConfigDao. Each override maps one method to a
 * fixed SQL statement on table_upload_log_config, and the 19 column names appear in the same order
 * in the insert, the update and every read.
 */
public final class UploadLogConfigDao_Impl extends UploadLogConfigDao {
  /**
   * Database that owns every adapter and statement below. All transactions and cursor queries in
   * this class go through it.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE, so a new row that breaks a uniqueness constraint
   * replaces the old row instead of failing.
   */
  public final EntityInsertionAdapter<UploadLogConfigEntity> __insertionAdapterOfUploadLogConfigEntity;

  /**
   * Rewrites all 19 columns of the row whose rule_id equals the entity's ruleId.
   */
  public final EntityDeletionOrUpdateAdapter<UploadLogConfigEntity> __updateAdapterOfUploadLogConfigEntity;

  /**
   * Reusable statement that sets enable on the whole table. It is borrowed with acquire and must
   * be handed back with release after each use.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateEnable;

  /**
   * Reusable delete keyed on rule_id. It follows the same acquire and release pairing as the other
   * shared statements.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByRuleId;

  /**
   * Reusable delete keyed on the enable column value.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByEnable;

  /**
   * Reusable delete with no arguments that empties the table.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapters and statements and supplies their SQL through createQuery. No SQL
   * runs here, so constructing the DAO does not touch the table.
   */
  public UploadLogConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadLogConfigEntity = new EntityInsertionAdapter<UploadLogConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 19 follow this column list. The bind method below must use
        // the same numbering, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `table_upload_log_config` (`rule_id`,`error_code`,`biz_id`,`biz_name`,`rule_name`,`rule_type`,`enable`,`count`,`gray`,`freq`,`hit`,`log_type`,`param`,`version`,`modify_version`,`timestamp`,`suc_count`,`fail_count`,`suc_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UploadLogConfigEntity entity) {
        if (entity.ruleId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.ruleId);
        }
        if (entity.errorCode == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.errorCode);
        }
        if (entity.bizId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.bizId);
        }
        if (entity.bizName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.bizName);
        }
        if (entity.ruleName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.ruleName);
        }
        if (entity.ruleType == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.ruleType);
        }
        if (entity.enable == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.enable);
        }
        // Positions 8 to 10 are count, gray and freq, bound as integers in the same order as the
        // column list.
        statement.bindLong(8, entity.count);
        statement.bindLong(9, entity.gray);
        statement.bindLong(10, entity.freq);
        if (entity.hit == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.hit);
        }
        if (entity.logType == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.logType);
        }
        if (entity.param == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.param);
        }
        // Position 14 is version, placed between param at 13 and modify_version at 15.
        statement.bindLong(14, entity.version);
        if (entity.modifyVersion == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.modifyVersion);
        }
        // Positions 16 to 18 are timestamp, suc_count and fail_count.
        statement.bindLong(16, entity.timestamp);
        statement.bindLong(17, entity.sucCount);
        statement.bindLong(18, entity.failCount);
        if (entity.sucDate == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.sucDate);
        }
      }
    };
    this.__updateAdapterOfUploadLogConfigEntity = new EntityDeletionOrUpdateAdapter<UploadLogConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // This statement has 20 placeholders: 1 to 19 set the columns, and 20 selects the row by
        // rule_id. If no row has that rule_id, nothing changes and no row is added. OR ABORT makes
        // a constraint violation fail the statement.
        return "UPDATE OR ABORT `table_upload_log_config` SET `rule_id` = ?,`error_code` = ?,`biz_id` = ?,`biz_name` = ?,`rule_name` = ?,`rule_type` = ?,`enable` = ?,`count` = ?,`gray` = ?,`freq` = ?,`hit` = ?,`log_type` = ?,`param` = ?,`version` = ?,`modify_version` = ?,`timestamp` = ?,`suc_count` = ?,`fail_count` = ?,`suc_date` = ? WHERE `rule_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UploadLogConfigEntity entity) {
        if (entity.ruleId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.ruleId);
        }
        if (entity.errorCode == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.errorCode);
        }
        if (entity.bizId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.bizId);
        }
        if (entity.bizName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.bizName);
        }
        if (entity.ruleName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.ruleName);
        }
        if (entity.ruleType == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.ruleType);
        }
        if (entity.enable == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.enable);
        }
        statement.bindLong(8, entity.count);
        statement.bindLong(9, entity.gray);
        statement.bindLong(10, entity.freq);
        if (entity.hit == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.hit);
        }
        if (entity.logType == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.logType);
        }
        if (entity.param == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.param);
        }
        statement.bindLong(14, entity.version);
        if (entity.modifyVersion == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.modifyVersion);
        }
        statement.bindLong(16, entity.timestamp);
        statement.bindLong(17, entity.sucCount);
        statement.bindLong(18, entity.failCount);
        if (entity.sucDate == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.sucDate);
        }
        // If ruleId is null, the WHERE clause becomes rule_id = NULL, which SQL never treats as
        // true, so the update matches no row.
        if (entity.ruleId == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.ruleId);
        }
      }
    };
    this.__preparedStmtOfUpdateEnable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row's enable column takes the bound value. For
        // example, updateEnable("0") sets enable to "0" on the whole table.
        final String _query = "update table_upload_log_config SET enable = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRuleId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null rule id binds NULL, and rule_id = NULL never matches, so such a call deletes
        // nothing.
        final String _query = "DELETE FROM table_upload_log_config WHERE rule_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEnable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Compares enable by equality. Rows whose enable is NULL can never be removed through this
        // statement.
        final String _query = "DELETE FROM table_upload_log_config WHERE enable = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, with nothing to bind.
        final String _query = "DELETE FROM table_upload_log_config";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UploadLogConfigEntity config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadLogConfigEntity.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UploadLogConfigEntity config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUploadLogConfigEntity.handle(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEnable(final String enable) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEnable.acquire();
    // A null argument writes SQL NULL into enable on every row.
    if (enable == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, enable);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEnable.release(_stmt);
    }
  }

  @Override
  public void deleteByRuleId(final String ruleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRuleId.acquire();
    if (ruleId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ruleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRuleId.release(_stmt);
    }
  }

  @Override
  public void deleteByEnable(final String enable) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEnable.acquire();
    if (enable == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, enable);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByEnable.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UploadLogConfigEntity getByRuleId(final String ruleId) {
    final String _sql = "SELECT * FROM table_upload_log_config WHERE rule_id = ?";
    // Takes a query object from Room's pool, sized for one argument. It is returned to the pool by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ruleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ruleId);
    }
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal. The cursor
    // is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is missing, so a schema mismatch fails immediately instead of reading
      // wrong data.
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_id");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
      final int _cursorIndexOfBizName = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_name");
      final int _cursorIndexOfRuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_name");
      final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_type");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfGray = CursorUtil.getColumnIndexOrThrow(_cursor, "gray");
      final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hit");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfModifyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_version");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSucCount = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_count");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_count");
      final int _cursorIndexOfSucDate = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_date");
      final UploadLogConfigEntity _result;
      // An empty result leaves moveToFirst false, and the method then returns null rather than an
      // empty entity.
      if(_cursor.moveToFirst()) {
        _result = new UploadLogConfigEntity();
        if (_cursor.isNull(_cursorIndexOfRuleId)) {
          _result.ruleId = null;
        } else {
          _result.ruleId = _cursor.getString(_cursorIndexOfRuleId);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _result.errorCode = null;
        } else {
          _result.errorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfBizId)) {
          _result.bizId = null;
        } else {
          _result.bizId = _cursor.getString(_cursorIndexOfBizId);
        }
        if (_cursor.isNull(_cursorIndexOfBizName)) {
          _result.bizName = null;
        } else {
          _result.bizName = _cursor.getString(_cursorIndexOfBizName);
        }
        if (_cursor.isNull(_cursorIndexOfRuleName)) {
          _result.ruleName = null;
        } else {
          _result.ruleName = _cursor.getString(_cursorIndexOfRuleName);
        }
        if (_cursor.isNull(_cursorIndexOfRuleType)) {
          _result.ruleType = null;
        } else {
          _result.ruleType = _cursor.getString(_cursorIndexOfRuleType);
        }
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _result.enable = null;
        } else {
          _result.enable = _cursor.getString(_cursorIndexOfEnable);
        }
        // Numeric columns are read with getInt and have no isNull check, unlike the string columns
        // around them.
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.gray = _cursor.getInt(_cursorIndexOfGray);
        _result.freq = _cursor.getInt(_cursorIndexOfFreq);
        if (_cursor.isNull(_cursorIndexOfHit)) {
          _result.hit = null;
        } else {
          _result.hit = _cursor.getString(_cursorIndexOfHit);
        }
        if (_cursor.isNull(_cursorIndexOfLogType)) {
          _result.logType = null;
        } else {
          _result.logType = _cursor.getString(_cursorIndexOfLogType);
        }
        if (_cursor.isNull(_cursorIndexOfParam)) {
          _result.param = null;
        } else {
          _result.param = _cursor.getString(_cursorIndexOfParam);
        }
        _result.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfModifyVersion)) {
          _result.modifyVersion = null;
        } else {
          _result.modifyVersion = _cursor.getString(_cursorIndexOfModifyVersion);
        }
        // Only timestamp is read as a long. sucCount and failCount are read as ints, matching how
        // version is read.
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.sucCount = _cursor.getInt(_cursorIndexOfSucCount);
        _result.failCount = _cursor.getInt(_cursorIndexOfFailCount);
        if (_cursor.isNull(_cursorIndexOfSucDate)) {
          _result.sucDate = null;
        } else {
          _result.sucDate = _cursor.getString(_cursorIndexOfSucDate);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both happen even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadLogConfigEntity> getByErrorCode(final String errorCode) {
    final String _sql = "SELECT * FROM table_upload_log_config WHERE error_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (errorCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, errorCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_id");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
      final int _cursorIndexOfBizName = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_name");
      final int _cursorIndexOfRuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_name");
      final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_type");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfGray = CursorUtil.getColumnIndexOrThrow(_cursor, "gray");
      final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hit");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfModifyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_version");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSucCount = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_count");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_count");
      final int _cursorIndexOfSucDate = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_date");
      // The list is presized to the cursor's row count, so three matching rows give an ArrayList
      // with capacity 3.
      final List<UploadLogConfigEntity> _result = new ArrayList<UploadLogConfigEntity>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext visits each row once and the loop
      // ends after the last row.
      while(_cursor.moveToNext()) {
        final UploadLogConfigEntity _item;
        _item = new UploadLogConfigEntity();
        if (_cursor.isNull(_cursorIndexOfRuleId)) {
          _item.ruleId = null;
        } else {
          _item.ruleId = _cursor.getString(_cursorIndexOfRuleId);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _item.errorCode = null;
        } else {
          _item.errorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfBizId)) {
          _item.bizId = null;
        } else {
          _item.bizId = _cursor.getString(_cursorIndexOfBizId);
        }
        if (_cursor.isNull(_cursorIndexOfBizName)) {
          _item.bizName = null;
        } else {
          _item.bizName = _cursor.getString(_cursorIndexOfBizName);
        }
        if (_cursor.isNull(_cursorIndexOfRuleName)) {
          _item.ruleName = null;
        } else {
          _item.ruleName = _cursor.getString(_cursorIndexOfRuleName);
        }
        if (_cursor.isNull(_cursorIndexOfRuleType)) {
          _item.ruleType = null;
        } else {
          _item.ruleType = _cursor.getString(_cursorIndexOfRuleType);
        }
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _item.enable = null;
        } else {
          _item.enable = _cursor.getString(_cursorIndexOfEnable);
        }
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.gray = _cursor.getInt(_cursorIndexOfGray);
        _item.freq = _cursor.getInt(_cursorIndexOfFreq);
        if (_cursor.isNull(_cursorIndexOfHit)) {
          _item.hit = null;
        } else {
          _item.hit = _cursor.getString(_cursorIndexOfHit);
        }
        if (_cursor.isNull(_cursorIndexOfLogType)) {
          _item.logType = null;
        } else {
          _item.logType = _cursor.getString(_cursorIndexOfLogType);
        }
        if (_cursor.isNull(_cursorIndexOfParam)) {
          _item.param = null;
        } else {
          _item.param = _cursor.getString(_cursorIndexOfParam);
        }
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfModifyVersion)) {
          _item.modifyVersion = null;
        } else {
          _item.modifyVersion = _cursor.getString(_cursorIndexOfModifyVersion);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.sucCount = _cursor.getInt(_cursorIndexOfSucCount);
        _item.failCount = _cursor.getInt(_cursorIndexOfFailCount);
        if (_cursor.isNull(_cursorIndexOfSucDate)) {
          _item.sucDate = null;
        } else {
          _item.sucDate = _cursor.getString(_cursorIndexOfSucDate);
        }
        // Each mapped row is added in cursor order. No deduplication is done, so two rows with the
        // same rule_id both appear.
        _result.add(_item);
      }
      // The caller receives a new list on each call. The cursor is closed and the query released
      // before control returns.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadLogConfigEntity> getByEnableAndRuleType(final String enable,
      final String ruleType) {
    final String _sql = "SELECT * FROM table_upload_log_config WHERE enable = ? and rule_type = ?";
    // Two placeholders, so the pooled query is taken with room for two bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (enable == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, enable);
    }
    // The second placeholder, rule_type, is index 2, following the order of the conditions in the
    // SQL.
    _argIndex = 2;
    if (ruleType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ruleType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_id");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
      final int _cursorIndexOfBizName = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_name");
      final int _cursorIndexOfRuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_name");
      final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_type");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfGray = CursorUtil.getColumnIndexOrThrow(_cursor, "gray");
      final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hit");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfModifyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_version");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSucCount = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_count");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_count");
      final int _cursorIndexOfSucDate = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_date");
      final List<UploadLogConfigEntity> _result = new ArrayList<UploadLogConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadLogConfigEntity _item;
        _item = new UploadLogConfigEntity();
        if (_cursor.isNull(_cursorIndexOfRuleId)) {
          _item.ruleId = null;
        } else {
          _item.ruleId = _cursor.getString(_cursorIndexOfRuleId);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _item.errorCode = null;
        } else {
          _item.errorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfBizId)) {
          _item.bizId = null;
        } else {
          _item.bizId = _cursor.getString(_cursorIndexOfBizId);
        }
        if (_cursor.isNull(_cursorIndexOfBizName)) {
          _item.bizName = null;
        } else {
          _item.bizName = _cursor.getString(_cursorIndexOfBizName);
        }
        if (_cursor.isNull(_cursorIndexOfRuleName)) {
          _item.ruleName = null;
        } else {
          _item.ruleName = _cursor.getString(_cursorIndexOfRuleName);
        }
        if (_cursor.isNull(_cursorIndexOfRuleType)) {
          _item.ruleType = null;
        } else {
          _item.ruleType = _cursor.getString(_cursorIndexOfRuleType);
        }
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _item.enable = null;
        } else {
          _item.enable = _cursor.getString(_cursorIndexOfEnable);
        }
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.gray = _cursor.getInt(_cursorIndexOfGray);
        _item.freq = _cursor.getInt(_cursorIndexOfFreq);
        if (_cursor.isNull(_cursorIndexOfHit)) {
          _item.hit = null;
        } else {
          _item.hit = _cursor.getString(_cursorIndexOfHit);
        }
        if (_cursor.isNull(_cursorIndexOfLogType)) {
          _item.logType = null;
        } else {
          _item.logType = _cursor.getString(_cursorIndexOfLogType);
        }
        if (_cursor.isNull(_cursorIndexOfParam)) {
          _item.param = null;
        } else {
          _item.param = _cursor.getString(_cursorIndexOfParam);
        }
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfModifyVersion)) {
          _item.modifyVersion = null;
        } else {
          _item.modifyVersion = _cursor.getString(_cursorIndexOfModifyVersion);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.sucCount = _cursor.getInt(_cursorIndexOfSucCount);
        _item.failCount = _cursor.getInt(_cursorIndexOfFailCount);
        if (_cursor.isNull(_cursorIndexOfSucDate)) {
          _item.sucDate = null;
        } else {
          _item.sucDate = _cursor.getString(_cursorIndexOfSucDate);
        }
        // Same per-row mapping as getByErrorCode. The only difference is the WHERE clause and its
        // two bound arguments.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadLogConfigEntity> getBySucDate(final String date) {
    final String _sql = "SELECT * FROM table_upload_log_config WHERE suc_date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_id");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
      final int _cursorIndexOfBizName = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_name");
      final int _cursorIndexOfRuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_name");
      final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_type");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfGray = CursorUtil.getColumnIndexOrThrow(_cursor, "gray");
      final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hit");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfModifyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_version");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSucCount = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_count");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_count");
      final int _cursorIndexOfSucDate = CursorUtil.getColumnIndexOrThrow(_cursor, "suc_date");
      final List<UploadLogConfigEntity> _result = new ArrayList<UploadLogConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadLogConfigEntity _item;
        _item = new UploadLogConfigEntity();
        if (_cursor.isNull(_cursorIndexOfRuleId)) {
          _item.ruleId = null;
        } else {
          _item.ruleId = _cursor.getString(_cursorIndexOfRuleId);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _item.errorCode = null;
        } else {
          _item.errorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfBizId)) {
          _item.bizId = null;
        } else {
          _item.bizId = _cursor.getString(_cursorIndexOfBizId);
        }
        if (_cursor.isNull(_cursorIndexOfBizName)) {
          _item.bizName = null;
        } else {
          _item.bizName = _cursor.getString(_cursorIndexOfBizName);
        }
        if (_cursor.isNull(_cursorIndexOfRuleName)) {
          _item.ruleName = null;
        } else {
          _item.ruleName = _cursor.getString(_cursorIndexOfRuleName);
        }
        if (_cursor.isNull(_cursorIndexOfRuleType)) {
          _item.ruleType = null;
        } else {
          _item.ruleType = _cursor.getString(_cursorIndexOfRuleType);
        }
        if (_cursor.isNull(_cursorIndexOfEnable)) {
          _item.enable = null;
        } else {
          _item.enable = _cursor.getString(_cursorIndexOfEnable);
        }
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.gray = _cursor.getInt(_cursorIndexOfGray);
        _item.freq = _cursor.getInt(_cursorIndexOfFreq);
        if (_cursor.isNull(_cursorIndexOfHit)) {
          _item.hit = null;
        } else {
          _item.hit = _cursor.getString(_cursorIndexOfHit);
        }
        if (_cursor.isNull(_cursorIndexOfLogType)) {
          _item.logType = null;
        } else {
          _item.logType = _cursor.getString(_cursorIndexOfLogType);
        }
        if (_cursor.isNull(_cursorIndexOfParam)) {
          _item.param = null;
        } else {
          _item.param = _cursor.getString(_cursorIndexOfParam);
        }
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfModifyVersion)) {
          _item.modifyVersion = null;
        } else {
          _item.modifyVersion = _cursor.getString(_cursorIndexOfModifyVersion);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.sucCount = _cursor.getInt(_cursorIndexOfSucCount);
        _item.failCount = _cursor.getInt(_cursorIndexOfFailCount);
        if (_cursor.isNull(_cursorIndexOfSucDate)) {
          _item.sucDate = null;
        } else {
          _item.sucDate = _cursor.getString(_cursorIndexOfSucDate);
        }
        // Rows are collected in cursor order. No ORDER BY is given, so the order is whatever
        // SQLite returns.
        _result.add(_item);
      }
      // An empty list is returned when no row has the given date.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column maps directly to a String or a number, so this DAO reports no type converters and
   * returns an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
