/*
 * Runs the sensitive-word DAO as SQL on a RoomDatabase. insert binds all five entity fields into
 * an INSERT OR REPLACE inside a transaction. getById reads at most one row back into a new entity
 * and closes the cursor and releases the query in every case.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TextSensitiveWordsDao_Impl implements TextSensitiveWordsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TextSensitiveWordsEntity> __insertionAdapterOfTextSensitiveWordsEntity;

  public TextSensitiveWordsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextSensitiveWordsEntity = new EntityInsertionAdapter<TextSensitiveWordsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are keyed on id, so saving an entity with an existing id overwrites its content,
        // response body, time and failure count in one step.
        return "INSERT OR REPLACE INTO `tb_text_sensitive_words` (`id`,`content`,`response_body`,`last_update_time`,`failure_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final TextSensitiveWordsEntity value) {
        // A missing text field is bound as NULL because bindString rejects null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        if (value.responseBody == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.responseBody);
        }
        // Both numeric fields are bound as 64-bit integers; the int failure count widens without
        // loss.
        stmt.bindLong(4, value.lastUpdateTime);
        stmt.bindLong(5, value.failureTime);
      }
    };
  }

  @Override
  public void insert(final TextSensitiveWordsEntity entity) {
    // Rejects use from a suspending transaction, then commits the insert only if it completes; an
    // exception rolls it back in endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTextSensitiveWordsEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TextSensitiveWordsEntity getById(final String id) {
    final String _sql = "SELECT * FROM tb_text_sensitive_words WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and id = NULL never matches, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions come from the cursor by name; a missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResponseBody = CursorUtil.getColumnIndexOrThrow(_cursor, "response_body");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfFailureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "failure_time");
      final TextSensitiveWordsEntity _result;
      // If no row matches, _result is null, which is what callers get for an unknown id.
      if (_cursor.moveToFirst()) {
        _result = new TextSensitiveWordsEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfResponseBody)) {
          _result.responseBody = null;
        } else {
          _result.responseBody = _cursor.getString(_cursorIndexOfResponseBody);
        }
        _result.lastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        // failure_time is read with getInt to match the int field, while last_update_time uses
        // getLong to keep its full range.
        _result.failureTime = _cursor.getInt(_cursorIndexOfFailureTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every field is a String, a long or an int.
    return Collections.emptyList();
  }
}
