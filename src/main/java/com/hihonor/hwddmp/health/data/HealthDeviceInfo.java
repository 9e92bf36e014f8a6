/*
 * Plain holder for four strings describing a health device. It is filled either through the
 * four-argument constructor or field by field with setters after the empty constructor. Unlike the
 * Parcelable types beside it, it cannot be written to a Parcel directly.
 */
package com.hihonor.hwddmp.health.data;

public class HealthDeviceInfo {
    private String deviceName;
    private String address;
    private String uniqueId;
    private String productId;

    public HealthDeviceInfo() {
    }

    /**
     * Arguments are stored as given, with no null or format checks.
     */
    public HealthDeviceInfo(String deviceName, String address, String uniqueId, String productId) {
        this.deviceName = deviceName;
        this.address = address;
        this.uniqueId = uniqueId;
        this.productId = productId;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getProductId() {
        return productId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
