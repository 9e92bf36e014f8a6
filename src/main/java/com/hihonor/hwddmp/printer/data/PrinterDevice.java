/*
 * Plain mutable holder for a single printer's fields; each field is read and written through a
 * matching getter and setter, with no checks and no copying.
 */
package com.hihonor.hwddmp.printer.data;

import java.util.HashMap;
import java.util.Map;

/**
 * A printer as the printer plug-ins and the Mopria manager see it: its identity, its addresses by
 * scheme (ipp, ipps, uscan, ...), the capabilities read when it was connected and the SDK object
 * that drives it.
 */
public class PrinterDevice {
    /**
     * No String field here has an initializer, so each one is null until its setter runs.
     */
    private String deviceId;

    private String deviceName;

    private String deviceType;

    private String prdId;

    private String manufacturer;

    private String deviceModel;

    private String uuid;

    private String sn;

    private String customInfo;

    /**
     * False until setNeedConfig(true) is called.
     */
    private boolean needConfig;

    /**
     * Starts as an empty map rather than null. getAddress returns this map itself, so entries a
     * caller puts into it are stored on the device. setAddress replaces the whole map and will
     * accept null.
     */
    private Map<String, String> address = new HashMap<>();

    /**
     * Declared as Object, so code that reads it must cast it back to whatever type was stored.
     */
    private Object deviceSdk;

    /**
     * Null until set; this object is Parcelable, unlike PrinterDevice, so the capabilities can be
     * sent through a Parcel on their own.
     */
    private PrintCapabilitiesInfo printCapabilitiesInfo;

    /**
     * Null until setScanCapabilitiesInfo is called.
     */
    private ScanCapabilitiesInfo scanCapabilitiesInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public boolean isNeedConfig() {
        return needConfig;
    }

    public void setNeedConfig(boolean needConfig) {
        this.needConfig = needConfig;
    }

    public Map<String, String> getAddress() {
        return address;
    }

    /**
     * The map is stored as given, so later changes the caller makes to it show up in this device.
     */
    public void setAddress(Map<String, String> address) {
        this.address = address;
    }

    public Object getDeviceSdk() {
        return deviceSdk;
    }

    public void setDeviceSdk(Object deviceSdk) {
        this.deviceSdk = deviceSdk;
    }

    public PrintCapabilitiesInfo getPrintCapabilitiesInfo() {
        return printCapabilitiesInfo;
    }

    public void setPrintCapabilitiesInfo(PrintCapabilitiesInfo printCapabilitiesInfo) {
        this.printCapabilitiesInfo = printCapabilitiesInfo;
    }

    public ScanCapabilitiesInfo getScanCapabilitiesInfo() {
        return scanCapabilitiesInfo;
    }

    public void setScanCapabilitiesInfo(ScanCapabilitiesInfo scanCapabilitiesInfo) {
        this.scanCapabilitiesInfo = scanCapabilitiesInfo;
    }
}
