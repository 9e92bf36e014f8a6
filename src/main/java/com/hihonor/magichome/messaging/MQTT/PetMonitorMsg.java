/*
 * Public-field record of a pet-monitor event: display text in general, Chinese and English forms,
 * event type, request and device ids, version and method.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

@Keep
public class PetMonitorMsg {
    public String msgDisplay;    // 多语言显示
    public int eventType;        // 事件类型
    public int requestId;
    public String version;
    public String method;
    public String deviceId;
    public String msgDisplayCN; // 中文
    public String msgDisplayEN; // 英文
}
