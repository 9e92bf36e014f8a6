/*
 * One message as a list item. It holds the MsgCenterInfo content along with display text in two
 * languages, device name and icon, event type, receipt, message and operation status, two
 * timestamps, and a parse flag. There is no logic beyond getters and setters, so unset ints and
 * longs read 0, the flag reads false and strings read null.
 */
package com.hihonor.magichome.messaging;

import androidx.annotation.Keep;

@Keep
public class MsgEntity {
    /**
     * currentTime and time are separate longs. This class neither derives one from the other nor
     * compares them.
     */
    private long currentTime;
    private String devDesLatest;
    /**
     * An int, unlike MsgCenterInfo's String iconId, so the two cannot be copied across without
     * conversion.
     */
    private int devIcon;
    private String devName;
    private int eventType;
    private boolean isParse;
    private MsgCenterInfo msgContent;
    private String msgDisplayCN;
    private String msgDisplayEN;
    private String msgId;
    /**
     * msgReceipt, msgStatus and operateStatus are unchecked ints that default to 0.
     */
    private int msgReceipt;
    private int msgStatus;
    private int operateStatus;
    private long time;

    public long getCurrentTime() {
        return currentTime;
    }

    public String getDevDesLatest() {
        return devDesLatest;
    }

    public int getDevIcon() {
        return devIcon;
    }

    public String getDevName() {
        return devName;
    }

    public int getEventType() {
        return eventType;
    }

    public MsgCenterInfo getMsgContent() {
        return msgContent;
    }

    public String getMsgDisplayCN() {
        return msgDisplayCN;
    }

    public String getMsgDisplayEN() {
        return msgDisplayEN;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgReceipt() {
        return msgReceipt;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public int getOperateStatus() {
        return operateStatus;
    }

    public long getTime() {
        return time;
    }

    /**
     * The getter is isParse() and the setter is setParse(), so JavaBeans-style tools see a
     * property named parse, not isParse.
     */
    public boolean isParse() {
        return isParse;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDevDesLatest(String devDesLatest) {
        this.devDesLatest = devDesLatest;
    }

    public void setDevIcon(int devIcon) {
        this.devIcon = devIcon;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setMsgContent(MsgCenterInfo msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgDisplayCN(String msgDisplayCN) {
        this.msgDisplayCN = msgDisplayCN;
    }

    public void setMsgDisplayEN(String msgDisplayEN) {
        this.msgDisplayEN = msgDisplayEN;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgReceipt(int msgReceipt) {
        this.msgReceipt = msgReceipt;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setOperateStatus(int operateStatus) {
        this.operateStatus = operateStatus;
    }

    public void setParse(boolean parse) {
        isParse = parse;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
