/*
 * Holds one message-center entry as a plain Gson-mapped record. Each private field is bound to a
 * JSON key by @SerializedName and read or replaced through getters and setters that do no checks,
 * so nulls and any int or long values pass through unchanged.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.msgcenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSystemMsg {
    @Expose
    @SerializedName("msgId")
    private String mMsgId;

    @Expose
    @SerializedName("notifyId")
    private String mNotifyId;

    /**
     * A long, so it keeps any 64-bit value from the JSON; this class does not fix the unit.
     */
    @Expose
    @SerializedName("time")
    private long mTime;

    @Expose
    @SerializedName("msgStatus")
    private int mMsgStatus;

    @Expose
    @SerializedName("operateStatus")
    private int mOperateStatus;

    /**
     * Nested MsgModel payload with no default, so it stays null when the JSON omits msgContent.
     */
    @Expose
    @SerializedName("msgContent")
    private MsgModel mMsgContent;

    public MsgModel getMsgContent() {
        return mMsgContent;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public int getMsgStatus() {
        return mMsgStatus;
    }

    public String getNotifyId() {
        return mNotifyId;
    }

    public int getOperateStatus() {
        return mOperateStatus;
    }

    public long getTime() {
        return mTime;
    }

    public void setMsgContent(MsgModel msgContent) {
        mMsgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        mMsgId = msgId;
    }

    public void setMsgStatus(int msgStatus) {
        mMsgStatus = msgStatus;
    }

    public void setNotifyId(String notifyId) {
        mNotifyId = notifyId;
    }

    public void setOperateStatus(int operateStatus) {
        mOperateStatus = operateStatus;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
