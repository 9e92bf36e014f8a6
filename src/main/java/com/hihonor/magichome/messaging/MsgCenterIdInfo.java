/*
 * Plain data holder for one device entry: its id, the latest device message's display text in
 * Chinese and English, that message's event type and its MsgCenterInfo content. MsgSummaryEntity
 * holds a list of these. @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.hihonor.magichome.messaging;

import androidx.annotation.Keep;

@Keep
public class MsgCenterIdInfo {
    private String devId;
    private String latestDevMsgDisplayCN;
    private String latestDevMsgDisplayEN;
    /**
     * An int, so it reads 0 when never set.
     */
    private int latestDevMsgEventType;
    private MsgCenterInfo msgContent;

    public String getDevId() {
        return devId;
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

    public MsgCenterInfo getMsgContent() {
        return msgContent;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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

    public void setMsgContent(MsgCenterInfo msgContent) {
        this.msgContent = msgContent;
    }
}
