/*
 * Carries one device alias change message as plain strings. It holds the new alias and device id,
 * the message and notification identifiers and type, and the result code, description and time.
 * Its public fields and matching getters and setters read and write the same values with no
 * checks. @Keep stops shrinking tools from renaming the fields.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

/**
 * 设备别名修改的mqtt消息
 */
@Keep
public class DevModnameMsg {

    //设备修改后的别名
    public String alias;

    //设备id
    public String devId;

    //消息id
    public String msgId;

    /**
     * Stored apart from msgId. Nothing here links the two ids, and both stay null until set.
     */
    public String notifyID;

    /**
     * The notification type is an opaque string that is stored as given and never compared here.
     */
    public String notifyType;
    /**
     * 结果码
     */
    public String resultCode;

    /**
     * 结果描述
     */
    public String resultDesc;
    /**
     * 修改时间
     */
    public String time;

    public String getAlias() {
        return alias;
    }

    public String getDevId() {
        return devId;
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

    /**
     * The result code is a String, so callers must compare it with equals rather than as a number.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getTime() {
        return time;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
