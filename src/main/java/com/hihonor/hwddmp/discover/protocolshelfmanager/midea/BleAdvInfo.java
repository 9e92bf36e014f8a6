/*
 * Result record of parsing a BLE advertisement: a product type string, a nearby flag, a protocol
 * version, a reference RSSI and the advertising device name, each set through a constructor or a
 * setter.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.midea;

/**
 * Broadcast data information parsed from a device. Fields may differ between protocol versions
 * and can be added as needed.
 */
public class BleAdvInfo {
    private String mProductType;

    private boolean mIsNearby;

    /**
     * Defaults to 0, so an object whose version was never set reads the same as one marked as
     * protocol version 0.
     */
    private int mVersion = 0;

    /**
     * Stays at -127 unless setRssiReference is called.
     */
    private int mRssiReference = -127;

    private String mDeviceName;

    /**
     * Leaves product type and device name null and nearby false.
     */
    public BleAdvInfo() {
    }

    public BleAdvInfo(String productType, boolean isNearby) {
        mProductType = productType;
        mIsNearby = isNearby;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getProductType() {
        return mProductType;
    }

    public int getRssiReference() {
        return mRssiReference;
    }

    public int getVersion() {
        return mVersion;
    }

    public boolean isNearby() {
        return mIsNearby;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setNearby(boolean nearby) {
        mIsNearby = nearby;
    }

    public void setProductType(String productType) {
        mProductType = productType;
    }

    public void setRssiReference(int rssiReference) {
        mRssiReference = rssiReference;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    @Override
    public String toString() {
        return "BleAdvInfo{" +
                "productType='" + mProductType + '\'' +
                ", isNearby=" + mIsNearby +
                ", version=" + mVersion +
                ", rssiReference=" + mRssiReference +
                ", deviceName=" + mDeviceName +
                '}';
    }
}
