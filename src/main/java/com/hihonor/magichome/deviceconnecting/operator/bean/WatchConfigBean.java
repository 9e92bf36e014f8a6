package com.hihonor.magichome.deviceconnecting.operator.bean;

import androidx.annotation.Keep;

/**
 * Result of configuring a watch: the udid sent in the register payload, the cloud node id (regId)
 * and whether pre-binding was disabled, in which case the device is already bound.
 */
@Keep
public class WatchConfigBean {
    private String bindInfo;
    private String nodeId;
    private boolean bound;

    public WatchConfigBean(String bindInfo, String nodeId, boolean bound) {
        this.bindInfo = bindInfo;
        this.nodeId = nodeId;
        this.bound = bound;
    }

    public String getBindInfo() {
        return bindInfo;
    }

    public String getNodeId() {
        return nodeId;
    }

    public boolean isBound() {
        return bound;
    }
}
