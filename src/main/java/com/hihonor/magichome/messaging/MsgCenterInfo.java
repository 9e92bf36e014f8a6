/*
 * Carries the content of one message: text, title, description, device name and address, node,
 * notification ids, expiry, icon, product id, and the redirect text and type. MsgCenterIdInfo,
 * MsgEntity and MsgSummaryEntity all nest it. It has no logic beyond getters and setters, so unset
 * numbers read 0 and unset references read null.
 */
package com.hihonor.magichome.messaging;

import androidx.annotation.Keep;

@Keep
public class MsgCenterInfo {
    /**
     * 消息跳转类型
     */
    public static final int MSG_REDIRECT_TYPE_ATTACKER = 1;
    /**
     * msgRedirectType is matched against these values. An unset field reads 0, which matches
     * neither constant.
     */
    public static final int MSG_REDIRECT_TYPE_POWER = 2;

    private String baseUrl;
    private String content;
    private String desMac;
    private String devName;
    /**
     * A long that stays 0 when not supplied. This class sets no time unit for it.
     */
    private long expireAt;
    private String iconId;
    private String msgDes;
    private String msgId;
    private String msgRedirectText;
    /**
     * Holds one of the redirect type constants above, or whatever else the source supplied.
     * Nothing here checks the value.
     */
    private int msgRedirectType;
    private String msgTitle;
    private String nodeId;
    private String notifyID;
    private String notifyType;
    /**
     * A plain int with no constants defined for it in this class. It defaults to 0.
     */
    private int operateType;
    private String prodId;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDesMac() {
        return desMac;
    }

    public String getDevName() {
        return devName;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public String getIconId() {
        return iconId;
    }

    public String getMsgDes() {
        return msgDes;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgRedirectText() {
        return msgRedirectText;
    }

    public int getMsgRedirectType() {
        return msgRedirectType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNotifyID() {
        return notifyID;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getProdId() {
        return prodId;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesMac(String desMac) {
        this.desMac = desMac;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setMsgDes(String msgDes) {
        this.msgDes = msgDes;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgRedirectText(String msgRedirectText) {
        this.msgRedirectText = msgRedirectText;
    }

    public void setMsgRedirectType(int msgRedirectType) {
        this.msgRedirectType = msgRedirectType;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
}
