/*
 * Reads and writes rows of conversation_table for WeChatConversation objects through a Room
 * database. The constructor prepares three entity adapters and three reusable statements. The
 * adapters bind all thirteen columns in one fixed order and differ in what they do: insert
 * ignoring conflicts, insert replacing the stored row, or update by id. The statements delete by
 * device, delete everything, or set a conversation's last read id. Each write runs in its own
 * transaction that commits only after the statement returns, so a thrown error rolls it back.
 * Reads map each column by name into a new WeChatConversation, turning the 0/1 flag columns back
 * into booleans and SQL NULL into null strings.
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
public final class WeChatConversationDao_Impl implements WeChatConversationDao {
  // Database that runs every statement and opens and closes the transaction around each write.
  private final RoomDatabase __db;

  // Insert that leaves an existing conflicting row as it was; used by insertConversationIgnore.
  private final EntityInsertionAdapter<WeChatConversation> __insertionAdapterOfWeChatConversation;

  // Insert that deletes a conflicting row and writes it anew from every field of the object; used
  // by insertConversation.
  private final EntityInsertionAdapter<WeChatConversation> __insertionAdapterOfWeChatConversation_1;

  // Update that writes every column of the row whose id matches the entity's id; used by
  // updateConversation.
  private final EntityDeletionOrUpdateAdapter<WeChatConversation> __updateAdapterOfWeChatConversation;

  // Reusable delete of one device's rows, taken and given back around each call of
  // deleteWithDevice.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithDevice;

  // Reusable statement that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that moves one conversation's last read message id and nothing else.
  private final SharedSQLiteStatement __preparedStmtOfSetConversationRead;

  public WeChatConversationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binding positions follow the column list in createQuery: 1 name, 2 id, 3 header, through 13
    // last_read_message_id. A change to either side must be made to the other.
    this.__insertionAdapterOfWeChatConversation = new EntityInsertionAdapter<WeChatConversation>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final WeChatConversation value) {
        // Nullable text columns get SQL NULL when the field is null, and the string otherwise.
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        // The id is bound with no null check, so every conversation passed in must carry an id.
        statement.bindString(2, value.getId());
        if (value.getHeader() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getHeader());
        }
        statement.bindLong(4, value.getUnreadCount());
        // Flags are stored as 1 for true and 0 for false; the readers turn any non-zero value back
        // into true.
        statement.bindLong(5, value.isGroup() ? 1 : 0);
        statement.bindLong(6, value.isChat() ? 1 : 0);
        if (value.getDid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDid());
        }
        statement.bindLong(8, value.isDelete() ? 1 : 0);
        // Times and the read position are bound as 64-bit integers as they stand; they have no
        // null case.
        statement.bindLong(9, value.getTopTime());
        statement.bindLong(10, value.getDeleteTime());
        if (value.getMsgType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getMsgType());
        }
        if (value.getDeviceId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDeviceId());
        }
        statement.bindLong(13, value.getLastReadMessageId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // On a conflict SQLite skips the row without error, so the stored unread count and read
        // position are kept.
        return "INSERT OR IGNORE INTO `conversation_table` (`name`,`id`,`header`,`unread_count`,`is_group`,`is_chat`,`did`,`is_delete`,`top_time`,`delete_time`,`msg_type`,`device_id`,`last_read_message_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds exactly as the adapter above; only the conflict clause of its query differs.
    this.__insertionAdapterOfWeChatConversation_1 = new EntityInsertionAdapter<WeChatConversation>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final WeChatConversation value) {
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        statement.bindString(2, value.getId());
        if (value.getHeader() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getHeader());
        }
        statement.bindLong(4, value.getUnreadCount());
        statement.bindLong(5, value.isGroup() ? 1 : 0);
        statement.bindLong(6, value.isChat() ? 1 : 0);
        if (value.getDid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDid());
        }
        statement.bindLong(8, value.isDelete() ? 1 : 0);
        statement.bindLong(9, value.getTopTime());
        statement.bindLong(10, value.getDeleteTime());
        if (value.getMsgType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getMsgType());
        }
        if (value.getDeviceId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDeviceId());
        }
        statement.bindLong(13, value.getLastReadMessageId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE removes the conflicting row first, so every stored value is overwritten by
        // the object. For example, a stored last_read_message_id of 500 becomes whatever the
        // object holds.
        return "INSERT OR REPLACE INTO `conversation_table` (`name`,`id`,`header`,`unread_count`,`is_group`,`is_chat`,`did`,`is_delete`,`top_time`,`delete_time`,`msg_type`,`device_id`,`last_read_message_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds the thirteen SET values first, then the id a second time for the WHERE clause.
    this.__updateAdapterOfWeChatConversation = new EntityDeletionOrUpdateAdapter<WeChatConversation>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final WeChatConversation value) {
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        statement.bindString(2, value.getId());
        if (value.getHeader() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getHeader());
        }
        statement.bindLong(4, value.getUnreadCount());
        statement.bindLong(5, value.isGroup() ? 1 : 0);
        statement.bindLong(6, value.isChat() ? 1 : 0);
        if (value.getDid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDid());
        }
        statement.bindLong(8, value.isDelete() ? 1 : 0);
        statement.bindLong(9, value.getTopTime());
        statement.bindLong(10, value.getDeleteTime());
        if (value.getMsgType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getMsgType());
        }
        if (value.getDeviceId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDeviceId());
        }
        statement.bindLong(13, value.getLastReadMessageId());
        // Position 14 is the WHERE id. The same id is also written at position 2, so an update
        // never moves a row to another id.
        statement.bindString(14, value.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT undoes this statement and raises an error on a constraint conflict. When no row
        // has the id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `conversation_table` SET `name` = ?,`id` = ?,`header` = ?,`unread_count` = ?,`is_group` = ?,`is_chat` = ?,`did` = ?,`is_delete` = ?,`top_time` = ?,`delete_time` = ?,`msg_type` = ?,`device_id` = ?,`last_read_message_id` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteWithDevice = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null device id is bound as NULL. In SQL, device_id = NULL is never true, so such a
        // call deletes nothing.
        return "DELETE FROM conversation_table WHERE device_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM conversation_table";
      }
    };
    this.__preparedStmtOfSetConversationRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the read position is written; unread_count is left as stored.
        return "UPDATE conversation_table SET last_read_message_id = ? WHERE id = ?";
      }
    };
  }

  @Override
  public long insertConversationIgnore(final WeChatConversation weChatConversation) {
    // Rejects a call made inside a suspending transaction before any work starts; the other data
    // methods open the same way.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. When a conflict makes the insert be ignored, nothing is written
      // and the id is -1.
      final long _result = __insertionAdapterOfWeChatConversation.insertAndReturnId(weChatConversation);
      // Marking success before endTransaction is what commits. An exception from the insert skips
      // this step, and the transaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertConversation(final WeChatConversation weChatConversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns nothing, so a replaced row and a newly added row look the same to the caller.
      __insertionAdapterOfWeChatConversation_1.insert(weChatConversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConversation(final WeChatConversation weChatConversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and it is dropped here, so the caller cannot
      // tell whether any row matched.
      __updateAdapterOfWeChatConversation.handle(weChatConversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWithDevice(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before binding and given back in the outer finally, so the
    // next call can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithDevice.acquire();
    if (deviceId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, deviceId);
    }
    try {
      __db.beginTransaction();
      try {
        // Removes the device's rows whatever their is_delete flag.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWithDevice.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes the conversations of every device at once.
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
  public void setConversationRead(final String conversationId, final long lastReadMessageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetConversationRead.acquire();
    // Position 1 is the new last read id and position 2 the conversation id, matching the SET and
    // WHERE order of the query.
    _stmt.bindLong(1, lastReadMessageId);
    if (conversationId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, conversationId);
    }
    try {
      __db.beginTransaction();
      try {
        // When no conversation has the id, zero rows change and the transaction still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetConversationRead.release(_stmt);
    }
  }

  @Override
  public List<WeChatConversation> getConversations(final String deviceId) {
    // Only rows with is_delete = 0 are returned. A row flagged 1 stays stored but is hidden here.
    final String _sql = "SELECT * FROM conversation_table WHERE device_id = ? AND is_delete = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null deviceId binds NULL, which matches no row, so the list comes back empty.
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; the cursor is not copied and has no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfChat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_chat");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "top_time");
      final int _cursorIndexOfDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_time");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfLastReadMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_message_id");
      // Sized to the cursor's row count, so adding the rows never grows the list.
      final List<WeChatConversation> _result = new ArrayList<WeChatConversation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WeChatConversation _item = new WeChatConversation();
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _item.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
        // unread_count is read as an int and the times and read position as longs, each passed to
        // its setter.
        _item.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        // Any non-zero value reads as true, so 1 and any other stored integer both give true.
        _item.setGroup(_cursor.getInt(_cursorIndexOfGroup) != 0);
        _item.setChat(_cursor.getInt(_cursorIndexOfChat) != 0);
        _item.setDid(_cursor.isNull(_cursorIndexOfDid) ? null : _cursor.getString(_cursorIndexOfDid));
        _item.setDelete(_cursor.getInt(_cursorIndexOfDelete) != 0);
        _item.setTopTime(_cursor.getLong(_cursorIndexOfTopTime));
        _item.setDeleteTime(_cursor.getLong(_cursorIndexOfDeleteTime));
        _item.setMsgType(_cursor.isNull(_cursorIndexOfMsgType) ? null : _cursor.getString(_cursorIndexOfMsgType));
        _item.setDeviceId(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
        _item.setLastReadMessageId(_cursor.getLong(_cursorIndexOfLastReadMessageId));
        _result.add(_item);
      }
      // Rows come in the order SQLite returns them; the query has no ORDER BY, so callers that
      // need an order must sort.
      return _result;
    } finally {
      // Cursor and query are released even when mapping throws, which returns the pooled query
      // object for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WeChatConversation> getConversationsWithDevice(final String deviceId) {
    // Unlike getConversations, this also returns rows flagged as deleted, so callers see every
    // stored conversation of the device.
    final String _sql = "SELECT * FROM conversation_table WHERE device_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfChat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_chat");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "top_time");
      final int _cursorIndexOfDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_time");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfLastReadMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_message_id");
      final List<WeChatConversation> _result = new ArrayList<WeChatConversation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WeChatConversation _item = new WeChatConversation();
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _item.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
        _item.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _item.setGroup(_cursor.getInt(_cursorIndexOfGroup) != 0);
        _item.setChat(_cursor.getInt(_cursorIndexOfChat) != 0);
        _item.setDid(_cursor.isNull(_cursorIndexOfDid) ? null : _cursor.getString(_cursorIndexOfDid));
        _item.setDelete(_cursor.getInt(_cursorIndexOfDelete) != 0);
        _item.setTopTime(_cursor.getLong(_cursorIndexOfTopTime));
        _item.setDeleteTime(_cursor.getLong(_cursorIndexOfDeleteTime));
        _item.setMsgType(_cursor.isNull(_cursorIndexOfMsgType) ? null : _cursor.getString(_cursorIndexOfMsgType));
        _item.setDeviceId(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
        _item.setLastReadMessageId(_cursor.getLong(_cursorIndexOfLastReadMessageId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WeChatConversation getConversation(final String id) {
    // Looks up one conversation by id; a null id binds NULL and finds nothing.
    final String _sql = "SELECT * FROM conversation_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfChat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_chat");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "top_time");
      final int _cursorIndexOfDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_time");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfLastReadMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_message_id");
      final WeChatConversation _result;
      // Only the first row is mapped. With no match the result is null, so callers must check for
      // null.
      if (_cursor.moveToFirst()) {
        final WeChatConversation _item = new WeChatConversation();
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _item.setHeader(_cursor.isNull(_cursorIndexOfHeader) ? null : _cursor.getString(_cursorIndexOfHeader));
        _item.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _item.setGroup(_cursor.getInt(_cursorIndexOfGroup) != 0);
        _item.setChat(_cursor.getInt(_cursorIndexOfChat) != 0);
        _item.setDid(_cursor.isNull(_cursorIndexOfDid) ? null : _cursor.getString(_cursorIndexOfDid));
        _item.setDelete(_cursor.getInt(_cursorIndexOfDelete) != 0);
        _item.setTopTime(_cursor.getLong(_cursorIndexOfTopTime));
        _item.setDeleteTime(_cursor.getLong(_cursorIndexOfDeleteTime));
        _item.setMsgType(_cursor.isNull(_cursorIndexOfMsgType) ? null : _cursor.getString(_cursorIndexOfMsgType));
        _item.setDeviceId(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId));
        _item.setLastReadMessageId(_cursor.getLong(_cursorIndexOfLastReadMessageId));
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converters this DAO needs. It is empty because every column maps to a string,
  // an integer or a boolean with no conversion.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
