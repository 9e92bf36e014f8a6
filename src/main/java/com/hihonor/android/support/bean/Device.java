/*
 * Plain holder of one device's details, with a setter for each field and a getter for most. Each
 * field is null until set. Being Serializable, it can be written into an Intent or Bundle whole.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;

/**
 * A device of the host app, as its DeviceCallback hands it to the support pages.
 */
public class Device implements Serializable {

    private String offeringCode;

    private String customDeviceName;

    private String prdName;

    private String deviceModel;

    private String model;

    private String icon;

    public String getOfferingCode() {
        return offeringCode;
    }

    public void setOfferingCode(String offeringCode) {
        this.offeringCode = offeringCode;
    }

    public String getCustomDeviceName() {
        return customDeviceName;
    }

    public void setCustomDeviceName(String customDeviceName) {
        this.customDeviceName = customDeviceName;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * model has a setter but no getter in this class. Since the field is private, a value set here
     * is read only through serialization or reflection.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
