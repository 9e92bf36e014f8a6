/*
 * Immutable message carrying a node id and a cloud id.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

/**
 * DeviceInfoServiceChangeMessage class
 *
 */
public class DeviceInfoServiceChangeMessage implements Message {
    private static final String TAG = "DevInfoSvcChgMsg";
    private final String nodeId;
    private final String cloudId;

    /**
     * DeviceInfoServiceChangeMessage
     *
     * @param nodeId  nodeId
     * @param cloudId cloudId
     */
    public DeviceInfoServiceChangeMessage(String nodeId, String cloudId) {
        // Every construction writes one info log line with both ids, each formatted by
        // PrivacyPrintUtils.getPriPrintId rather than printed directly.
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ",cid:"
                + PrivacyPrintUtils.getPriPrintId(cloudId));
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
