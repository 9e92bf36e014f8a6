/*
 * Push event whose type is fixed at construction, while msgId, token and content are filled in by
 * chained setters that each return this.
 */
package com.hihonor.devicemanager.message;

public class PushMessage implements Message {

    private long msgId;

    private String pushToken;

    private PushMessageType messageType;

    private String content;

    public PushMessage(PushMessageType messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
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

    public PushMessage setContent(String content) {
        this.content = content;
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

    /**
     * Chosen at construction and never changed by the setters; fields left unset keep their
     * defaults, null for the strings and 0 for msgId.
     */
    public enum PushMessageType {
        PUSH_MESSAGE,
        PUSH_TOKEN
    }
}
