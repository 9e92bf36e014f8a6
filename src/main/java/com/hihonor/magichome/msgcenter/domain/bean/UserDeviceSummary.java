/*
 * Per-device summary row: device id and name, unread count, content, timestamp and message model.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import com.hihonor.magichome.msgcenter_api.MsgModel;

public class UserDeviceSummary {
    public String deviceId;
    public String deviceName;
    public int unreadCount;
    public String content;
    public long timestamp;
    public MsgModel msgModel;
}
