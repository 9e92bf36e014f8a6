/*
 * Decides, for the device-connect flow, when location service, location permission and
 * nearby-device permissions must be requested and which switch prompts to show, by overriding
 * hooks of AbsDevicePermissionRequestHelper with its scanMode and context.
 */
package com.hihonor.magichome.devicemanager.helper;

import android.Manifest;
import android.os.Build;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.SysUtil;

public class DeviceConnectPermissionRequestHelper extends AbsDevicePermissionRequestHelper {

    /**
     * 是否需要位置相关信息
     *
     * @return true:需要
     */
    @Override
    public boolean needsLocationService() {
        // 手机自身的gps打开，则不需要提示位置服务
        if (SysUtil.isLocationSwitchOn(HonorApplicationUtil.getContext())) {
            return false;
        }
        // With the phone's location switch off, modes 3 and 1 always need location service, and
        // mode 2 needs it only below API 31.
        return scanMode == 3
            || scanMode == 1
            || (scanMode == 2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.S);
    }

    @Override
    public boolean needsLocationPermission() {
        // Permission is asked only when scanMode needs Wi-Fi, or mode 2 runs below API 31, and
        // location is not already granted.
        return (needsWifi(scanMode) || ((scanMode == 2) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)) &&
            !SysUtil.isLocationGranted(HonorApplicationUtil.getContext());
    }

    /**
     * 获取权限
     *
     * @return 权限列表，字符串数组
     */
    @Override
    public String[] getNearbyPermissions() {
        // Both runtime permissions for connecting to and scanning nearby Bluetooth devices.
        return new String[]{
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
        };
    }

    @Override
    public String getBluetoothSwitchMessage() {
        return context.getString(R.string.adddevice_enableBT);
    }

    @Override
    public String getWifiBluetoothSwitchMessage() {
        return context.getString(R.string.adddevice_enableWIFI_BT_CN);
    }

    @Override
    public String getWifiSwitchMessage() {
        return context.getString(R.string.adddevice_open_wifi_switch);
    }
}
