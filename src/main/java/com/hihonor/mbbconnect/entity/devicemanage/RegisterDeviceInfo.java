/*
 * Holder for device registration data: identity strings, a bind state, a pairing code and a
 * register key, filled by setters and read by getters without checks.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 注册device信息
 */
public class RegisterDeviceInfo {

    public String serialNumber;
    public String macAddress;
    public String model;
    /**
     * Defaults to 0; the class gives its values no meaning and accepts any int.
     */
    public int bindState;
    /**
     * pairingCode and deviceId have setters but no getters, so they are read only through the
     * public fields.
     */
    public String pairingCode;
    public String deviceId;
    public String deviceName;
    public String manufacturer;
    /**
     * Null until setRegisterKey runs; getRegisterKey returns it unchanged.
     */
    public String registerKey;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }


    public int getBindState() {
        return bindState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRegisterKey() {
        return registerKey;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }


    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRegisterKey(String registerKey) {
        this.registerKey = registerKey;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
