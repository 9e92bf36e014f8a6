/*
 * Message holding a node id, a cloud id and a list of StatusChangeInfo entries. The list is kept
 * by reference and returned as is. Unlike the ids, its field is not final, though no setter
 * changes it.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.device.comparator.StatusChangeInfo;

import java.util.List;

/**
 * DeviceStatusUpdateMessage class
 *
 */
public class DeviceStatusUpdateMessage implements Message {
    private static final String TAG = "StatusUpdateMsg";

    private final String nodeId;
    private final String cloudId;
    private List<StatusChangeInfo> statusChangeInfoList;

    public DeviceStatusUpdateMessage(String nodeId, String cloudId, List<StatusChangeInfo> statusChangeInfoList) {
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        this.statusChangeInfoList = statusChangeInfoList;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public List<StatusChangeInfo> getStatusChangeInfoList() {
        return statusChangeInfoList;
    }
}
