/*
 * Records one OTA upgrade attempt for a node: product id, update type, old and new version,
 * download speed and result code. It is filled through the Builder and read through getters, and
 * toString renders a short abbreviated form of all seven fields for logging.
 */
package com.hihonor.devicemanager.dfx;

import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

/**
 * 输出ota升级信息实体类
 */
public class OTAUpdateInfo {
    String downloadSpeed;
    String newVersion;
    String nodeId;
    String oldVesion;
    int otaUpdateResult;
    String prodId;
    int updateType;

    private OTAUpdateInfo() {
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getOldVesion() {
        return oldVesion;
    }

    public int getOtaUpdateResult() {
        return otaUpdateResult;
    }

    public String getProdId() {
        return prodId;
    }

    public int getUpdateType() {
        return updateType;
    }

    @Override
    public String toString() {
        // nodeId is passed through PrivacyPrintUtils.getPriPrintId here as well, on top of the
        // call already made in setNodeId.
        return "{" + "prodId=" + prodId + ", nId=" + PrivacyPrintUtils.getPriPrintId(nodeId) + ", updateTp="
            + updateType + ", oldVer=" + oldVesion + ", newVer=" + newVersion
            + ", dldSpd=" + downloadSpeed + ", rst=" + otaUpdateResult + '}';
    }

    /**
     * Builder
     */
    public static class Builder {
        /**
         * One instance is created with the builder and returned by every build() call, so later
         * setter calls still modify it.
         */
        OTAUpdateInfo otaUpdateInfo = new OTAUpdateInfo();

        public OTAUpdateInfo build() {
            return otaUpdateInfo;
        }

        public Builder setDownloadSpeed(String downloadSpeed) {
            otaUpdateInfo.downloadSpeed = downloadSpeed;
            return this;
        }

        public Builder setNewVersion(String newVersion) {
            otaUpdateInfo.newVersion = newVersion;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            // The stored value is what getPriPrintId returns, not the raw argument, so getNodeId
            // yields that processed form.
            otaUpdateInfo.nodeId = PrivacyPrintUtils.getPriPrintId(nodeId);
            return this;
        }

        public Builder setOTAUpdateResult(int otaUpdateResult) {
            otaUpdateInfo.otaUpdateResult = otaUpdateResult;
            return this;
        }

        public Builder setOldVesion(String oldVesion) {
            otaUpdateInfo.oldVesion = oldVesion;
            return this;
        }

        public Builder setProdId(String prodId) {
            otaUpdateInfo.prodId = prodId;
            return this;
        }

        public Builder setUpdateType(int updateType) {
            otaUpdateInfo.updateType = updateType;
            return this;
        }
    }
}
