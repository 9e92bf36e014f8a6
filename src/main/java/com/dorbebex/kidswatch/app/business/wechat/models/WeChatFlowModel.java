package com.dorbebex.kidswatch.app.business.wechat.models;

import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;

import java.util.List;

/**
 * One page of a conversation's messages, newest first, with the members and the first message
 * of the next (older) page, if any.
 */
public class WeChatFlowModel {
    public List<WeChatMessageData> messageList;

    public List<WeChatUser> userList;

    public WeChatMessageData nextMessage;

    public boolean hasMore;
}
