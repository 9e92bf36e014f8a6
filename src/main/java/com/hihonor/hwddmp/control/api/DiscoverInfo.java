/*
 * Mutable holder for a discovered device's name, address and hashed device id, of the type taken
 * by ConfigCallback.onDeviceFound and ControlDeviceController.verifyDevice. Only the default
 * constructor exists, so every field stays null until its setter runs.
 */
package com.hihonor.hwddmp.control.api;

/**
 * Discover info class
 */
public class DiscoverInfo {
    /**
     * name
     */
    private String mDeviceName;

    /**
     * address
     */
    private String mAddress;

    /**
     * device hash id
     */
    private String mDevIdHash;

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
        mAddress = address;
    }

    public void setDevIdHash(String devIdHash) {
        mDevIdHash = devIdHash;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }
}
