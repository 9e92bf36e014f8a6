package com.dorbebex.kidswatch.app.business.wechat.data;

import java.util.List;

/**
 * A conversation as the conversation list shows it: the stored conversation with its members,
 * its last chat message or, for the message centre entry, its last reminder.
 */
public class WeChatConversationData extends WeChatConversation {
    private static final long serialVersionUID = 1L;

    public WeChatMessageData lastMessage;

    public RemindMessage remindMessage;

    public List<WeChatUser> userList;

    /** Whether the list draws a divider under this row (all rows but the last). */
    public boolean divider = true;

    /** Time of the latest message or reminder, 0 when there is none (lists sort on it). */
    public long getLastTime() {
        long time = lastMessage == null ? 0L : lastMessage.sendTime;
        if (remindMessage != null) {
            time = Math.max(time, remindMessage.msgTime);
        }
        return time;
    }
}
