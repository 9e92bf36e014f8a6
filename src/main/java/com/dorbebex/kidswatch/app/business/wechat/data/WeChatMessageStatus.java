package com.dorbebex.kidswatch.app.business.wechat.data;

/**
 * State of a chat message, stored by name in message_status: created, sent, failed to send, and
 * for received messages unread or read.
 */
public enum WeChatMessageStatus {
    INIT,
    SEND,
    SEND_FAIL,
    UNREAD,
    READ
}
