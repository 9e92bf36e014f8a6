/*
 * Generic event envelope sent to JavaScript, pairing a typed payload with an event name under the
 * JSON keys data and eventType.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * JS事件通知实体类
 */
@Keep
public class JsEventNotifyBean<T> {

    @JSONField(name = "data")
    private T data;

    @JSONField(name = "eventType")
    private String eventType;

    public JsEventNotifyBean(JsEventNotifyType eventType, T data) {
        setEventType(eventType);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getEventType() {
        return eventType;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Stores eventType.toString(), which for these constants is the constant name, for example
     * EVENT_ONLINE_CHANGE. A null argument throws NullPointerException here, including when it
     * comes through the constructor.
     */
    public void setEventType(JsEventNotifyType eventType) {
        this.eventType = eventType.toString();
    }
}
