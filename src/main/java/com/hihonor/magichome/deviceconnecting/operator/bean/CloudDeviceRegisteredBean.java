/*
 * Holds a node id, a registered device id and a product id as a mutable value object, with @Keep
 * keeping its members from being stripped or renamed by code shrinking.
 */
package com.hihonor.magichome.deviceconnecting.operator.bean;

import androidx.annotation.Keep;

/**
 * CloudDeviceRegisteredBean.
 */
@Keep
public class CloudDeviceRegisteredBean {
    private String nodeId;
    private String regDeviceId;
    private String prodId;

    /**
     * Arguments come in the order node id, registered device id, product id, which differs from
     * the getter order.
     */
    public CloudDeviceRegisteredBean(String nodeId, String regDeviceId, String prodId) {
        this.nodeId = nodeId;
        this.regDeviceId = regDeviceId;
        this.prodId = prodId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProdId() {
        return prodId;
    }

    public String getRegDeviceId() {
        return regDeviceId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setRegDeviceId(String regDeviceId) {
        this.regDeviceId = regDeviceId;
    }
}
