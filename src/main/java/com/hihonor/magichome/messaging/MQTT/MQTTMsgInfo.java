/*
 * Wraps a message body of any type T with its message id, notify id and notify type. toString
 * renders the four values as JSON-like text.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class MQTTMsgInfo<T> {
    private T content; // 消息体
    private String msgId;
    private String notifyID; // 通知ID
    private String notifyType; // 消息类型

    public T getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNotifyID() {
        return notifyID;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    @NonNull
    @Override
    public String toString() {
        // String fields are quoted, while content is inserted bare through its own toString, and
        // none of the beans in this package override toString. A null string field shows as "null"
        // in quotes and a null content as bare null; for example, notifyType A, notifyID null,
        // msgId m1 and content null give {"notifyType":"A", "notifyID":"null", "msgId":"m1",
        // "content":null}.
        return "{"
                + "\"notifyType\":\"" + notifyType + "\", "
                + "\"notifyID\":\"" + notifyID + "\", "
                + "\"msgId\":\"" + msgId + "\", "
                + "\"content\":" + content
                + "}";
    }
}
