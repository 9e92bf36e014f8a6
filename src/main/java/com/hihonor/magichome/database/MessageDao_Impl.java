/*
 * Room data access for the tb_message table. The constructor prepares one SQL adapter per write:
 * insert, delete by message_id, full-row update, and delete of every row. Each adapter binds a
 * MessageEntity's fields to positional parameters in column order. deleteAll runs the shared
 * delete statement inside its own transaction, and getDb exposes the database to query callables
 * such as MessageDao_Impl$5.
 */
package com.hihonor.magichome.database;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class MessageDao_Impl implements MessageDao {
    /**
     * All adapters and shared statements are built against this database, and the query callables
     * read it through getDb.
     */
    public final RoomDatabase db;

    /**
     * INSERT OR IGNORE skips a row whose message_id already exists instead of overwriting it.
     */
    public final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

    public final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

    public final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MessageDao_Impl(@NonNull final RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR IGNORE INTO `tb_message` (`message_id`,`message_type`,`message_content`,`message_status`,`receive_time`,`home_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final MessageEntity entity) {
                // Parameter indexes follow the INSERT column list from 1 to 6; null strings bind
                // as SQL NULL and the two int fields bind as longs.
                if (entity.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.messageId);
                }
                statement.bindLong(2, entity.messageType);
                if (entity.messageContent == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.messageContent);
                }
                statement.bindLong(4, entity.messageStatus);
                if (entity.receiveTime == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.receiveTime);
                }
                if (entity.homeId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.homeId);
                }
            }
        };
        // Deletes by primary key, so only message_id is bound.
        this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `tb_message` WHERE `message_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final MessageEntity entity) {
                if (entity.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.messageId);
                }
            }
        };
        // UPDATE OR ABORT makes a constraint violation fail the statement with an error.
        this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE OR ABORT `tb_message` SET `message_id` = ?,`message_type` = ?,`message_content` = ?,`message_status` = ?,`receive_time` = ?,`home_id` = ? WHERE `message_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final MessageEntity entity) {
                if (entity.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.messageId);
                }
                statement.bindLong(2, entity.messageType);
                if (entity.messageContent == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.messageContent);
                }
                statement.bindLong(4, entity.messageStatus);
                if (entity.receiveTime == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.receiveTime);
                }
                if (entity.homeId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.homeId);
                }
                // Parameter 7 is the WHERE key. It is the same messageId bound to parameter 1, so
                // an update rewrites every other column of the row with that id but never changes
                // the id itself.
                if (entity.messageId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.messageId);
                }
            }
        };
        // Compiled once and reused across calls through acquire and release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM tb_message";
                return _query;
            }
        };
    }

    /** Gives the query callables access to the database. */
    public static RoomDatabase getDb(MessageDao_Impl impl) {
        return impl.db;
    }

    @Override
    public void deleteAll() {
        // Room check that rejects this blocking call while a coroutine-based transaction is
        // active.
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        try {
            // setTransactionSuccessful is reached only if the delete completes, so an exception
            // makes endTransaction roll back and leaves the table unchanged.
            this.db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            // Gives the statement back for the next deleteAll, even if the transaction threw.
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
