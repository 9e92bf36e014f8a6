/*
 * Declares the Room queries on conversation members: read one conversation's members as WeChatUser
 * rows, insert or replace a batch, and delete every member of a conversation.
 */
package com.dorbebex.kidswatch.app.business.wechat.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Access to conversation_user_table: the members of each conversation.
 */
@Dao
public interface WeChatConversationUserDao {
    @Query("SELECT user_id AS id, name, avatar, type, active FROM conversation_user_table WHERE conversation_id = :conversationId")
    List<WeChatUser> getUserListByConversationId(String conversationId);

    /**
     * A row with the same conversation_id and user_id pair replaces the old one, so inserting a
     * member again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(List<WeChatConversationUser> users);

    @Query("DELETE FROM conversation_user_table WHERE conversation_id = :conversationId")
    void deleteWithConversation(String conversationId);
}
