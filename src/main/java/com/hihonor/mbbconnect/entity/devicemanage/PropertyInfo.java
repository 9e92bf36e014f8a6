package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * One property read from the device: its service index, property index and raw value.
 */
public class PropertyInfo {
    public int serviceIndex;
    public int propertyIndex;
    public byte[] value;

    public void setServiceIndex(int serviceIndex) {
        this.serviceIndex = serviceIndex;
    }

    public void setPropertyIndex(int propertyIndex) {
        this.propertyIndex = propertyIndex;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
