/*
 * Gson target for the content of a smart_space_operate_message notification, selected in
 * MQTTMsgManager.parseMsgInfo. Gson fills the private fields by matching JSON keys to field names,
 * so renaming a field changes which key it reads; @Keep stops shrinking from renaming them.
 * Missing int keys leave 0, and missing string keys leave null.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

/**
 * 运营推送消息体
 *
 */
@Keep
public class OperateMsg {
    private String content;

    private int homeCardFlag;

    private String icon;

    private String linkUrl;

    private String mainImage;

    /**
     * This id comes from the payload and is separate from the msgId that parseMessageEntity sets
     * on the enclosing MQTTMsgInfo.
     */
    private String messageId;

    private int pushFlag;

    private String title;

    private int type;

    public String getContent() {
        return this.content;
    }

    public int getHomeCardFlag() {
        return this.homeCardFlag;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getMainImage() {
        return this.mainImage;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public int getPushFlag() {
        return this.pushFlag;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHomeCardFlag(int homeCardFlag) {
        this.homeCardFlag = homeCardFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
