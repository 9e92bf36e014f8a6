/*
 * One device message: its id, the source device's id and name, its text, a timestamp and its
 * message model.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import com.hihonor.magichome.msgcenter_api.MsgModel;

public class UserDeviceMsg {
    public String msgId;
    public String devId;
    public String deviceName;
    public String content;
    public long timestamp;
    public MsgModel msgModel;
}
