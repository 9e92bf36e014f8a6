package com.hihonor.audioai.data;

/**
 * The connected AI Device property class
 */
public class AiDeviceInfo {
    /**
     *  The bluetooth model of the connected device
     */
    public String model;
    /**
     *  The bluetooth device version of the connected device
     */
    public String version;
    /**
     *  The bluetooth device natural name of the connected device
     */
    public String name;
    /**
     *  The bluetooth device name of the connected device
     */
    public String deviceName;
    /**
     *  The bluetooth device id of the connected device
     */
    public String id;
    /**
     *  The bluetooth device type of the connected device
     */
    public String type;

    /**
     * Only model, deviceName and id have getters; version, name and type are read through the
     * public fields.
     */
    public String getModel() {
        return model;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters store values as given, with no checks; null is kept as null.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
