/*
 * Persists survey and prompt records for devices in the SQLite table tb_question_investigation,
 * mapping each QuestionInvestigationEntity field to one of nineteen columns. The constructor
 * builds four reusable statement holders on the shared RoomDatabase: an insert-or-replace adapter,
 * an update-by-node_id adapter, and two delete statements. The read methods build a pooled query,
 * open a cursor, look up every column index once, and copy each row back into a new entity. The
 * write methods open a transaction, run one statement, and mark the transaction successful. If a
 * write throws, it rolls back when endTransaction runs in the finally block.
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
public final class QuestionInvestigationDao_Impl implements QuestionInvestigationDao {
  // The database that every query, cursor and transaction below runs against. All four statement
  // holders are bound to this same instance in the constructor.
  public final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE statement once and reuses it for each insert call. Its bind
  // method fills the nineteen placeholders in column order.
  public final EntityInsertionAdapter<QuestionInvestigationEntity> __insertionAdapterOfQuestionInvestigationEntity;

  // Holds the UPDATE statement that rewrites every column of the row whose node_id matches the
  // entity's nodeId. The result is a count of changed rows.
  public final EntityDeletionOrUpdateAdapter<QuestionInvestigationEntity> __updateAdapterOfQuestionInvestigationEntity;

  // A shared compiled DELETE filtered by node_id. Every acquire must be paired with a release, so
  // the next caller can reuse the statement.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByNodeId;

  // A shared compiled DELETE with no WHERE clause, which empties the table in one statement.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // All four holders only return their SQL from createQuery, so building them here runs no SQL.
  public QuestionInvestigationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionInvestigationEntity = new EntityInsertionAdapter<QuestionInvestigationEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing row on a unique or primary key is
        // deleted and replaced instead of failing. The column order here fixes the placeholder
        // indexes 1 to 19 used in bind.
        return "INSERT OR REPLACE INTO `tb_question_investigation` (`node_id`,`nps_id`,`model_name`,`active_time`,`update_time`,`batch`,`dialog_cancel_time`,`search_time`,`survey_id`,`has_red_point`,`sn`,`dev_type`,`firmware_version`,`plugin_version`,`home_query_time`,`dialog_first_cancel_time`,`batch_number`,`is_manual_click`,`cancel_batch`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final QuestionInvestigationEntity value) {
        // Each nullable String field is bound as SQL NULL when it is null, never as an empty
        // string. The read methods turn NULL back into null, so the value survives a round trip.
        if (value.nodeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.nodeId);
        }
        if (value.npsId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.npsId);
        }
        if (value.modelName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.modelName);
        }
        if (value.activeTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.activeTime);
        }
        if (value.updateTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.updateTime);
        }
        if (value.batch == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.batch);
        }
        if (value.dialogCancelTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.dialogCancelTime);
        }
        if (value.searchTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.searchTime);
        }
        if (value.surveyId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.surveyId);
        }
        // SQLite has no boolean type, so hasRedPoint is stored as 1 for true and 0 for false. The
        // read methods treat any nonzero value as true.
        final int _tmp = value.hasRedPoint ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.sn == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.sn);
        }
        if (value.devType == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.devType);
        }
        if (value.firmwareVersion == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.firmwareVersion);
        }
        if (value.pluginVersion == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.pluginVersion);
        }
        if (value.homeQueryTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.homeQueryTime);
        }
        if (value.dialogFirstCancelTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.dialogFirstCancelTime);
        }

        // batchNumber is a primitive and is bound directly with no null branch. The same holds for
        // cancelBatch at index 19.
        stmt.bindLong(17, value.batchNumber);

        // isManualClick is encoded as 1 or 0 in the same way as hasRedPoint.
        final int _tmp_1 = value.isManualClick ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        stmt.bindLong(19, value.cancelBatch);
      }
    };
    this.__updateAdapterOfQuestionInvestigationEntity = new EntityDeletionOrUpdateAdapter<QuestionInvestigationEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw. The WHERE
        // placeholder is index 20, after the nineteen SET values, so bind repeats nodeId there.
        return "UPDATE OR ABORT `tb_question_investigation` SET `node_id` = ?,`nps_id` = ?,`model_name` = ?,`active_time` = ?,`update_time` = ?,`batch` = ?,`dialog_cancel_time` = ?,`search_time` = ?,`survey_id` = ?,`has_red_point` = ?,`sn` = ?,`dev_type` = ?,`firmware_version` = ?,`plugin_version` = ?,`home_query_time` = ?,`dialog_first_cancel_time` = ?,`batch_number` = ?,`is_manual_click` = ?,`cancel_batch` = ? WHERE `node_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final QuestionInvestigationEntity value) {
        // Indexes 1 to 19 must follow the same column order as the SET list. If the two fall out
        // of step, values are written into the wrong columns with no error.
        if (value.nodeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.nodeId);
        }
        if (value.npsId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.npsId);
        }
        if (value.modelName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.modelName);
        }
        if (value.activeTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.activeTime);
        }
        if (value.updateTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.updateTime);
        }
        if (value.batch == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.batch);
        }
        if (value.dialogCancelTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.dialogCancelTime);
        }
        if (value.searchTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.searchTime);
        }
        if (value.surveyId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.surveyId);
        }
        final int _tmp = value.hasRedPoint ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.sn == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.sn);
        }
        if (value.devType == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.devType);
        }
        if (value.firmwareVersion == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.firmwareVersion);
        }
        if (value.pluginVersion == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.pluginVersion);
        }
        if (value.homeQueryTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.homeQueryTime);
        }
        if (value.dialogFirstCancelTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.dialogFirstCancelTime);
        }

        stmt.bindLong(17, value.batchNumber);

        final int _tmp_1 = value.isManualClick ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        stmt.bindLong(19, value.cancelBatch);
        // Binds the lookup key for the WHERE clause. When nodeId is null, the condition node_id =
        // NULL is never true in SQL, so no row is updated and update returns 0.
        if (value.nodeId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.nodeId);
        }
      }
    };
    this.__preparedStmtOfDeleteByNodeId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Used by delete(String). SQL equality never matches NULL, so a null argument deletes
        // nothing.
        final String _query = "DELETE FROM tb_question_investigation WHERE node_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Used by deleteAll. It removes every row and leaves the table in place.
        final String _query = "DELETE FROM tb_question_investigation";
        return _query;
      }
    };
  }

  // Reads the whole table in SQLite's natural row order, since there is no ORDER BY. An empty
  // table yields an empty list, never null.
  @Override
  public List<QuestionInvestigationEntity> getAll() {
    final String _sql = "SELECT * FROM tb_question_investigation";
    // Takes a query object from Room's pool with zero bind arguments. The finally block hands it
    // back through release, even when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The first false turns off Room's cursor copying for sorted queries, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved once before the loop, not once per row. If the table lacks any of
      // these columns, the call throws before any row is read.
      final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfNpsId = CursorUtil.getColumnIndexOrThrow(_cursor, "nps_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "active_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfDialogCancelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_cancel_time");
      final int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "search_time");
      final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_id");
      final int _cursorIndexOfHasRedPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "has_red_point");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
      final int _cursorIndexOfPluginVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "plugin_version");
      final int _cursorIndexOfHomeQueryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "home_query_time");
      final int _cursorIndexOfDialogFirstCancelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_first_cancel_time");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfIsManualClick = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_click");
      final int _cursorIndexOfCancelBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_batch");
      // getCount is used only to pre-size the list so that adding rows does not force it to grow.
      final List<QuestionInvestigationEntity> _result = new ArrayList<QuestionInvestigationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionInvestigationEntity _item;
        _item = new QuestionInvestigationEntity();
        if (_cursor.isNull(_cursorIndexOfNodeId)) {
          _item.nodeId = null;
        } else {
          _item.nodeId = _cursor.getString(_cursorIndexOfNodeId);
        }
        if (_cursor.isNull(_cursorIndexOfNpsId)) {
          _item.npsId = null;
        } else {
          _item.npsId = _cursor.getString(_cursorIndexOfNpsId);
        }
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _item.modelName = null;
        } else {
          _item.modelName = _cursor.getString(_cursorIndexOfModelName);
        }
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _item.activeTime = null;
        } else {
          _item.activeTime = _cursor.getString(_cursorIndexOfActiveTime);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _item.updateTime = null;
        } else {
          _item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        if (_cursor.isNull(_cursorIndexOfBatch)) {
          _item.batch = null;
        } else {
          _item.batch = _cursor.getString(_cursorIndexOfBatch);
        }
        if (_cursor.isNull(_cursorIndexOfDialogCancelTime)) {
          _item.dialogCancelTime = null;
        } else {
          _item.dialogCancelTime = _cursor.getString(_cursorIndexOfDialogCancelTime);
        }
        if (_cursor.isNull(_cursorIndexOfSearchTime)) {
          _item.searchTime = null;
        } else {
          _item.searchTime = _cursor.getString(_cursorIndexOfSearchTime);
        }
        if (_cursor.isNull(_cursorIndexOfSurveyId)) {
          _item.surveyId = null;
        } else {
          _item.surveyId = _cursor.getString(_cursorIndexOfSurveyId);
        }
        // A stored value of 2 or -1 also becomes true here, because only 0 maps to false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRedPoint);
        _item.hasRedPoint = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _item.sn = null;
        } else {
          _item.sn = _cursor.getString(_cursorIndexOfSn);
        }
        if (_cursor.isNull(_cursorIndexOfDevType)) {
          _item.devType = null;
        } else {
          _item.devType = _cursor.getString(_cursorIndexOfDevType);
        }
        if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
          _item.firmwareVersion = null;
        } else {
          _item.firmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        }
        if (_cursor.isNull(_cursorIndexOfPluginVersion)) {
          _item.pluginVersion = null;
        } else {
          _item.pluginVersion = _cursor.getString(_cursorIndexOfPluginVersion);
        }
        if (_cursor.isNull(_cursorIndexOfHomeQueryTime)) {
          _item.homeQueryTime = null;
        } else {
          _item.homeQueryTime = _cursor.getString(_cursorIndexOfHomeQueryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDialogFirstCancelTime)) {
          _item.dialogFirstCancelTime = null;
        } else {
          _item.dialogFirstCancelTime = _cursor.getString(_cursorIndexOfDialogFirstCancelTime);
        }
        // The integer columns are read with getInt into the entity's int fields. There is no null
        // check, unlike the String columns.
        _item.batchNumber = _cursor.getInt(_cursorIndexOfBatchNumber);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsManualClick);
        _item.isManualClick = (_tmp_1 != 0);
        _item.cancelBatch = _cursor.getInt(_cursorIndexOfCancelBatch);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both steps run whether
      // the method returns or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first matching row as a new entity, or null when nothing matches. Callers must
  // check for null.
  @Override
  public QuestionInvestigationEntity getByNodeId(final String nodeId) {
    final String _sql = "SELECT * FROM tb_question_investigation WHERE node_id = ?";
    // The second argument, 1, reserves one bind slot for the node_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null nodeId is bound as NULL, but node_id = NULL matches no row, so the method then
    // returns null.
    if (nodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nodeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfNpsId = CursorUtil.getColumnIndexOrThrow(_cursor, "nps_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "active_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfDialogCancelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_cancel_time");
      final int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "search_time");
      final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_id");
      final int _cursorIndexOfHasRedPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "has_red_point");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
      final int _cursorIndexOfPluginVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "plugin_version");
      final int _cursorIndexOfHomeQueryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "home_query_time");
      final int _cursorIndexOfDialogFirstCancelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_first_cancel_time");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfIsManualClick = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manual_click");
      final int _cursorIndexOfCancelBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_batch");
      final QuestionInvestigationEntity _result;
      // Only the first row is mapped. Any further rows with the same node_id are ignored.
      if (_cursor.moveToFirst()) {
        _result = new QuestionInvestigationEntity();
        if (_cursor.isNull(_cursorIndexOfNodeId)) {
          _result.nodeId = null;
        } else {
          _result.nodeId = _cursor.getString(_cursorIndexOfNodeId);
        }
        if (_cursor.isNull(_cursorIndexOfNpsId)) {
          _result.npsId = null;
        } else {
          _result.npsId = _cursor.getString(_cursorIndexOfNpsId);
        }
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _result.modelName = null;
        } else {
          _result.modelName = _cursor.getString(_cursorIndexOfModelName);
        }
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _result.activeTime = null;
        } else {
          _result.activeTime = _cursor.getString(_cursorIndexOfActiveTime);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _result.updateTime = null;
        } else {
          _result.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        if (_cursor.isNull(_cursorIndexOfBatch)) {
          _result.batch = null;
        } else {
          _result.batch = _cursor.getString(_cursorIndexOfBatch);
        }
        if (_cursor.isNull(_cursorIndexOfDialogCancelTime)) {
          _result.dialogCancelTime = null;
        } else {
          _result.dialogCancelTime = _cursor.getString(_cursorIndexOfDialogCancelTime);
        }
        if (_cursor.isNull(_cursorIndexOfSearchTime)) {
          _result.searchTime = null;
        } else {
          _result.searchTime = _cursor.getString(_cursorIndexOfSearchTime);
        }
        if (_cursor.isNull(_cursorIndexOfSurveyId)) {
          _result.surveyId = null;
        } else {
          _result.surveyId = _cursor.getString(_cursorIndexOfSurveyId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasRedPoint);
        _result.hasRedPoint = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _result.sn = null;
        } else {
          _result.sn = _cursor.getString(_cursorIndexOfSn);
        }
        if (_cursor.isNull(_cursorIndexOfDevType)) {
          _result.devType = null;
        } else {
          _result.devType = _cursor.getString(_cursorIndexOfDevType);
        }
        if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
          _result.firmwareVersion = null;
        } else {
          _result.firmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        }
        if (_cursor.isNull(_cursorIndexOfPluginVersion)) {
          _result.pluginVersion = null;
        } else {
          _result.pluginVersion = _cursor.getString(_cursorIndexOfPluginVersion);
        }
        if (_cursor.isNull(_cursorIndexOfHomeQueryTime)) {
          _result.homeQueryTime = null;
        } else {
          _result.homeQueryTime = _cursor.getString(_cursorIndexOfHomeQueryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDialogFirstCancelTime)) {
          _result.dialogFirstCancelTime = null;
        } else {
          _result.dialogFirstCancelTime = _cursor.getString(_cursorIndexOfDialogFirstCancelTime);
        }
        _result.batchNumber = _cursor.getInt(_cursorIndexOfBatchNumber);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsManualClick);
        _result.isManualClick = _tmp_1 != 0;
        _result.cancelBatch = _cursor.getInt(_cursorIndexOfCancelBatch);
      } else {
        // Reached for an empty result. This covers a missing node_id as well as a null argument.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the SQLite rowid of the written row. When OR REPLACE removes a conflicting row, the
  // new row's id is returned.
  @Override
  public long insert(final QuestionInvestigationEntity questionInvestigationEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity's fields into the shared statement and runs it.
      final long _result = __insertionAdapterOfQuestionInvestigationEntity.insertAndReturnId(questionInvestigationEntity);
      // Marks the transaction to commit. If the insert throws, this line is skipped, and
      // endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were changed. A result of 0 means no row had this nodeId, and nothing is
  // inserted in that case.
  @Override
  public int update(final QuestionInvestigationEntity questionInvestigationEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's fields, runs the UPDATE, and returns the affected-row count.
      final int _total = __updateAdapterOfQuestionInvestigationEntity.handle(questionInvestigationEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose node_id equals the argument. Nothing is returned, so callers cannot
  // tell whether any row existed.
  @Override
  public void delete(final String nodeId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared DELETE statement. The outer finally must release it even if
    // beginTransaction or the delete throws; otherwise later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNodeId.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction begins, while the statement is held only by
    // this call.
    if (nodeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nodeId);
    }
    try {
      // The nested try blocks end the transaction before the statement is released. The same order
      // is kept in deleteAll.
      __db.beginTransaction();
      try {
        // Returns the number of deleted rows, and that count is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByNodeId.release(_stmt);
    }
  }

  // Empties the table inside one transaction. Unlike delete, it takes no argument and binds
  // nothing.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  // The list is empty because every column maps directly to TEXT or INTEGER, so no type converter
  // is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
