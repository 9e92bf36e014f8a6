/*
 * Routes over-the-air firmware version checks and upgrades to one of two handlers, chosen by
 * device type. Each request looks the udid up in DeviceInfoStorage and asks
 * DeviceUtils.isHonorBleDevice whether it is a BLE device. If so, the BLE handler gets the ble
 * info string; otherwise the Wi-Fi handler gets the cloud security code. start and stop forward to
 * both handlers, BLE first. Stopping a check or an upgrade is forwarded only for BLE devices.
 */
package com.hihonor.devicemanager.manager;

import android.content.Context;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.ota.ble.BleOTAUpgradeHandler;
import com.hihonor.devicemanager.ota.wifi.WifiOtaUpgradeHandler;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.SafeThreadPool;

/**
 * OTAUpgradeManager class
 *
 */
public class OTAUpgradeManager {
    private final WifiOtaUpgradeHandler wifiOtaUpgradeHandler;

    private final BleOTAUpgradeHandler bleOTAUpgradeHandler;

    /**
     * Both handlers share the context and communication manager; only the Wi-Fi handler also
     * receives the sensor, cloud client and thread pool.
     */
    public OTAUpgradeManager(Context context, NearbyNeighbourSensor neighbourSensor,
            DeviceCloudClient deviceCloudClient, CommunicationManager communicateMgr, SafeThreadPool taskThreadPool) {
        wifiOtaUpgradeHandler = new WifiOtaUpgradeHandler(context, neighbourSensor,
                deviceCloudClient, communicateMgr, taskThreadPool);
        bleOTAUpgradeHandler = new BleOTAUpgradeHandler(context, communicateMgr);
    }

    /**
     * start
     */
    public void start() {
        bleOTAUpgradeHandler.start();
        wifiOtaUpgradeHandler.start();
    }

    /**
     * startCheckVersionUpdate
     *
     * @param udid        udid
     * @param cloudSecCode   cloudSecCode
     * @param bleCheckInfo  bleCheckInfo
     * @throws DeviceException device Exception
     */
    public void startCheckVersionUpdate(String udid, String cloudSecCode, String bleCheckInfo)
            throws DeviceException {
        // Only one of the two strings is passed on: bleCheckInfo on the BLE path, cloudSecCode on
        // the Wi-Fi path.
        if (DeviceUtils.isHonorBleDevice(DeviceInfoStorage.getDeviceByNodeId(udid))) {
            bleOTAUpgradeHandler.checkNewOTAVersion(udid, bleCheckInfo);
        } else {
            wifiOtaUpgradeHandler.startCheckVersionUpdate(udid, cloudSecCode);
        }
    }

    /**
     * startUpgradeVersion
     *
     * @param udid        udid
     * @param cloudSecCode   cloudSecCode
     * @param bleUpdateInfo updateInfo
     * @throws DeviceException device Exception
     */
    public void startUpgradeVersion(String udid, String cloudSecCode, String bleUpdateInfo)
            throws DeviceException {
        // Same split as the version check: bleUpdateInfo goes to the BLE handler, cloudSecCode to
        // the Wi-Fi handler.
        if (DeviceUtils.isHonorBleDevice(DeviceInfoStorage.getDeviceByNodeId(udid))) {
            bleOTAUpgradeHandler.startUpgrade(udid, bleUpdateInfo);
        } else {
            wifiOtaUpgradeHandler.startUpgradeVersion(udid, cloudSecCode);
        }
    }

    /**
     * stop
     */
    public void stop() {
        bleOTAUpgradeHandler.stop();
        wifiOtaUpgradeHandler.stop();
    }

    /**
     * stopCheck
     *
     * @param udid udid
     */
    public void stopCheckVersion(String udid) {
        // There is no else branch, so for a non-BLE device this call does nothing.
        if (DeviceUtils.isHonorBleDevice(DeviceInfoStorage.getDeviceByNodeId(udid))) {
            bleOTAUpgradeHandler.stopCheck(udid);
        }
    }

    /**
     * stopUpgrade
     *
     * @param udid udid
     */
    public void stopUpgradeVersion(String udid) {
        // As with stopCheckVersion, only BLE devices are acted on; other devices fall through
        // without any call.
        if (DeviceUtils.isHonorBleDevice(DeviceInfoStorage.getDeviceByNodeId(udid))) {
            bleOTAUpgradeHandler.stopUpgrade(udid);
        }
    }
}
