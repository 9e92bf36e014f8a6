/*
 * Carries the text fields read from a skipping rope's device information, each setter storing its
 * String under a fixed FitnessDataType BLE code in the inherited mFitnessData store.
 */
package com.hihonor.hwddmp.fitness.rope.datastruct;

import com.hihonor.hwddmp.fitness.common.FitnessDataType;

/**
 * Device information read from a skipping rope, under the BLE device-information codes.
 */
public class DeviceInformation extends BaseRopeData {
    public DeviceInformation() {
        super(5);
    }

    /**
     * No setter trims or checks for null; consumers see exactly the string the caller passed.
     */
    public void setManufacturerString(String manufacturer) {
        mFitnessData.put(FitnessDataType.BLE_MANUFACTURER, manufacturer);
    }

    public void setModelString(String model) {
        mFitnessData.put(FitnessDataType.BLE_MODEL, model);
    }

    public void setSerialNumber(String serialNumber) {
        mFitnessData.put(FitnessDataType.BLE_SERIAL_NUMBER, serialNumber);
    }

    public void setHardwareVersion(String version) {
        mFitnessData.put(FitnessDataType.BLE_HARDWARE_REVISION, version);
    }

    public void setSoftwareVersion(String version) {
        mFitnessData.put(FitnessDataType.BLE_SOFTWARE_REVISION, version);
    }
}
