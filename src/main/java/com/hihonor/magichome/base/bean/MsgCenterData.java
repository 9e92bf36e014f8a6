/*
 * Serializable message record with public fields. Unlike MsgCenterResponse.MsgData, it holds its
 * content as a structured MsgContent object.
 */
package com.hihonor.magichome.base.bean;

import java.io.Serializable;

/**
 * MsgCenterData
 */
public class MsgCenterData implements Serializable {
    public String msgId;

    public String notifyId;

    public int msgStatus;

    public long time;

    public int operateStatus;

    public int msgReceipt;

    public String devId;

    public String msgType;

    public String msgSubType;

    public MsgContent msgContent;

    public int eventType;

    public long currentTime;

    public String bizType;
}
