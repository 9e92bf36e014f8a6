/*
 * Mutable holder for a device's identity, version, address and battery details, filled by setters
 * and read by getters with no validation or conversion of any value.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * device info
 */
public class DeviceInfo {
    /**
     * deviceType and batteryPercent are ints that default to 0; every String field stays null
     * until its setter runs.
     */
    public int deviceType;
    /**
     * Addresses are plain strings; nothing checks their format.
     */
    public String ipAddress;
    public String hardwareVersion;
    public String firmwareVersion;
    public String softwareVersion;
    public String vendorName;
    public String serialNumber;
    public String model;
    /**
     * romVersion, model, uuid, bootloaderVersion, hardwareVersion, deviceAlias and manufacturer
     * have setters but no getters, so they can be read only through their public fields.
     */
    public String romVersion;
    public String deviceName;
    public String language;
    public String bootloaderVersion;
    public String uuid;
    public String deviceAlias;
    public String btAddress;
    public String macAddress;
    public String manufacturer;
    /**
     * An unset percent reads as 0, the same as a reported 0.
     */
    public int batteryPercent;

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    /**
     * Stores any int, including negative values or values above 100.
     */
    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns whatever string was set, or null if setBtAddress was never called.
     */
    public String getBtAddress() {
        return btAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setBootloaderVersion(String bootloaderVersion) {
        this.bootloaderVersion = bootloaderVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setBtAddress(String btAddress) {
        this.btAddress = btAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
