/*
 * Immutable message pairing a node id with an active flag that is kept as an int, not a boolean,
 * and returned unchanged.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceActiveStateMessage class
 *
 */
public class DeviceActiveStateMessage implements Message {
    private final String nodeId;
    private final int isActive;

    public DeviceActiveStateMessage(String nodeId, int isActive) {
        this.nodeId = nodeId;
        this.isActive = isActive;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getNodeId() {
        return nodeId;
    }
}
