/*
 * Message built from a node id and a link state; getNotificationInfo exposes only the state, as an
 * int under the key linkState in a new Bundle.
 */
package com.hihonor.devicemanager.message;

import android.os.Bundle;

/**
 * DeviceLinkStateChangeMessage class
 *
 */
public class DeviceLinkStateChangeMessage implements Message {

    private final String nodeId;

    private int linkState;

    public DeviceLinkStateChangeMessage(String nodeId, int linkState) {
        this.nodeId = nodeId;
        this.linkState = linkState;
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * getNotificationInfo
     *
     * @return bundle
     */
    public Bundle getNotificationInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("linkState", linkState);
        return bundle;
    }
}
