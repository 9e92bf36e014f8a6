/*
 * Forwards cloud registration operations to the DeviceCloudClient passed to the constructor:
 * deleting another device, proxy registration and unregistration by cloudId, and registering or
 * unregistering the local device as MasterDev or STDev. Exceptions from the client propagate
 * unchanged to the caller. Only selfUnregisterFromSTDev does local work of its own, clearing the
 * stored cloudId of the local device before calling the client.
 */
package com.hihonor.devicemanager.device;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.callback.IProxyOperationCallback;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.network.magiclink.RegisterInfo;

/**
 * 设备的注册和去注册的接口，可以操作注册到云侧
 */
public class DeviceRegisterMachine {
    private static final String TAG = "RegMachine";

    /**
     * Set once in the constructor; every public operation delegates to it.
     */
    private final DeviceCloudClient deviceCloudClient;

    public DeviceRegisterMachine(DeviceCloudClient deviceCloudClient) {
        this.deviceCloudClient = deviceCloudClient;
    }

    private ManagedDevice getLocalDevice() {
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDevice();
        return localDevice == null ? new ManagedDevice() : localDevice;
    }

    /**
     * 代理设备将另一设备删除
     *
     * @param cloudId 要删除的cloudId设备
     * @exception HttpsException 删除设备失败抛出异常
     */
    public void deviceDelete(String cloudId) throws HttpsException {
        // HttpsException from the client propagates unchanged.
        deviceCloudClient.deviceDelete(cloudId);
    }

    /**
     * 将指定cloudId的设备代理执行云上注册。
     * @param cloudId 要代理注册的设备Id
     * @param callback 代理注册的回调
     */
    public void proxyRegisterDevice(String cloudId, IProxyOperationCallback callback) {
        // Result and failure are reported through callback, not a return value or exception.
        deviceCloudClient.proxyRegisterDevice(cloudId, callback);
    }

    /**
     * 将cloudId符合之前已通过{@link #proxyRegisterDevice(String, IProxyOperationCallback)}方法代理注册的设备执行云上去注册。
     * @param cloudId 要代理取消注册的设备cloud_device_id
     * @param callback 代理取消注册回调
     */
    public void proxyUnregisterDevice(String cloudId, IProxyOperationCallback callback) {
        deviceCloudClient.proxyUnregisterDevice(cloudId, callback);
    }

    /**
     * 向云侧注册手机自身为MasterDev
     * @throws DeviceException 手机自身注册MasterDev设备报错时抛出
     */
    public RegisterInfo selfRegisterAsMasterDev() throws DeviceException {
        // Returns whatever RegisterInfo the client produces; errors come back as DeviceException.
        return deviceCloudClient.registerItselfAsMasterDev();
    }

    /**
     * 向云侧注册手机自身为STDev
     * @throws DeviceException 手机自身注册STDev设备报错时抛出
     */
    public RegisterInfo selfRegisterAsSTDev() throws DeviceException {
        return deviceCloudClient.registerItselfAsSTDev();
    }

    /**
     * 自身去注册MasterDev
     * @param unregisterEvenCloudIdNoExist
     * true表示当本地cloudId不存在，即未注册情况下，依旧删除本地store
     */
    public void selfUnregisterFromMasterDev(boolean unregisterEvenCloudIdNoExist) throws DeviceException {
        // Both the flag and any DeviceException pass straight through to and from the client.
        deviceCloudClient.selfUnregisterFromMasterDev(unregisterEvenCloudIdNoExist);
    }
    /**
     * 执行自身STDEV去注册，先清空本地设备的cloudId
     * @param unregisterEvenCloudIdNoExist
     * true表示当本地cloudId不存在，即未注册情况下，依旧删除本地store
     * @param deleteDeviceEvenDeleteFailed
     * true表示当云上删除自身设备失败时，依旧执行本地cloudId清理操作
     */
    public void selfUnregisterFromSTDev(boolean unregisterEvenCloudIdNoExist,
        boolean deleteDeviceEvenDeleteFailed) throws DeviceException {
        // If no local device is stored, the clearing step is skipped and only the cloud call runs.
        ManagedDevice targetDev = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (targetDev != null) {
            // The cloudId is cleared to an empty string before the cloud call and is not restored.
            // It stays cleared even when unregisterItselfFromSTDev throws.
            DeviceInfoStorage.updateDeviceCloudId(targetDev.getUdid(), "");
        }
        deviceCloudClient.unregisterItselfFromSTDev(unregisterEvenCloudIdNoExist, deleteDeviceEvenDeleteFailed);
    }
}
