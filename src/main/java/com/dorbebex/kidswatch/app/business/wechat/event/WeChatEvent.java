package com.dorbebex.kidswatch.app.business.wechat.event;

import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;

import java.util.List;

/**
 * 聊天事件
 */
public class WeChatEvent {

    /**
     * 会话
     */
    public static final class ConversationEvent {
        public boolean isSuccess;
        public List<WeChatCount> chatCounts;

        public ConversationEvent(boolean isSuccess, List<WeChatCount> chatCounts) {
            this.isSuccess = isSuccess;
            this.chatCounts = chatCounts;
        }

        /**
         * chatCounts stays null with this constructor, so receivers must check it before use.
         */
        public ConversationEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static final class MessageEvent {
        public WeChatMessageData messageData;
        public boolean isAdd;

        public MessageEvent(WeChatMessageData messageData, boolean isAdd) {
            this.messageData = messageData;
            this.isAdd = isAdd;
        }

        /**
         * isAdd stays false with this constructor.
         */
        public MessageEvent(WeChatMessageData messageData) {
            this.messageData = messageData;
        }
    }

    /**
     * Carries no data; the event type alone is the signal.
     */
    public static final class MessageClearEvent {
    }

    public static final class EmojiEvent {
        public String value;

        public EmojiEvent(String value) {
            this.value = value;
        }
    }

    /*
     * rtc开启关闭
     */
    public static final class MessageRtcEvent {
    }

    public static final class MessageRetryEvent {
        public WeChatMessageData messageData;
        public int position;

        /**
         * Takes position before messageData, the reverse of the field order.
         */
        public MessageRetryEvent(int position, WeChatMessageData messageData) {
            this.messageData = messageData;
            this.position = position;
        }
    }
}
