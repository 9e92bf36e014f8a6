/*
 * Summary of the message center. It holds total and unread counts for device and home messages,
 * the latest device and home messages, display text and event type for the latest device message,
 * and one MsgCenterIdInfo per device in devMsgCategoryList. Like the other entities it only stores
 * values, and @Keep keeps it from being removed or renamed.
 */
package com.hihonor.magichome.messaging;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 消息对象
 */
@Keep
public class MsgSummaryEntity {
    /**
     * Null until set. The getter returns this same list object, so changes made through it show up
     * here.
     */
    private List<MsgCenterIdInfo> devMsgCategoryList;
    private int devMsgTotal;
    /**
     * Nothing here makes an unread count stay at or below its total. Both are plain ints that
     * default to 0.
     */
    private int devMsgUnread;
    private int homeMsgTotal;
    private int homeMsgUnread;
    private MsgCenterInfo latestDevMsg;
    /**
     * These mirror the display fields of MsgCenterIdInfo, but at summary level for latestDevMsg.
     */
    private String latestDevMsgDisplayCN;
    private String latestDevMsgDisplayEN;
    /**
     * Reads 0 when the summary carries no event type.
     */
    private int latestDevMsgEventType;
    private MsgCenterInfo latestHomeMsg;

    public List<MsgCenterIdInfo> getDevMsgCategoryList() {
        return devMsgCategoryList;
    }

    public int getDevMsgTotal() {
        return devMsgTotal;
    }

    public int getDevMsgUnread() {
        return devMsgUnread;
    }

    public int getHomeMsgTotal() {
        return homeMsgTotal;
    }

    public int getHomeMsgUnread() {
        return homeMsgUnread;
    }

    public MsgCenterInfo getLatestDevMsg() {
        return latestDevMsg;
    }

    public String getLatestDevMsgDisplayCN() {
        return latestDevMsgDisplayCN;
    }

    public String getLatestDevMsgDisplayEN() {
        return latestDevMsgDisplayEN;
    }

    public int getLatestDevMsgEventType() {
        return latestDevMsgEventType;
    }

    public MsgCenterInfo getLatestHomeMsg() {
        return latestHomeMsg;
    }

    public void setDevMsgCategoryList(List<MsgCenterIdInfo> devMsgCategoryList) {
        this.devMsgCategoryList = devMsgCategoryList;
    }

    public void setDevMsgTotal(int devMsgTotal) {
        this.devMsgTotal = devMsgTotal;
    }

    public void setDevMsgUnread(int devMsgUnread) {
        this.devMsgUnread = devMsgUnread;
    }

    public void setHomeMsgTotal(int homeMsgTotal) {
        this.homeMsgTotal = homeMsgTotal;
    }

    public void setHomeMsgUnread(int homeMsgUnread) {
        this.homeMsgUnread = homeMsgUnread;
    }

    public void setLatestDevMsg(MsgCenterInfo latestDevMsg) {
        this.latestDevMsg = latestDevMsg;
    }

    public void setLatestDevMsgDisplayCN(String latestDevMsgDisplayCN) {
        this.latestDevMsgDisplayCN = latestDevMsgDisplayCN;
    }

    public void setLatestDevMsgDisplayEN(String latestDevMsgDisplayEN) {
        this.latestDevMsgDisplayEN = latestDevMsgDisplayEN;
    }

    public void setLatestDevMsgEventType(int latestDevMsgEventType) {
        this.latestDevMsgEventType = latestDevMsgEventType;
    }

    public void setLatestHomeMsg(MsgCenterInfo latestHomeMsg) {
        this.latestHomeMsg = latestHomeMsg;
    }
}
