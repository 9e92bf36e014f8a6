package com.hihonor.magichome.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Message Entity */
@Deprecated
@Entity(tableName = "tb_message")
public class MessageEntity {
    /** message id */
    @NonNull @PrimaryKey @ColumnInfo(name = "message_id")
    public String messageId;

    /** message type */
    @NonNull @ColumnInfo(name = "message_type")
    public int messageType;

    /** message content */
    @ColumnInfo(name = "message_content")
    public String messageContent;

    /** message status */
    @ColumnInfo(name = "message_status")
    public int messageStatus;

    /** message receive time */
    @ColumnInfo(name = "receive_time")
    public String receiveTime;

    /** home id */
    @NonNull @ColumnInfo(name = "home_id")
    public String homeId;
}
