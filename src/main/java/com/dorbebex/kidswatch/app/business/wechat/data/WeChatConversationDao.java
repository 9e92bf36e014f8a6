/*
 * Room data access for conversation_table: reads by device with or without soft-deleted rows,
 * lookup by id, two insert modes, update, bulk deletes and an update of the read marker alone.
 */
package com.dorbebex.kidswatch.app.business.wechat.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface WeChatConversationDao {
    /**
     * Room stores booleans as 0 or 1, so is_delete = 0 keeps only conversations not flagged as
     * deleted.
     */
    @Query("SELECT * FROM conversation_table WHERE device_id = :deviceId AND is_delete = 0")
    List<WeChatConversation> getConversations(String deviceId);

    @Query("SELECT * FROM conversation_table WHERE device_id = :deviceId")
    List<WeChatConversation> getConversationsWithDevice(String deviceId);

    @Query("SELECT * FROM conversation_table WHERE id = :id")
    WeChatConversation getConversation(String id);

    /**
     * Returns the new row id, or -1 when a row with the same id already exists and is kept
     * unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertConversationIgnore(WeChatConversation weChatConversation);

    /**
     * Replaces any row with the same id, overwriting every column.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConversation(WeChatConversation weChatConversation);

    @Update
    void updateConversation(WeChatConversation weChatConversation);

    @Query("DELETE FROM conversation_table WHERE device_id = :deviceId")
    void deleteWithDevice(String deviceId);

    @Query("DELETE FROM conversation_table")
    void deleteAll();

    @Query("UPDATE conversation_table SET last_read_message_id = :lastReadMessageId WHERE id = :conversationId")
    void setConversationRead(String conversationId, long lastReadMessageId);
}
