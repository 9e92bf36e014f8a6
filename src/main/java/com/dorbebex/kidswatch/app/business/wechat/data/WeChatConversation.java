/*
 * Describes one chat conversation as a Room row in conversation_table, keyed by its id and tied to
 * a device through deviceId. Each field is a plain column reached through a getter and setter, so
 * Room and fastjson both build and read instances through these bean accessors. Removal is a flag
 * (isDelete plus deleteTime) rather than a row delete, and lastReadMessageId records how far the
 * conversation has been read.
 */
package com.dorbebex.kidswatch.app.business.wechat.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

@Entity(tableName = "conversation_table")
public class WeChatConversation implements Serializable {
    /**
     * 用户昵称
     */
    @ColumnInfo(name = "name")
    private String name;
    /**
     * 会话id
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;
    /**
     * 用户头像
     */
    @ColumnInfo(name = "header")
    private String header;

    /**
     * 未读数
     */
    @ColumnInfo(name = "unread_count")
    private int unreadCount;

    /**
     * 是否是群聊
     */
    @ColumnInfo(name = "is_group")
    private boolean isGroup;

    /**
     * 是否是聊天会话
     * true 聊天
     */
    @ColumnInfo(name = "is_chat")
    private boolean isChat;

    @ColumnInfo(name = "did")
    private String did;

    /**
     * 是否删除对话
     */
    @ColumnInfo(name = "is_delete")
    private boolean isDelete;

    /**
     * 会话顶置时间
     */
    @ColumnInfo(name = "top_time")
    private long topTime;

    /**
     * 会话删除时间
     */
    @ColumnInfo(name = "delete_time")
    private long deleteTime;

    /**
     * 该会话最后一条消息为类型
     */
    @ColumnInfo(name = "msg_type")
    private String msgType;

    /**
     * 设备id
     */
    @NonNull
    @ColumnInfo(name = "device_id")
    private String deviceId;

    /**
     * 最后已读消息id
     */
    @ColumnInfo(name = "last_read_message_id")
    private long lastReadMessageId;

    /**
     * Room needs this empty constructor to create an instance from a row and then fill each column
     * through the setters; fastjson can use it the same way.
     */
    public WeChatConversation() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The id is the primary key and, being non-null, maps to a NOT NULL column, so every row needs
     * an id before it is written.
     */
    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isChat() {
        return isChat;
    }

    public void setChat(boolean chat) {
        isChat = chat;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * deviceId maps to a NOT NULL column, but this getter and setter do no null check, so a null
     * set here only fails when the row is written.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getLastReadMessageId() {
        return lastReadMessageId;
    }

    public void setLastReadMessageId(long lastReadMessageId) {
        this.lastReadMessageId = lastReadMessageId;
    }

    /**
     * Serializes the object with fastjson through its getters, so boolean flags appear under bean
     * names such as group, chat and delete, and null fields such as a missing header are left out
     * by default.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }
}
