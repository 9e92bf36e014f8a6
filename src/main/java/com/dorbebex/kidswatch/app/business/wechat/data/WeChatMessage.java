/*
 * Defines the Room row for one chat message: its server id, local id, sender, send time, type,
 * content, status and delete flag. Because it is Serializable, a whole message can be written with
 * Java serialization.
 */
package com.dorbebex.kidswatch.app.business.wechat.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.io.Serializable;

/**
 * One stored chat message (table message_table), identified by conversation, local message id
 * and sender.
 */
@Entity(tableName = "message_table", primaryKeys = {"conversation_id", "local_message_id", "sender_id"})
public class WeChatMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    // conversationId and senderId are key columns, stored NOT NULL even though these fields have
    // no NonNull mark, so a message with either one null cannot be stored.
    @ColumnInfo(name = "conversation_id")
    public String conversationId;

    // messageId is not part of the key; rows are told apart by localMsgId, so two rows may share a
    // messageId.
    @ColumnInfo(name = "message_id")
    public long messageId;

    @ColumnInfo(name = "local_message_id")
    public long localMsgId;

    @ColumnInfo(name = "sender_id")
    public String senderId;

    @ColumnInfo(name = "sender_type")
    public String senderType;

    @ColumnInfo(name = "sender_timestamp")
    public long sendTime;

    @ColumnInfo(name = "message_type")
    public String messageType;

    @ColumnInfo(name = "message_content")
    public String content;

    @ColumnInfo(name = "message_status")
    public String messageStatus;

    @ColumnInfo(name = "is_delete")
    public int isDelete;
}
