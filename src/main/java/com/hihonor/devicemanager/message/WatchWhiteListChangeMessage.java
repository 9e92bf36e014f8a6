/*
 * Carries the node id of a watch whose white list changed. The id is stored and returned
 * unchanged.
 */
package com.hihonor.devicemanager.message;

/**
 * WatchWhiteListChangeMessage
 *
 */
public class WatchWhiteListChangeMessage implements Message {
    private final String nodeId;

    public WatchWhiteListChangeMessage(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return nodeId;
    }
}
