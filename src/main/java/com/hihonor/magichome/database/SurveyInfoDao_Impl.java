/*
 * Runs the survey DAO against SQLite through a RoomDatabase. The constructor builds reusable
 * statement holders; each public method binds its arguments, runs a write inside a transaction or
 * a read through a cursor, and releases what it acquired. A write commits only if
 * setTransactionSuccessful is reached, so an exception thrown during the statement rolls the
 * change back in endTransaction. A read maps columns by name onto a SurveyInfoEntity and turns SQL
 * NULL into Java null for the three text columns.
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

import com.hihonor.magichome.nps.SurveyInfoEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SurveyInfoDao_Impl extends SurveyInfoDao {
  // Database that every adapter and statement below is bound to; all reads and transactions go
  // through it.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SurveyInfoEntity> __insertionAdapterOfSurveyInfoEntity;

  public final EntityDeletionOrUpdateAdapter<SurveyInfoEntity> __deletionAdapterOfSurveyInfoEntity;

  public final EntityDeletionOrUpdateAdapter<SurveyInfoEntity> __updateAdapterOfSurveyInfoEntity;

  // Shared statements are handed out by acquire and given back by release, so each method releases
  // in a finally block and the next call can reuse the statement.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBySurveyId;

  public SurveyInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSurveyInfoEntity = new EntityInsertionAdapter<SurveyInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity whose id is 0 is not written with 0
        // as its key; OR REPLACE removes a row that conflicts on a unique key before inserting.
        return "INSERT OR REPLACE INTO `tb_survey` (`id`,`survey_id`,`times`,`nps_content`,`survey_url`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final SurveyInfoEntity value) {
        // Placeholders 1 to 5 follow the column order of the INSERT above, so changing that column
        // list means renumbering these binds.
        stmt.bindLong(1, value.getId());
        // A missing text field is bound as NULL because bindString does not accept null.
        if (value.getSurveyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSurveyId());
        }
        stmt.bindLong(3, value.getTimes());
        if (value.getNpsContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNpsContent());
        }
        if (value.getSurveyUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSurveyUrl());
        }
      }
    };
    this.__deletionAdapterOfSurveyInfoEntity = new EntityDeletionOrUpdateAdapter<SurveyInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `tb_survey` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final SurveyInfoEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSurveyInfoEntity = new EntityDeletionOrUpdateAdapter<SurveyInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id is bound twice: position 1 sets the column and position 6 picks the row, so the
        // row keeps its id. OR ABORT stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `tb_survey` SET `id` = ?,`survey_id` = ?,`times` = ?,`nps_content` = ?,`survey_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final SurveyInfoEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getSurveyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSurveyId());
        }
        stmt.bindLong(3, value.getTimes());
        if (value.getNpsContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNpsContent());
        }
        if (value.getSurveyUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSurveyUrl());
        }
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_survey";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySurveyId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_survey WHERE survey_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // The transaction opens inside the outer try, so the statement is released even if
      // beginTransaction or the delete throws.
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

  @Override
  public void deleteBySurveyId(final String surveyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySurveyId.acquire();
    int _argIndex = 1;
    // A null surveyId is bound as NULL, and survey_id = NULL is never true in SQL, so nothing is
    // deleted.
    if (surveyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, surveyId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteBySurveyId.release(_stmt);
    }
  }

  @Override
  public SurveyInfoEntity getEntityBySurveyId(final String surveyId) {
    final String _sql = "SELECT * FROM tb_survey WHERE survey_id = ?";
    // Pooled query with one argument slot; it is released together with the cursor in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null surveyId the comparison matches no row, so the method returns null.
    if (surveyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, surveyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of SELECT * does not matter; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_id");
      final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
      final int _cursorIndexOfNpsContent = CursorUtil.getColumnIndexOrThrow(_cursor, "nps_content");
      final int _cursorIndexOfSurveyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_url");
      final SurveyInfoEntity _result;
      // Only the first row is mapped, so if several rows share the survey_id the rest are ignored;
      // with no row the result is null.
      if (_cursor.moveToFirst()) {
        _result = new com.hihonor.magichome.nps.SurveyInfoEntity();
        final int _tmpId;
        // id and times are read with getInt and no NULL check, unlike the text columns.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSurveyId;
        if (_cursor.isNull(_cursorIndexOfSurveyId)) {
          _tmpSurveyId = null;
        } else {
          _tmpSurveyId = _cursor.getString(_cursorIndexOfSurveyId);
        }
        _result.setSurveyId(_tmpSurveyId);
        final int _tmpTimes;
        _tmpTimes = _cursor.getInt(_cursorIndexOfTimes);
        _result.setTimes(_tmpTimes);
        final String _tmpNpsContent;
        if (_cursor.isNull(_cursorIndexOfNpsContent)) {
          _tmpNpsContent = null;
        } else {
          _tmpNpsContent = _cursor.getString(_cursorIndexOfNpsContent);
        }
        _result.setNpsContent(_tmpNpsContent);
        final String _tmpSurveyUrl;
        if (_cursor.isNull(_cursorIndexOfSurveyUrl)) {
          _tmpSurveyUrl = null;
        } else {
          _tmpSurveyUrl = _cursor.getString(_cursorIndexOfSurveyUrl);
        }
        _result.setSurveyUrl(_tmpSurveyUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final SurveyInfoEntity entity) {
    // Same check-then-transaction pattern as the deletes; the insert adapter's REPLACE rule
    // decides what happens to an existing row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSurveyInfoEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a String or an int, which need no type converter.
    return Collections.emptyList();
  }
}
