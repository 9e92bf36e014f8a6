/*
 * Snapshot of device online or offline statistics: the online type, a device model and product
 * type, counts per device kind (phone, pad, PC, TV, watch) and per link (BLE, WLAN). It is
 * assembled with the Builder, read back through getters, and toString gives a compact form for
 * logs.
 */
package com.hihonor.devicemanager.dfx;

/**
 * 上下线设备类型封装类
 *
 */
public class OnlineStatisticInfo {
    /**
     * PCNum and TVNum begin with capitals and are matched by getPCNum, getTVNum, setPCNum and
     * setTVNum. All counts are plain ints with no range checks, so negative values are stored as
     * given.
     */
    int PCNum;

    int TVNum;

    int bleNum;

    String deviceModel;

    int onlineType;

    int padNum;

    int phoneNum;

    int productType;

    int watchNum;

    int wlanNum;

    private OnlineStatisticInfo() {
    }

    public int getBleNum() {
        return bleNum;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getOnlineType() {
        return onlineType;
    }

    public int getPCNum() {
        return PCNum;
    }

    public int getPadNum() {
        return padNum;
    }

    public int getPhoneNum() {
        return phoneNum;
    }

    public int getProductType() {
        return productType;
    }

    public int getTVNum() {
        return TVNum;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public int getWlanNum() {
        return wlanNum;
    }

    @Override
    public String toString() {
        // The string lists onlineType, deviceModel, productType and the phone, pad, PC, TV and
        // watch counts; bleNum and wlanNum are not included.
        return "{" + "onlTp=" + onlineType + ", devModel=" + deviceModel + ", prodTp=" + productType
                + ", phoneNum=" + phoneNum + ", padNum=" + padNum + ", PCNum=" + PCNum + ", TVNum=" + TVNum
                + ", watchNum=" + watchNum + '}';
    }

    /**
     * Builder
     *
     */
    public static class Builder {
        /**
         * The builder fills this one instance in place; build() returns it without copying, and
         * any count left unset stays 0.
         */
        OnlineStatisticInfo onlineStatisticInfo = new OnlineStatisticInfo();

        public OnlineStatisticInfo build() {
            return onlineStatisticInfo;
        }

        public Builder setBleNum(int wlanNum) {
            onlineStatisticInfo.bleNum = wlanNum;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            onlineStatisticInfo.deviceModel = deviceModel;
            return this;
        }

        public Builder setOnlineType(int onlineType) {
            onlineStatisticInfo.onlineType = onlineType;
            return this;
        }

        public Builder setPCNum(int bluNum) {
            onlineStatisticInfo.PCNum = bluNum;
            return this;
        }

        public Builder setPadNum(int padNum) {
            onlineStatisticInfo.padNum = padNum;
            return this;
        }

        public Builder setPhoneNum(int phoneNum) {
            onlineStatisticInfo.phoneNum = phoneNum;
            return this;
        }

        public Builder setProductType(int productType) {
            onlineStatisticInfo.productType = productType;
            return this;
        }

        public Builder setTVNum(int tVNum) {
            onlineStatisticInfo.TVNum = tVNum;
            return this;
        }

        public Builder setWatchNum(int watchNum) {
            onlineStatisticInfo.watchNum = watchNum;
            return this;
        }

        public Builder setWlanNum(int str) {
            onlineStatisticInfo.wlanNum = str;
            return this;
        }
    }
}
