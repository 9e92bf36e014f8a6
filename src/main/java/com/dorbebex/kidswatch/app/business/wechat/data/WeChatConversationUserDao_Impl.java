/*
 * Implements the member queries on the RoomDatabase passed to the constructor. An insert binds
 * each WeChatConversationUser into a prepared INSERT OR REPLACE, a delete reuses one shared DELETE
 * statement, and a read maps each cursor row by fixed column position into a WeChatUser. Both
 * writes wrap their statement in a transaction that commits only if the statement returns
 * normally. The read closes its cursor and releases its query in a finally block.
 */
package com.dorbebex.kidswatch.app.business.wechat.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeChatConversationUserDao_Impl implements WeChatConversationUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeChatConversationUser> __insertionAdapterOfWeChatConversationUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithConversation;

  public WeChatConversationUserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeChatConversationUser = new EntityInsertionAdapter<WeChatConversationUser>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final WeChatConversationUser value) {
        // Bind positions 1 to 6 follow the column order in createQuery. The two key ids are bound
        // with no null check because the entity marks them NonNull with empty-string defaults.
        statement.bindString(1, value.conversationId);
        statement.bindString(2, value.userId);
        if (value.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.name);
        }
        if (value.avatar == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.avatar);
        }
        if (value.type == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.type);
        }
        // SQLite has no boolean type, so active is stored as 1 or 0, and the read side maps any
        // nonzero value back to true.
        final int _tmp = value.active ? 1 : 0;
        statement.bindLong(6, _tmp);
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversation_user_table` (`conversation_id`,`user_id`,`name`,`avatar`,`type`,`active`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteWithConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM conversation_user_table WHERE conversation_id = ?";
      }
    };
  }

  @Override
  public void insertUsers(final List<WeChatConversationUser> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row of the batch.
      __insertionAdapterOfWeChatConversationUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWithConversation(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is handed out here and must be released in the finally block
    // so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithConversation.acquire();
    // A null id binds NULL, and since conversation_id = NULL is never true in SQL, the delete then
    // removes no rows.
    if (conversationId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, conversationId);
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
      __preparedStmtOfDeleteWithConversation.release(_stmt);
    }
  }

  @Override
  public List<WeChatUser> getUserListByConversationId(final String conversationId) {
    final String _sql = "SELECT user_id AS id, name, avatar, type, active FROM conversation_user_table WHERE conversation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As in the delete, a null id binds NULL, so the query matches nothing and returns an empty
    // list.
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no in-memory copy, so the live cursor must be closed, which the
    // finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are fixed at 0 to 4 because the SELECT lists id, name, avatar, type and active in
      // that order; reordering the SQL means changing these too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfAvatar = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfActive = 4;
      // The list is sized from the row count, and with no rows the loop never runs, so the caller
      // gets an empty list rather than null.
      final List<WeChatUser> _result = new ArrayList<WeChatUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WeChatUser _item = new WeChatUser();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setAvatar(_cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar));
        _item.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
        // active is NOT NULL in the schema, so there is no isNull check: 0 gives false, and any
        // other value gives true.
        _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps to a String or a boolean, so no type converters are needed.
    return Collections.emptyList();
  }
}
