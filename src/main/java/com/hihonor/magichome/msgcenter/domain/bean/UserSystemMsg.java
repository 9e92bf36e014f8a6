package com.hihonor.magichome.msgcenter.domain.bean;

import com.hihonor.magichome.msgcenter_api.MsgModel;

/**
 * One system message: message and notify ids, operation status, timestamp, type, title and message
 * model.
 */
public class UserSystemMsg {
    public String msgId;
    public String notifyId;
    public int operateStatus;
    public long timestamp;
    public int type;
    public String title;
    public MsgModel msgModel;
}
