/*
 * Holds one measured delay of a device control operation. It is filled through the nested Builder
 * because the constructor is private and the fields have no setters. The Builder writes straight
 * into the single instance it creates in its constructor, so build() returns that same object each
 * time, and setter calls made after build() still change it. setNodeId and toString both pass the
 * node id through PrivacyPrintUtils.getPriPrintId.
 */
package com.hihonor.devicemanager.dfx;

import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

/**
 * 设备控制时延信息类
 */
public class BLEDelayInfo {
    String prodId;
    String nodeId;

    int controlType;
    long delayTime;

    private BLEDelayInfo() {
    }

    public int getControlType() {
        return controlType;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProdId() {
        return prodId;
    }

    @Override
    public String toString() {
        return "{prodId=" + prodId + ", nId=" + PrivacyPrintUtils.getPriPrintId(nodeId) + ", controlTp=" + controlType
                + ", delayTm=" + delayTime + "}";
    }

    /**
     * BLEDelayInfo.Builder的静态内部类
     */
    public static class Builder {
        /**
         * Created once per Builder, and every setter changes it in place.
         */
        BLEDelayInfo bleDelayInfo;

        public Builder() {
            bleDelayInfo = new BLEDelayInfo();
        }

        public Builder setProdId(String prodId) {
            bleDelayInfo.prodId = prodId;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            bleDelayInfo.nodeId = PrivacyPrintUtils.getPriPrintId(nodeId);
            return this;
        }

        public Builder setControlType(int controlType) {
            bleDelayInfo.controlType = controlType;
            return this;
        }

        public Builder setDelayTime(long delayTime) {
            bleDelayInfo.delayTime = delayTime;
            return this;
        }

        public BLEDelayInfo build() {
            return bleDelayInfo;
        }
    }
}
