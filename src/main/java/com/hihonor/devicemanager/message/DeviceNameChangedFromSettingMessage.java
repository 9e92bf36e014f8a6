/*
 * Immutable message with the same three fields as the cloud name-change message: node id, cloud id
 * and name. It is a separate type, so the class rather than a field tells the two apart.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceNameChangedFromSettingMessage class
 *
 */
public class DeviceNameChangedFromSettingMessage implements Message {
    private final String nodeId;
    private final String cloudId;
    private final String name;

    /**
     * DeviceNameChangedFromSettingMessage
     *
     * @param nodeId  nodeId
     * @param cloudId cloudId
     * @param name    name
     */
    public DeviceNameChangedFromSettingMessage(String nodeId, String cloudId, String name) {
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
