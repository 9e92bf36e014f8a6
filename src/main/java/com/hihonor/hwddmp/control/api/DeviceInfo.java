/*
 * Plain mutable holder for one device's name, address, unique id and product id. It is filled
 * either through the four-argument constructor or through the setters. Nothing is validated, so
 * any field may be null.
 */
package com.hihonor.hwddmp.control.api;

/**
 * Saved as our own device info
 */
public class DeviceInfo {
    private String deviceName;

    private String uniqueId;

    private String address;

    private String productId;

    public DeviceInfo() {
    }

    /**
     * The argument order is name, address, uniqueId, productId, which differs from the field
     * order, so positional calls must follow this parameter list.
     */
    public DeviceInfo(String deviceName, String address, String uniqueId, String productId) {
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
