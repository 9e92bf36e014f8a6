package com.dorbebex.kidswatch.app.business.wechat.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A member of a stored conversation (table conversation_user_table), read back as a
 * {@link WeChatUser} through {@link WeChatConversationUserDao}.
 */
@Entity(tableName = "conversation_user_table", primaryKeys = {"conversation_id", "user_id"})
public class WeChatConversationUser {
    @NonNull
    @ColumnInfo(name = "conversation_id")
    public String conversationId = "";

    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId = "";

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "avatar")
    public String avatar;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "active")
    public boolean active;
}
