/*
 * Builds the body of an OTA version check from three parts: common rules (product, OTA type,
 * language and fixed defaults), device info carrying the device id, and a list of versions to
 * check. The four-argument constructor fills all three with a single version entry. The
 * no-argument constructor leaves commonRules and deviceInfo null and the version list empty.
 * toString masks only the device id; the rules and versions print as stored.
 */
package com.hihonor.devicemanager.network.https;

import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * OTA检查更新的请求参数
 */
public final class OTARequest {

    /**
     * 公共规则
     */
    public CommonRules commonRules;
    /**
     * 设备信息，携带devId
     */
    public DeviceInfo deviceInfo;
    /**
     * 要检查的版本列表
     */
    public List<Version> versionPackageRules = new ArrayList<>();

    /**
     * Example: ("D1", "P1", "X", "1.0") gives commonRules with prdId P1, otaType X and the default
     * deviceType, mac, language zh-CN and updateAction upgrade; versionPackageRules holds one
     * Version with number 1.0 and package type 16; deviceInfo holds D1.
     * OTAHttpsProxy.checkNewVersion then overwrites the language.
     */
    public OTARequest(String deviceId, String prodId, String otaType, String productVersion) {

        commonRules = new CommonRules();
        commonRules.setPrdId(prodId);
        commonRules.setOtaType(otaType);

        Version version = new Version();
        version.setVersionNumber(productVersion);
        versionPackageRules.add(version);

        deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(deviceId);
    }

    /**
     * Leaves commonRules and deviceInfo null, so getCommonRules().setLanguage on such an instance
     * throws NullPointerException until setCommonRules is called.
     */
    public OTARequest() {

    }

    public CommonRules getCommonRules() {
        return commonRules;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the live list, so adding to it changes the request that will be sent.
     */
    public List<Version> getVersionPackageRules() {
        return versionPackageRules;
    }

    public void setCommonRules(CommonRules commonRules) {
        this.commonRules = commonRules;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Replaces the list outright; a null argument is stored as is.
     */
    public void setVersionPackageRules(List<Version> versionPackageRules) {
        this.versionPackageRules = versionPackageRules;
    }

    @Override
    public String toString() {
        return "{" + "commonRules=" + commonRules
                + ", verPkgRules=" + versionPackageRules
                + ", devInfo=" + deviceInfo + "}";
    }

    /**
     * One entry to check; versionPackageType stays 16 unless setVersionPackageType changes it.
     */
    public static final class Version {

        /**
         * 版本包类型，默认16
         */
        public int versionPackageType = 16;
        /**
         * 版本号
         */
        public String versionNumber;

        public String getVersionNumber() {
            return versionNumber;
        }

        public int getVersionPackageType() {
            return versionPackageType;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public void setVersionPackageType(int versionPackageType) {
            this.versionPackageType = versionPackageType;
        }

        @Override
        public String toString() {
            return "{verNum=" + versionNumber + ", verPkgTp=" + versionPackageType + '}';
        }
    }

    public static final class DeviceInfo {

        /**
         * 设备编号
         */
        public String deviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            // The masked id is wrapped in single quotes, unlike the other toString outputs in this
            // class.
            return "{" + "devId='" + PrivacyPrintUtils.getPriPrintId(deviceId) + '\'' + '}';
        }
    }

    /**
     * deviceType, mac, language and updateAction start with fixed values, while otaType and prdId
     * stay null until their setters run.
     */
    public static final class CommonRules {

        /**
         * 终端类型
         */
        public String deviceType = "IoT-N";
        /**
         * OTA类型
         */
        public String otaType;
        /**
         * 产品id
         */
        public String prdId;
        /**
         * 设备MAC地址
         */
        public String mac = "test_my_mac";
        /**
         * 要检查的语种，默认值：zh-CN
         */
        public String language = "zh-CN";
        /**
         * 检查协议类型，默认"upgrade"
         */
        public String updateAction = "upgrade";

        public String getDeviceType() {
            return deviceType;
        }

        public String getLanguage() {
            return language;
        }

        public String getMac() {
            return mac;
        }

        public String getOtaType() {
            return otaType;
        }

        public String getPrdId() {
            return prdId;
        }

        public String getUpdateAction() {
            return updateAction;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setOtaType(String otaType) {
            this.otaType = otaType;
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        public void setUpdateAction(String updateAction) {
            this.updateAction = updateAction;
        }

        @Override
        public String toString() {
            // deviceType is left out of the printed form.
            return "{updateAct=" + updateAction
                    + ", prdId=" + prdId
                    + ", mac=" + mac
                    + ", otaTp=" + otaType
                    + ", lan=" + language + '}';
        }
    }
}
