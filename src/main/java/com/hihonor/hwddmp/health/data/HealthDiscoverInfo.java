/*
 * Records a discovered device's address, id hash and name through setters. It builds a log string
 * in which the id hash and address pass through AnonymousPrintUtils helpers, while the name is
 * printed as stored.
 */
package com.hihonor.hwddmp.health.data;

import com.hihonor.hwddmp.health.utils.AnonymousPrintUtils;

/**
 * HealthDiscoverInfo is a class for saving discover device info
 *
 */
public class HealthDiscoverInfo {
    private String mAddress;
    private String mDevIdHash;
    private String mDeviceName;

    public String getAddress() {
        return mAddress;
    }

    public String getDevIdHash() {
        return mDevIdHash;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setDevIdHash(String devIdHash) {
        this.mDevIdHash = devIdHash;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * Only this method routes the values through the helpers. The getters return the raw stored
     * strings.
     */
    @Override
    public String toString() {
        return "HealthDiscoverInfo{" +
            "mDevIdHash='" + AnonymousPrintUtils.toBehindHalfStrForPrint(mDevIdHash) + '\'' +
            ", mDeviceName='" + mDeviceName + '\'' +
            ", mAddress='" + AnonymousPrintUtils.toMacForPrint(mAddress) + '\'' +
            '}';
    }
}
