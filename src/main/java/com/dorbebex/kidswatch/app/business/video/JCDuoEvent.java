/*
 * Plain data holders for the call client's results. JCDuoHelper builds each one inside an SDK
 * callback and posts it on the default EventBus, so subscribers learn of login, logout, call-item
 * changes and messages without holding the helper. Every field is public and mutable, and each
 * constructor just copies its arguments.
 */
package com.dorbebex.kidswatch.app.business.video;

import com.zenrimex.cloud.JCCallItem;

/**
 * jc duo event.
 */
public class JCDuoEvent {

    /**
     * 登录完成
     */
    public static final class LoginEvent {
        /**
         * Outcome reported to onLogin; reason is the SDK's code, passed through unchanged.
         */
        public boolean result;
        public int reason;
        /**
         * Copied from JCDuoHelper's flag at the moment onLogin fires, so it reflects the latest
         * login() call.
         */
        public boolean isActiveCallLogin;

        /**
         * Argument order is result, flag, reason, which differs from the field order; swapping the
         * two booleans would still compile, so check call sites when editing.
         */
        public LoginEvent(boolean result, boolean isActiveCallLogin, int reason) {
            this.result = result;
            this.reason = reason;
            this.isActiveCallLogin = isActiveCallLogin;
        }
    }

    /**
     * 退出登录完成
     */
    public static final class LogoutEvent {
        public int reason;

        public LogoutEvent(int reason) {
            this.reason = reason;
        }
    }

    /**
     * 通话信息添加
     */
    public static final class CallAddEvent {
        public JCCallItem callItem;

        public CallAddEvent(JCCallItem callItem) {
            this.callItem = callItem;
        }
    }

    /**
     * 通话信息移除
     */
    public static final class CallRemoveEvent {
        public JCCallItem callItem;
        /**
         * reason and description come straight from onCallItemRemove's reason and msg.
         */
        public int reason;
        public String description;

        public CallRemoveEvent(JCCallItem callItem, int reason, String description) {
            this.callItem = callItem;
            this.reason = reason;
            this.description = description;
        }
    }

    /**
     * 通话信息更新
     */
    public static final class CallUpdateEvent {
        public JCCallItem callItem;
        /**
         * Names what changed on the item, as given to onCallItemUpdate.
         */
        public JCCallItem.ChangeParam changeParam;

        public CallUpdateEvent(JCCallItem callItem, JCCallItem.ChangeParam changeParam) {
            this.callItem = callItem;
            this.changeParam = changeParam;
        }
    }

    /**
     * 通话未接听
     */
    public static final class CallMissedEvent {
        public JCCallItem callItem;

        public CallMissedEvent(JCCallItem callItem) {
            this.callItem = callItem;
        }
    }

    /**
     * 接收消息
     */
    public static final class CallMessageReceivedEvent {
        public String type;
        /**
         * Holds the message body (onMessageReceive's msg); subscribers must read it under this
         * capitalized name.
         */
        public String Content;

        public CallMessageReceivedEvent(String type, String content) {
            this.type = type;
            this.Content = content;
        }
    }
}
