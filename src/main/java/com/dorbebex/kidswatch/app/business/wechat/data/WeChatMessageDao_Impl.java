/*
 * Stores and reads chat message rows in the SQLite table message_table through Room, mapping the
 * ten fields of each WeChatMessage to ten columns in one fixed order. Writes go through two insert
 * adapters (replace or ignore on conflict), one update adapter and two reusable delete statements,
 * and each write runs inside its own transaction. Reads bind their arguments into pooled queries,
 * look up columns by name and copy each row into a new WeChatMessage. Every method uses the one
 * RoomDatabase given to the constructor, blocks until done, and first checks that it isn't inside
 * a suspending transaction.
 */
package com.dorbebex.kidswatch.app.business.wechat.data;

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
public final class WeChatMessageDao_Impl implements WeChatMessageDao {
  // Every statement and query runs against this database, so its transaction state is what each
  // begin and end call acts on.
  private final RoomDatabase __db;

  // Writes a full row; on a key or unique-constraint conflict SQLite drops the old row and stores
  // the new one in its place.
  private final EntityInsertionAdapter<WeChatMessage> __insertionAdapterOfWeChatMessage;

  // Binds exactly like the replacing adapter, but on a conflicting row the insert is skipped and
  // the stored row is kept.
  private final EntityInsertionAdapter<WeChatMessage> __insertionAdapterOfWeChatMessageIgnore;

  // Rewrites all ten columns of the row that matches the conversation id, local message id and
  // sender id.
  private final EntityDeletionOrUpdateAdapter<WeChatMessage> __updateAdapterOfWeChatMessage;

  // Compiled once and reused; acquire and release keep two callers from using it at the same
  // moment.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Has one placeholder, which each call binds to the conversation id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithConversation;

  public WeChatMessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The placeholder indexes 1 to 10 must follow the column order in createQuery below; moving a
    // field here without changing the SQL stores values in the wrong columns.
    this.__insertionAdapterOfWeChatMessage = new EntityInsertionAdapter<WeChatMessage>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final WeChatMessage value) {
        // String fields may be null, so each one is checked and stored as SQL NULL instead of
        // being passed to bindString.
        if (value.conversationId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.conversationId);
        }
        statement.bindLong(2, value.messageId);
        statement.bindLong(3, value.localMsgId);
        if (value.senderId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.senderId);
        }
        if (value.senderType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.senderType);
        }
        statement.bindLong(6, value.sendTime);
        if (value.messageType == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.messageType);
        }
        if (value.content == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.content);
        }
        if (value.messageStatus == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.messageStatus);
        }
        // isDelete is widened from int to long for binding; getLastMessageNotDel treats 0 as not
        // deleted.
        statement.bindLong(10, value.isDelete);
      }

      @Override
      @NonNull
      public String createQuery() {
        // The ten placeholders match bind indexes 1 to 10 one to one, so a new column must be
        // added to both at the same position.
        return "INSERT OR REPLACE INTO `message_table` (`conversation_id`,`message_id`,`local_message_id`,`sender_id`,`sender_type`,`sender_timestamp`,`message_type`,`message_content`,`message_status`,`is_delete`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Same binding as the replacing adapter above; only the conflict clause in createQuery
    // differs, so the two bind methods must change together.
    this.__insertionAdapterOfWeChatMessageIgnore = new EntityInsertionAdapter<WeChatMessage>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final WeChatMessage value) {
        if (value.conversationId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.conversationId);
        }
        statement.bindLong(2, value.messageId);
        statement.bindLong(3, value.localMsgId);
        if (value.senderId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.senderId);
        }
        if (value.senderType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.senderType);
        }
        statement.bindLong(6, value.sendTime);
        if (value.messageType == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.messageType);
        }
        if (value.content == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.content);
        }
        if (value.messageStatus == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.messageStatus);
        }
        statement.bindLong(10, value.isDelete);
      }

      @Override
      @NonNull
      public String createQuery() {
        // On a conflict SQLite skips this row and the stored message keeps its old values.
        return "INSERT OR IGNORE INTO `message_table` (`conversation_id`,`message_id`,`local_message_id`,`sender_id`,`sender_type`,`sender_timestamp`,`message_type`,`message_content`,`message_status`,`is_delete`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds 13 placeholders: 1 to 10 are the new column values, and 11 to 13 repeat
    // conversationId, localMsgId and senderId from the same object to pick the row.
    this.__updateAdapterOfWeChatMessage = new EntityDeletionOrUpdateAdapter<WeChatMessage>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final WeChatMessage value) {
        if (value.conversationId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.conversationId);
        }
        statement.bindLong(2, value.messageId);
        statement.bindLong(3, value.localMsgId);
        if (value.senderId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.senderId);
        }
        if (value.senderType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.senderType);
        }
        statement.bindLong(6, value.sendTime);
        if (value.messageType == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.messageType);
        }
        if (value.content == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.content);
        }
        if (value.messageStatus == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.messageStatus);
        }
        statement.bindLong(10, value.isDelete);
        // The WHERE values come from the object itself, so the SET keeps these three columns as
        // they were. In SQL, = NULL is never true, so an object whose conversationId or senderId
        // is null matches no row and changes nothing.
        if (value.conversationId == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.conversationId);
        }
        statement.bindLong(12, value.localMsgId);
        if (value.senderId == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.senderId);
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, so
        // setTransactionSuccessful in updateMessage is never reached.
        return "UPDATE OR ABORT `message_table` SET `conversation_id` = ?,`message_id` = ?,`local_message_id` = ?,`sender_id` = ?,`sender_type` = ?,`sender_timestamp` = ?,`message_type` = ?,`message_content` = ?,`message_status` = ?,`is_delete` = ? WHERE `conversation_id` = ? AND `local_message_id` = ? AND `sender_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no filter, so every message in every conversation is removed.
        final String _query = "DELETE FROM message_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // If the bound id is null, conversation_id = NULL is never true in SQL, so nothing is
        // deleted.
        final String _query = "DELETE FROM message_table WHERE conversation_id = ?";
        return _query;
      }
    };
  }

  // setTransactionSuccessful is reached only if the insert returns normally; if it throws,
  // endTransaction in finally rolls the write back.
  @Override
  public void insertMessage(final WeChatMessage message) {
    // Checks first, before beginTransaction, so a failed check leaves no transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeChatMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the new row id, or -1 when a conflict made SQLite ignore the row, so callers can tell
  // a new message from one already stored.
  @Override
  public long insertMessageIgnore(final WeChatMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWeChatMessageIgnore.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      // The return happens inside the try; finally still runs endTransaction, and since success
      // was set, the insert is committed.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // If no row matches the three key columns, nothing changes and no error is raised; handle
  // returns the affected count, but it is not passed on.
  @Override
  public void updateMessage(final WeChatMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWeChatMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back in the outer finally, so
    // it is released even if beginTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Runs inside its own transaction, so all rows go or none do if the delete fails partway.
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
  public void deleteWithConversation(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    // Binding overwrites whatever the shared statement held from the last call, so an old
    // conversation id never carries over.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithConversation.acquire();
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

  // A correlated subquery finds the largest sender_timestamp in the conversation, and the outer
  // query returns the rows with exactly that time. For example, with times 100, 250 and 250, two
  // rows match and the first one the cursor yields is returned. An empty conversation makes MAX
  // NULL, so no row matches and the method returns null.
  @Override
  public WeChatMessage getLastMessageByConversation(final String conversationId) {
    final String _sql = "SELECT * FROM message_table t1 WHERE t1.conversation_id = ? AND t1.sender_timestamp = (SELECT MAX(sender_timestamp) FROM message_table WHERE conversation_id = t1.conversation_id)";
    // Takes a pooled query with room for one argument; the finally block at the end gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not by position in SELECT *; getColumnIndexOrThrow throws if
      // the table lacks one of them.
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_message_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_type");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final WeChatMessage _result;
      // Only the first row is read; with no rows the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new WeChatMessage();
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _result.conversationId = null;
        } else {
          _result.conversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        // Primitive fields have no null state, so they are read without an isNull check.
        _result.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.localMsgId = _cursor.getLong(_cursorIndexOfLocalMsgId);
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.senderId = null;
        } else {
          _result.senderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _result.senderType = null;
        } else {
          _result.senderType = _cursor.getString(_cursorIndexOfSenderType);
        }
        _result.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _result.messageType = null;
        } else {
          _result.messageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
          _result.messageStatus = null;
        } else {
          _result.messageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
        }
        // Read as int, matching the int field that the adapters widen to long when writing.
        _result.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both run even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The maximum is taken only over rows with is_delete = 0, so deleted messages at the end are
  // skipped. For example, times 100 (is_delete 0) and 200 (is_delete 1) give a max of 100, and the
  // row at 100 is returned. If every row is deleted, MAX is NULL and the method returns null.
  @Override
  public WeChatMessage getLastMessageNotDel(final String conversationId) {
    // The outer query picks rows by conversation and timestamp only; the is_delete test sits
    // inside the subquery.
    final String _sql = "SELECT * FROM message_table t1 WHERE t1.conversation_id = ? AND t1.sender_timestamp = (SELECT MAX(sender_timestamp) FROM message_table WHERE conversation_id = t1.conversation_id AND is_delete = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_message_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_type");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final WeChatMessage _result;
      // Only the first matching row is mapped; no match gives null.
      if (_cursor.moveToFirst()) {
        _result = new WeChatMessage();
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _result.conversationId = null;
        } else {
          _result.conversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _result.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.localMsgId = _cursor.getLong(_cursorIndexOfLocalMsgId);
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.senderId = null;
        } else {
          _result.senderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _result.senderType = null;
        } else {
          _result.senderType = _cursor.getString(_cursorIndexOfSenderType);
        }
        _result.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _result.messageType = null;
        } else {
          _result.messageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
          _result.messageStatus = null;
        } else {
          _result.messageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
        }
        _result.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters on conversation id and local message id only, not on sender id, so if several rows
  // share both values, only the first the cursor yields is returned. A null conversationId matches
  // nothing and gives null.
  @Override
  public WeChatMessage getMessage(final String conversationId, final long localMessageId) {
    final String _sql = "SELECT * FROM message_table WHERE conversation_id = ? AND local_message_id = ?";
    // Takes a pooled query with two argument slots, one for each placeholder below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // The second placeholder takes the local message id as a plain long, with no null case.
    _argIndex = 2;
    _statement.bindLong(_argIndex, localMessageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_message_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_type");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final WeChatMessage _result;
      // A miss gives null, not an empty object, so callers must check before using the result.
      if (_cursor.moveToFirst()) {
        _result = new WeChatMessage();
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _result.conversationId = null;
        } else {
          _result.conversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _result.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.localMsgId = _cursor.getLong(_cursorIndexOfLocalMsgId);
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.senderId = null;
        } else {
          _result.senderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _result.senderType = null;
        } else {
          _result.senderType = _cursor.getString(_cursorIndexOfSenderType);
        }
        _result.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _result.messageType = null;
        } else {
          _result.messageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
          _result.messageStatus = null;
        } else {
          _result.messageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
        }
        _result.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in whatever order SQLite gives, including rows with is_delete set. An empty
  // table gives an empty list, never null.
  @Override
  public List<WeChatMessage> getMessages() {
    final String _sql = "SELECT * FROM message_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_message_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_type");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      // Sizing the list with getCount avoids regrowth; getCount makes the cursor count the full
      // result first.
      final List<WeChatMessage> _result = new ArrayList<WeChatMessage>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final WeChatMessage _item;
        _item = new WeChatMessage();
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _item.conversationId = null;
        } else {
          _item.conversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.localMsgId = _cursor.getLong(_cursorIndexOfLocalMsgId);
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.senderId = null;
        } else {
          _item.senderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _item.senderType = null;
        } else {
          _item.senderType = _cursor.getString(_cursorIndexOfSenderType);
        }
        _item.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _item.messageType = null;
        } else {
          _item.messageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
          _item.messageStatus = null;
        } else {
          _item.messageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
        }
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most 20 rows of the conversation with fromSendTime < sender_timestamp <=
  // toSendTime, newest first. For example, fromSendTime 1000 and toSendTime 5000 cover times 1001
  // through 5000, and if more than 20 rows fall in that range, only the 20 latest come back.
  @Override
  public List<WeChatMessage> getMessageListByConversation(final String conversationId,
      final long toSendTime, final long fromSendTime) {
    // ORDER BY runs before LIMIT, so the 20 rows kept are the newest in the range, not any 20.
    final String _sql = "SELECT * FROM message_table WHERE conversation_id = ? AND sender_timestamp > ? AND sender_timestamp <= ? ORDER BY sender_timestamp DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // fromSendTime is bound to the second placeholder, the exclusive lower bound, and toSendTime
    // to the third, the inclusive upper bound, the reverse of their order in the parameter list.
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromSendTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toSendTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_message_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_type");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      // An empty range gives an empty list, not null.
      final List<WeChatMessage> _result = new ArrayList<WeChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeChatMessage _item;
        _item = new WeChatMessage();
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _item.conversationId = null;
        } else {
          _item.conversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.localMsgId = _cursor.getLong(_cursorIndexOfLocalMsgId);
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.senderId = null;
        } else {
          _item.senderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _item.senderType = null;
        } else {
          _item.senderType = _cursor.getString(_cursorIndexOfSenderType);
        }
        _item.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _item.messageType = null;
        } else {
          _item.messageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfMessageStatus)) {
          _item.messageStatus = null;
        } else {
          _item.messageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
        }
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.add(_item);
      }
      // The list keeps the cursor's descending time order, so index 0 is the newest message in the
      // page.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every field maps straight to an SQLite text or integer column,
  // so Room needs no type converters for this code.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
