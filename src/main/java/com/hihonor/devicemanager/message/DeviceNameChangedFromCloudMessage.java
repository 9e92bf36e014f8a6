/*
 * Immutable message carrying a device's node id, cloud id and name, all fixed at construction and
 * read back unchanged through getters.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceNameChangedFromCloudMessage class
 *
 */
public class DeviceNameChangedFromCloudMessage implements Message {
    private final String nodeId;
    private final String cloudId;
    private final String name;

    public DeviceNameChangedFromCloudMessage(String nodeId, String cloudId, String name) {
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        this.name = name;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getName() {
        return name;
    }

    public String getNodeId() {
        return nodeId;
    }
}
