/*
 * Mutable holder for one message-box entry: push time, message id, title, content, icon address,
 * and a jump target made of a SkipType plus a URI string. Fields are public, so they can be set
 * directly or through the setters, which assign without any checks and let null pass through
 * unchanged.
 */
package com.hihonor.push.sdk.bean;

/**
 * 消息盒子实体类
 *
 */
public class MessageBoxBean {
    /**
     * 消息推送时间
     */
    public long timestamp;

    /**
     * 消息ID
     */
    public String messageId;

    /**
     * 消息标题
     */
    public String title;

    /**
     * 消息内容
     */
    public String content;

    /**
     * 消息图片地址
     */
    public String iconUrl;

    /**
     * 跳转类型
     */
    public SkipType skipType;

    /**
     * 跳转内容
     */
    public String skipUri;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSkipType(SkipType skipType) {
        this.skipType = skipType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
