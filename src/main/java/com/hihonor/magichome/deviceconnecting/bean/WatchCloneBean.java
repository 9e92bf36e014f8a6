/*
 * Serializable holder with six string fields, an int role and a long udid, each read and written
 * through plain accessors; nothing here validates or defaults them. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and any field change alters it.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WatchCloneBean implements Serializable {

    private String deviceId;

    private String displayName;

    private String header;

    private String phone;

    private String productId;

    private String productName;

    /**
     * Because role is a primitive int, an instance where it was never set reads 0 rather than
     * null.
     */
    private int role;

    /**
     * A long that reads 0 when it has not been set.
     */
    private long udid;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHeader() {
        return header;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getRole() {
        return role;
    }

    public long getUdid() {
        return udid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUdid(long udid) {
        this.udid = udid;
    }
}
