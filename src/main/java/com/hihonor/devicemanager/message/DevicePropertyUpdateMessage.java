/*
 * Message carrying a node id, a cloud id and the list of changed properties for one device. The
 * list reference is stored and returned as is, so the code that built the message and every reader
 * share the same list.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.List;

/**
 * DevicePropertyUpdateMessage class
 *
 */
public class DevicePropertyUpdateMessage implements Message {
    private static final String TAG = "PropUpdateMsg";

    private final String nodeId;
    private final String cloudId;
    private List<DeviceChangedInfo<Property>> changedInfo;

    /**
     * DevicePropertyUpdateMessage
     *
     * @param nodeId      nodeId
     * @param cloudId     cloudId
     * @param changedInfo changedInfo
     */
    public DevicePropertyUpdateMessage(String nodeId, String cloudId, List<DeviceChangedInfo<Property>> changedInfo) {
        // Each construction logs the two ids, formatted by PrivacyPrintUtils.getPriPrintId, at
        // info level before the fields are set; the change list itself is not logged.
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ",cid:"
                + PrivacyPrintUtils.getPriPrintId(cloudId));
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        this.changedInfo = changedInfo;
    }

    public List<DeviceChangedInfo<Property>> getChangedInfo() {
        return changedInfo;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getNodeId() {
        return nodeId;
    }
}
