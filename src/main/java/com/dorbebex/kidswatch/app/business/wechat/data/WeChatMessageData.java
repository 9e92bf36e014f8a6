package com.dorbebex.kidswatch.app.business.wechat.data;

import com.dorbebex.kidswatch.app.business.wechat.WeChatModule;

/**
 * A message as the chat page shows it: the stored message with its parsed body and sender.
 */
public class WeChatMessageData extends WeChatMessage {
    private static final long serialVersionUID = 1L;

    public WeChatMessageContent messageContent;

    public WeChatUser chatUser;

    /** Whether the current user sent it. */
    public boolean isMe() {
        return senderId != null && senderId.equals(WeChatModule.getCurrentUserId());
    }

    /** Identifies the message across lists and shared-element transitions. */
    public String getUniqueId() {
        return conversationId + "_" + senderId + "_" + localMsgId;
    }
}
