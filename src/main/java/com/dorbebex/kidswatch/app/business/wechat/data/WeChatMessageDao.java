/*
 * Room access to message_table. The Room annotations generate the queries: inserts that either
 * replace or skip a conflicting row, whole-row updates, deletes, and reads that pick one message,
 * the latest message, or a page ordered by sender_timestamp.
 */
package com.dorbebex.kidswatch.app.business.wechat.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Access to message_table.
 */
@Dao
public interface WeChatMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessage(WeChatMessage message);

    /**
     * Unlike insertMessage, an existing row is kept untouched. Room then returns -1 instead of the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertMessageIgnore(WeChatMessage message);

    @Update
    void updateMessage(WeChatMessage message);

    @Query("DELETE FROM message_table")
    void deleteAll();

    @Query("DELETE FROM message_table WHERE conversation_id = :conversationId")
    void deleteWithConversation(String conversationId);

    /**
     * If several rows of the conversation share the maximum sender_timestamp, they all match. Room
     * then returns only one of them.
     */
    @Query("SELECT * FROM message_table t1 WHERE t1.conversation_id = :conversationId AND t1.sender_timestamp = "
            + "(SELECT MAX(sender_timestamp) FROM message_table WHERE conversation_id = t1.conversation_id)")
    WeChatMessage getLastMessageByConversation(String conversationId);

    /**
     * The is_delete filter sits only in the subquery, so it picks the latest timestamp among rows
     * that are not deleted.
     */
    @Query("SELECT * FROM message_table t1 WHERE t1.conversation_id = :conversationId AND t1.sender_timestamp = "
            + "(SELECT MAX(sender_timestamp) FROM message_table WHERE conversation_id = t1.conversation_id "
            + "AND is_delete = 0)")
    WeChatMessage getLastMessageNotDel(String conversationId);

    @Query("SELECT * FROM message_table WHERE conversation_id = :conversationId AND local_message_id = :localMessageId")
    WeChatMessage getMessage(String conversationId, long localMessageId);

    @Query("SELECT * FROM message_table")
    List<WeChatMessage> getMessages();

    /**
     * Up to 20 messages sent after fromSendTime and at or before toSendTime, newest first.
     */
    @Query("SELECT * FROM message_table WHERE conversation_id = :conversationId AND sender_timestamp > :fromSendTime "
            + "AND sender_timestamp <= :toSendTime ORDER BY sender_timestamp DESC LIMIT 20")
    List<WeChatMessage> getMessageListByConversation(String conversationId, long toSendTime, long fromSendTime);
}
