/*
 * Maps one message entry from JSON into typed fields through Gson, with the message body nested as
 * a MsgModel under "msgContent". The getters and setters only hand values through. Keys absent
 * from the JSON leave String and MsgModel fields null and the int and long fields at 0. As a
 * result, a status or time of 0 cannot be told apart from a missing key.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.msgcenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgItemResp {
    /**
     * currentTime and time are filled only from their own keys; this class never derives one from
     * the other.
     */
    @SerializedName(value = "currentTime")
    @Expose
    private long mCurrentTime;
    @SerializedName(value = "devId")
    @Expose
    private String mDevId;
    @SerializedName(value = "eventType")
    @Expose
    private int mEventType;
    /**
     * MsgModel has no no-arg constructor and its Builder is not run here. Gson fills its fields
     * reflectively, so extraSourceTag and meta come straight from the JSON.
     */
    @SerializedName(value = "msgContent")
    @Expose
    private MsgModel mMsgContent;
    /**
     * The three display strings come from three distinct keys. None falls back to another, so an
     * absent one is simply null.
     */
    @SerializedName(value = "msgDisplay")
    @Expose
    private String mMsgDisplay;
    @SerializedName(value = "msgDisplayCN")
    @Expose
    private String mMsgDisplayCN;
    @SerializedName(value = "msgDisplayEN")
    @Expose
    private String mMsgDisplayEN;
    @SerializedName(value = "msgId")
    @Expose
    private String mMsgId;
    /**
     * msgReceipt, msgStatus, operateStatus and eventType are plain ints with no range checks here,
     * and each reads 0 when its key is missing.
     */
    @SerializedName(value = "msgReceipt")
    @Expose
    private int mMsgReceipt;
    @SerializedName(value = "msgStatus")
    @Expose
    private int mMsgStatus;
    @SerializedName(value = "msgSubType")
    @Expose
    private String mMsgSubType;
    @SerializedName(value = "msgType")
    @Expose
    private String mMsgType;
    @SerializedName(value = "notifyId")
    @Expose
    private String mNotifyId;
    @SerializedName(value = "operateStatus")
    @Expose
    private int mOperateStatus;
    @SerializedName(value = "time")
    @Expose
    private long mTime;

    public long getCurrentTime() {
        return this.mCurrentTime;
    }

    public String getDevId() {
        return this.mDevId;
    }

    public int getEventType() {
        return this.mEventType;
    }

    public MsgModel getMsgContent() {
        return this.mMsgContent;
    }

    public String getMsgDisplay() {
        return this.mMsgDisplay;
    }

    public String getMsgDisplayCN() {
        return this.mMsgDisplayCN;
    }

    public String getMsgDisplayEN() {
        return this.mMsgDisplayEN;
    }

    public String getMsgId() {
        return this.mMsgId;
    }

    public int getMsgReceipt() {
        return this.mMsgReceipt;
    }

    public int getMsgStatus() {
        return this.mMsgStatus;
    }

    public String getMsgSubType() {
        return this.mMsgSubType;
    }

    public String getMsgType() {
        return this.mMsgType;
    }

    public String getNotifyId() {
        return this.mNotifyId;
    }

    public int getOperateStatus() {
        return this.mOperateStatus;
    }

    public long getTime() {
        return this.mTime;
    }

    public void setCurrentTime(long currentTime) {
        this.mCurrentTime = currentTime;
    }

    public void setDevId(String devId) {
        this.mDevId = devId;
    }

    public void setEventType(int eventType) {
        this.mEventType = eventType;
    }

    public void setMsgContent(MsgModel msgModel) {
        this.mMsgContent = msgModel;
    }

    public void setMsgDisplay(String msgDisplay) {
        this.mMsgDisplay = msgDisplay;
    }

    public void setMsgDisplayCN(String msgDisplayCN) {
        this.mMsgDisplayCN = msgDisplayCN;
    }

    public void setMsgDisplayEN(String msgDisplayEN) {
        this.mMsgDisplayEN = msgDisplayEN;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    public void setMsgReceipt(int msgReceipt) {
        this.mMsgReceipt = msgReceipt;
    }

    public void setMsgStatus(int msgStatus) {
        this.mMsgStatus = msgStatus;
    }

    public void setMsgSubType(String msgSubType) {
        this.mMsgSubType = msgSubType;
    }

    public void setMsgType(String msgType) {
        this.mMsgType = msgType;
    }

    public void setNotifyId(String notifyId) {
        this.mNotifyId = notifyId;
    }

    public void setOperateStatus(int operateStatus) {
        this.mOperateStatus = operateStatus;
    }

    public void setTime(long time) {
        this.mTime = time;
    }
}
