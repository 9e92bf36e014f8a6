/*
 * Carries the node id of a watch that came online. The id is stored and returned unchanged.
 */
package com.hihonor.devicemanager.message;

/**
 * WatchOnlineMessage
 *
 */
public class WatchOnlineMessage implements Message {
    private final String nodeId;

    public WatchOnlineMessage(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return nodeId;
    }
}
