/*
 * Message bundling a node id, a cloud id and a list of changed events. The fields are final, but
 * the list is stored and returned by reference. Its contents therefore stay shared with the code
 * that built the message.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;

import java.util.List;

/**
 * DeviceEventUpdateMessage class
 *
 */
public class DeviceEventUpdateMessage implements Message {
    private final String nodeId;
    private final String cloudId;
    private final List<DeviceChangedInfo<Event>> changedInfo;

    public DeviceEventUpdateMessage(String nodeId, String cloudId, List<DeviceChangedInfo<Event>> stateChanges) {
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        this.changedInfo = stateChanges;
    }

    public List<DeviceChangedInfo<Event>> getChangedInfo() {
        return changedInfo;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getNodeId() {
        return nodeId;
    }
}
