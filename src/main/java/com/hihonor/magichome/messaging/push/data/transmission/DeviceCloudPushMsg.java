/*
 * Holds the header fields of a device cloud push message (notify type, notify ID and message ID)
 * plus its content string. It also gathers the string constants that name notify IDs, notify types
 * and a second group of field-name strings. The object carries no logic: callers set or read the
 * fields and compare them with these constants. All four fields start null and stay null until
 * set.
 */
package com.hihonor.magichome.messaging.push.data.transmission;

import androidx.annotation.Keep;

/**
 * 说明：
 *  该类中，仅提取通知的报文中的字段
 */
@Keep
public class DeviceCloudPushMsg {
    // 通知ID
    public static final String NOTIFYID_DEVICE_STATUS = "DEV_STATUS";

    /**
     * Notify IDs are plain text, so a match needs exact case and spelling. For example, "dev_evt"
     * does not equal NOTIFYID_DEV_EVT.
     */
    public static final String NOTIFYID_DEV_EVT = "DEV_EVT";
    public static final String NOTIFYID_THIRD_DEVICE_STATUS = "THIRD_DEV_STATUS";
    public static final String NOTIFYID_THIRD_DEV_OFFLINE = "THIRD_DEV_OFFLINE";
    public static final String NOTIFYID_THIRD_DEV_ONLINE = "THIRD_DEV_ONLINE";
    public static final String NOTIFYID_HOME_STOP_SERVICE = "HOME_STOP_SERVICE";
    public static final String NOTIFYID_DEV_ONLINE = "DEV_ONLN";
    public static final String NOTIFYID_DEV_OFFLINE = "DEV_OFFLN";

    // 通知类型
    public static final String NOTIFYTYPE_DEVICE_MANAGEMENT = "1";
    /**
     * Type codes are kept as strings, not numbers, so a value such as "01" or " 2" will not match
     * either constant.
     */
    public static final String NOTIFYTYPE_HOME_MANAGEMENT = "2";

    private String notifyType;
    private String notifyID;
    /**
     * msgId is kept alongside the header fields but is not part of toString below.
     */
    private String msgId;

    // 业务数据
    private String content;

    public String getContent() {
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

    public void setContent(String content) {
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

    @Override
    public String toString() {
        // msgId is left out of this text, so two messages that differ only in message ID print the
        // same.
        return "DeviceCloudPushMsg{"
                + "notifyType='" + notifyType + '\'' + ", notifyID='" + notifyID + '\''
                + ", content='" + content + '\'' + '}';
    }

    /**
     * Field-name strings, kept apart from the notify ID and type constants above.
     */
    public static final String DEV_ID = "devId";
    public static final String DEV_EVENT = "event";
    public static final String DEV_SERVICE_LIST = "serviceList";
    public static final String DEV_SERVICE_ID = "id";
    public static final String DEV_PROPERTY_LIST = "propertyList";
    /**
     * DEV_NOTIFY_ID has the same text as DEV_SERVICE_ID, so either name yields the same key "id".
     */
    public static final String DEV_NOTIFY_ID = "id";
    public static final String DEV_STATUS_LIST = "devStatusList";
    public static final String DEV_OUT_DATA_LIST = "outDataList";
    public static final String ONLINE_DEV_LIST = "onlineDevList";
    public static final String OFFLINE_DEV_LIST = "offlineDevList";
}
