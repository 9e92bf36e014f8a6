/*
 * Holds one auto-push message. AutoPushManager parses it from JSON with GsonUtil and serializes it
 * again into notification intents. @Keep keeps its members from being renamed or stripped, so the
 * JSON field names keep matching. Every field is a reference or boxed type, so any key missing
 * from the JSON stays null.
 */
package com.hihonor.magichome.scene.infrastructure.sdk;

import androidx.annotation.Keep;

@Keep
public class AutoPushBean {
    private String deepLink;
    private String contentDesc;
    private String pushId;
    private String pushName;
    private String actionType;
    private String pushContentId;

    /**
     * Selects the notification layout. AutoPushManager accepts only 1, 2 or 3 and drops the
     * message when this is null.
     */
    private Integer pushStyle;
    private Integer contentType;

    public String getDeepLink() {
        return deepLink;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushName() {
        return pushName;
    }

    public String getActionType() {
        return actionType;
    }

    public String getPushContentId() {
        return pushContentId;
    }

    public Integer getPushStyle() {
        return pushStyle;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setPushContentId(String pushContentId) {
        this.pushContentId = pushContentId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public void setPushStyle(Integer pushStyle) {
        this.pushStyle = pushStyle;
    }
}
