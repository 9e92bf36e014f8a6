package com.hihonor.crowdtestsdk.devices;

import com.hihonor.crowdtestsdk.utils.PhoneInfo;

import java.io.Serializable;

/**
 * What a feedback records about its device: kind of product, names, id and version. It is stored
 * serialized in the feedback tables (see OtherUtils.getDataFromDeviceHelper).
 */
public class DeviceHelper implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Product type of the phone itself. */
    public static final int PROD_TYPE_PHONE = 1;

    /** Product type of a device that is not known. */
    public static final int PROD_TYPE_UNKNOWN = 0;

    /** Product type of a complaint that is about no device. */
    public static final int PROD_TYPE_COMPLAIN = -1;

    private int prodType;
    private String prodSpecificName;
    private String productName;
    private String deviceId;
    private String versionName;

    /** The phone the app runs on. */
    public static DeviceHelper getLocalDeviceHelper() {
        DeviceHelper helper = new DeviceHelper();
        helper.prodType = PROD_TYPE_PHONE;
        helper.prodSpecificName = PhoneInfo.getDeviceModel();
        helper.productName = PhoneInfo.getDeviceModel();
        helper.versionName = PhoneInfo.getDeviceFullVersion();
        return helper;
    }

    public static DeviceHelper getUnknownDeviceHelper() {
        DeviceHelper helper = new DeviceHelper();
        helper.prodType = PROD_TYPE_UNKNOWN;
        return helper;
    }

    public static DeviceHelper getComplainDeviceHelper() {
        DeviceHelper helper = new DeviceHelper();
        helper.prodType = PROD_TYPE_COMPLAIN;
        return helper;
    }

    public int getProdType() {
        return prodType;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    public String getProdSpecificName() {
        return prodSpecificName;
    }

    public void setProdSpecificName(String prodSpecificName) {
        this.prodSpecificName = prodSpecificName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
