/*
 * OTA update event built with chained setters, each returning this, that hold a change type, a
 * node id and untyped extra info.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.notification.DeviceChangeNotification;

/**
 * Only the implicit no-argument constructor exists, so fields stay null until set, e.g. new
 * OtaUpdateMessage().setNodeId(id).setChangeType(type).
 */
public class OtaUpdateMessage implements Message {
    private DeviceChangeNotification.DeviceChangeType changeType;

    /**
     * Typed as Object, so handlers must cast it to whatever type the poster stored.
     */
    private Object messageInfo;

    private String nodeId;

    public DeviceChangeNotification.DeviceChangeType getChangeType() {
        return changeType;
    }

    public Object getMessageInfo() {
        return messageInfo;
    }

    public String getNodeId() {
        return nodeId;
    }

    public OtaUpdateMessage setChangeType(DeviceChangeNotification.DeviceChangeType changeType) {
        this.changeType = changeType;
        return this;
    }

    public OtaUpdateMessage setMessageInfo(Object messageInfo) {
        this.messageInfo = messageInfo;
        return this;
    }

    public OtaUpdateMessage setNodeId(String nodeId) {
        this.nodeId = nodeId;
        return this;
    }
}
