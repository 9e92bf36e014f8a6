package com.hihonor.magichome.deviceconnecting.operator.bean;

import androidx.annotation.Keep;

/**
 * HDRegisteredBean: node id and device id of a registered HD device.
 */
@Keep
public class HDRegisteredBean {
    private String nodeId;
    private String deviceId;

    public HDRegisteredBean(String nodeId, String deviceId) {
        this.nodeId = nodeId;
        this.deviceId = deviceId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
