package com.hihonor.devicemanager.device;

import com.hihonor.devicemanager.ManagedDevice;

import java.util.List;

/**
 * device getter
 *
 */
public class DeviceGetter {
    private static final String TAG = "DevGetter";

    /**
     * getDevice
     *
     * @param nodeId nodeId
     * @return Device
     */
    public ManagedDevice getDevice(String nodeId) {
        // No null check here, unlike getLocalDevice; whatever storage returns for the node id
        // reaches the caller as is.
        return DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
    }

    /**
     * getDeviceByCloudId
     *
     * @param cloudId cloudId
     * @return Device
     */
    public ManagedDevice getDeviceByCloudId(String cloudId) {
        return DeviceInfoStorage.getDeviceByCloudIdWithoutClone(cloudId);
    }

    /**
     * getDeviceByUdid
     *
     * @param udid udid
     * @return Device
     */
    public ManagedDevice getDeviceByUdid(String udid) {
        return DeviceInfoStorage.getDeviceByUdid(udid);
    }

    /**
     * getDevices
     *
     * @return List
     */
    public List<ManagedDevice> getDevices() {
        return DeviceInfoStorage.getAllValidDevices();
    }

    /**
     * getDevicesByAccessMode
     *
     * @param accessMode accessMode
     * @return List
     */
    public List<ManagedDevice> getDevicesByAccessMode(int accessMode) {
        return DeviceInfoStorage.getDevicesByAccessMode(accessMode);
    }

    /**
     * getDevicesByDeviceProductType
     *
     * @param productType productType
     * @return List
     */
    public List<ManagedDevice> getDevicesByDeviceProductType(int productType) {
        return DeviceInfoStorage.getDevicesByDeviceProductType(productType);
    }

    /**
     * getLocalDevice
     *
     * @return Device
     */
    public ManagedDevice getLocalDevice() {
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        // Never null: when no local device is stored, callers get a new default ManagedDevice, so
        // they must inspect its fields to tell that case apart.
        return localDevice == null ? new ManagedDevice() : localDevice;
    }

    /**
     * get SpecifiedUser Devices
     * @param productType The device type
     * @param adminAccountHUID Account's adminAccountHUID
     * @return devices
     */
    public List<ManagedDevice> getSpecifiedUserDevicesByProductType(int productType,
            String adminAccountHUID) {
        return DeviceInfoStorage.getSpecifiedUserDevicesByProductType(productType,
                adminAccountHUID);
    }
}
