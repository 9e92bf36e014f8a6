/*
 * Runs a prepared Room query against the message database and maps every row it returns into a
 * list of MessageEntity objects. MessageDao_Impl supplies the dao and the bound statement, and the
 * callable reads that dao's database through MessageDao_Impl.getDb. A call does not release the
 * statement, so the callable can run again; the statement is released only in finalize. The NBS
 * hooks wrap each call so the instrumentation sees where it starts and ends.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@NBSInstrumented
class MessageDao_Impl$5 implements Callable<List<MessageEntity>> {
    /**
     * Instrumentation handle created with the object; it is transient, so Java serialization of
     * the callable skips it.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Bound query that keeps its pooled slot until this object is finalized.
     */
    final RoomSQLiteQuery statement;

    final MessageDao_Impl dao;

    public MessageDao_Impl$5(final MessageDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        // Returns the RoomSQLiteQuery to Room's shared pool when the garbage collector reclaims
        // the callable, not after each call.
        this.statement.release();
    }

    @Override
    public List<MessageEntity> call() throws Exception {
        // Paired with sufRunMethod in the finally block, so every run, including one that throws,
        // is closed off for the instrumentation.
        NBSRunnableInstrumentation.preRunMethod(this);
        // false keeps the live cursor instead of a copy in memory, and null passes no cancellation
        // signal.
        Cursor _cursor = DBUtil.query(MessageDao_Impl.getDb(this.dao), this.statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // instead of reading the wrong slot.
            int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
            int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_time");
            int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
            // getCount sizes the list in advance, so a query with no rows gives an empty list,
            // never null.
            List<MessageEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MessageEntity _item;
                _item = new MessageEntity();
                // Nullable text columns are checked with isNull so that SQL NULL becomes a Java
                // null; the int columns message_type and message_status are read without that
                // check.
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _item.messageId = null;
                } else {
                    _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
                }
                _item.messageType = _cursor.getInt(_cursorIndexOfMessageType);
                if (_cursor.isNull(_cursorIndexOfMessageContent)) {
                    _item.messageContent = null;
                } else {
                    _item.messageContent = _cursor.getString(_cursorIndexOfMessageContent);
                }
                _item.messageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
                if (_cursor.isNull(_cursorIndexOfReceiveTime)) {
                    _item.receiveTime = null;
                } else {
                    _item.receiveTime = _cursor.getString(_cursorIndexOfReceiveTime);
                }
                if (_cursor.isNull(_cursorIndexOfHomeId)) {
                    _item.homeId = null;
                } else {
                    _item.homeId = _cursor.getString(_cursorIndexOfHomeId);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed even when mapping throws; the statement stays held for the next
            // call.
            _cursor.close();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
