/*
 * Immutable message combining three identifiers for one device (node id, cloud id and udid) with
 * an int role, each exposed by its own getter.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceUnregisterMessage class
 *
 */
public class DeviceUnregisterMessage implements Message {
    private final String nodeId;
    private final String cloudId;
    private final String udid;
    private final int role;

    public DeviceUnregisterMessage(String nodeId, String cloudId, String udid, int role) {
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        this.udid = udid;
        this.role = role;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public int getRole() {
        return role;
    }

    public String getUdid() {
        return udid;
    }
}
