/*
 * Carries a node id and a cloud id for a wake-up service change. Creating an instance also logs
 * both ids through PrivacyPrintUtils masking. The values are only stored and returned afterwards.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

/**
 * WakeUpServiceChangeMessage
 *
 */
public class WakeUpServiceChangeMessage implements Message {
    private static final String TAG = "WakeUpSvcChgMsg";
    private final String nodeId;
    private final String cloudId;

    /**
     * 唤醒组件ready message
     *
     * @param nodeId     服务组件id
     * @param cloudId    cloud id
     */
    public WakeUpServiceChangeMessage(String nodeId, String cloudId) {
        // Logging happens in the constructor, so each instance writes exactly one info line under
        // TAG. Only the masked forms of the ids reach the log.
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ",cid:"
            + PrivacyPrintUtils.getPriPrintId(cloudId));
        this.nodeId = nodeId;
        this.cloudId = cloudId;
    }

    /**
     * 获取cloud id
     *
     * @return cloud id
     */
    public String getCloudId() {
        return cloudId;
    }

    /**
     * 获取服务组件id
     *
     * @return 服务组件id
     */
    public String getNodeId() {
        return nodeId;
    }
}
