package com.hihonor.hwddmp.utils;

import android.util.Log;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;

/**
 * An utility class to check if same networking protocol is supported between two devices. It
 * could also do some account check if necessary.
 *
 */
public class DeviceConfig {
    private static final String TAG = "DeviceConfig";

    /**
     * Return if local device support BLE networking.
     *
     * @return boolean
     */
    public static boolean deviceSupportBleNetworking() {
        if (DeviceInfoUtils.getDeviceType().equals("WATCH")) {
            Log.i(TAG, "device should not use Ble");
            return false;
        }
        return true;
    }

    /**
     * Return if remote device support BLE networking.
     *
     * @return boolean
     */
    public static boolean deviceSupportBleNetworking(DeviceInfo deviceInfo) {
        if (deviceInfo.getDeviceType().equals("WATCH")) {
            Log.i(TAG, "remote device does not support  Ble");
            return false;
        }
        return true;
    }

    /**
     * Return if local device support WIFI networking.
     *
     * @return boolean
     */
    public static boolean deviceSupportWifiNetworking() {
        boolean ret = !DeviceInfoUtils.getDeviceType().equals("WATCH");
        if (!ret) {
            Log.i(TAG, "device should not use Wifi");
        }
        return ret;
    }
    /**
     * Return whether device is active device.
     *
     * @return boolean
     */
    public static boolean isActiveDevice() {
        boolean ret = DeviceInfoUtils.getDeviceType().equals("TV");
        if (ret) {
            Log.i(TAG, "TV is active device");
        }
        return ret;
    }
}
