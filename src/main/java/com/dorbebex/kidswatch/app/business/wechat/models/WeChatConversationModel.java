package com.dorbebex.kidswatch.app.business.wechat.models;

import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationData;

import java.util.ArrayList;
import java.util.List;

/**
 * A watch's conversations as the conversation list groups them: pinned ones, chats, and the
 * reminder and message-centre entries.
 */
public class WeChatConversationModel {
    public List<WeChatConversationData> topList = new ArrayList<>();

    public List<WeChatConversationData> chatList = new ArrayList<>();

    public List<WeChatConversationData> messageList = new ArrayList<>();
}
