/*
 * Message describing a push event. Its type is fixed at construction. The chainable setters fill
 * the other fields, for example new PushMessage(PushMessageType.PUSH_TOKEN).setPushToken(token).
 */
package com.hihonor.immanager.message;

/**
 * push message
 */
public class PushMessage implements Message {
    public enum PushMessageType {
        PUSH_MESSAGE,
        PUSH_TOKEN
    }

    private int businessId;

    private String content;

    private long imId;

    private PushMessageType messageType;

    private long msgId;

    private String pushToken;

    /**
     * Only the type is set here. The numeric fields stay 0 and the strings stay null until their
     * setters are called.
     */
    public PushMessage(PushMessageType messageType) {
        this.messageType = messageType;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getContent() {
        return content;
    }

    public long getImId() {
        return imId;
    }

    public PushMessageType getMessageType() {
        return messageType;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getPushToken() {
        return pushToken;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public PushMessage setBusinessId(int businessId) {
        this.businessId = businessId;
        return this;
    }

    public PushMessage setContent(String content) {
        this.content = content;
        return this;
    }

    public PushMessage setImId(long imId) {
        this.imId = imId;
        return this;
    }

    public PushMessage setMsgId(long msgId) {
        this.msgId = msgId;
        return this;
    }

    public PushMessage setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }
}
