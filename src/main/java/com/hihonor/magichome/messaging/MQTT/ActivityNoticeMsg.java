/*
 * Holds an activity push notice as plain title, body and link text, each with a getter and setter.
 * @Keep stops the code shrinker from removing or renaming the class, so its field names stay
 * stable.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

// 活动推送消息
@Keep
public class ActivityNoticeMsg {
    private String body;    // 消息内容
    private String linkUri; // 活动页面
    private String title;   // 标题

    public String getBody() {
        return body;
    }

    public String getLinkUri() {
        return linkUri;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setLinkUri(String linkUri) {
        this.linkUri = linkUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
