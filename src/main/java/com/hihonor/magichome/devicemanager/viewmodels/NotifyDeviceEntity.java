/*
 * Models a device notification message with capitalised JSON keys: method, module, event type, a
 * timestamp string and a nested payload object.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Notify DeviceEntity
 */
public class NotifyDeviceEntity {
    private static final long serialVersionUID = -5418320638343912736L;

    @JSONField(name = "Payload")
    private Payload payload;

    @JSONField(name = "Method")
    private String method;

    @JSONField(name = "Module")
    private String module;

    @JSONField(name = "EventType")
    private String eventType;

    /**
     * Kept as text; nothing here parses or checks its format.
     */
    @JSONField(name = "Timestamp")
    private String timestamp;

    /**
     * The four strings start empty so absent keys read as "", but payload is not set here and
     * stays null when the message has no Payload, so callers must check it.
     */
    public NotifyDeviceEntity() {
        this.method = "";
        this.module = "";
        this.eventType = "";
        this.timestamp = "";
    }

    public String getEventType() {
        return eventType;
    }

    public String getMethod() {
        return method;
    }

    public String getModule() {
        return module;
    }

    public Payload getPayload() {
        return payload;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
