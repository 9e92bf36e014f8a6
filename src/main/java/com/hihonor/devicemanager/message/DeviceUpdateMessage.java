/*
 * Immutable message naming a device by node id and cloud id, with no payload beyond those two
 * identifiers.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceUpdateMessage class
 *
 */
public class DeviceUpdateMessage implements Message {
    private final String nodeId;

    private final String cloudId;

    public DeviceUpdateMessage(String nodeId, String cloudId) {
        this.nodeId = nodeId;
        this.cloudId = cloudId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getNodeId() {
        return nodeId;
    }
}
