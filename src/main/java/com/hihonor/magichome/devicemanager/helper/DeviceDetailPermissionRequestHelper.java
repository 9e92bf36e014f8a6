/*
 * Holds the permission rules for the device-detail page. It overrides the same hooks as the
 * connect flow, but asks for location only in modes 3 and 1 and lists advertise in place of scan
 * among the nearby permissions. Its static helpers decide per prdId whether a Bluetooth permission
 * and switch check is needed, cache that answer for the life of the process, and report whether
 * Bluetooth is usable now.
 */
package com.hihonor.magichome.devicemanager.helper;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.hihonor.magichome.R;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.HashMap;

public class DeviceDetailPermissionRequestHelper extends AbsDevicePermissionRequestHelper {
    private static final String TAG = "DeviceDetailPermissionRequestHelper";
    /**
     * Keyed by prdId and filled only by cacheBleCheckNeed; nothing here removes entries, so the
     * first answer for each prdId lasts for the whole process.
     */
    public static final HashMap<String, Boolean> blePermissionCache = new HashMap<>();

    /**
     * Usable means the switch is on and, on API 31 and above, BLUETOOTH_CONNECT is granted; below
     * API 31 no runtime grant applies, so only the switch counts.
     */
    public static boolean isBluetoothSwitchOn() {
        boolean hasBluetoothPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasBluetoothPermission = SysUtil.isBleConnectGranted(HonorApplicationUtil.getContext());
        } else {
            hasBluetoothPermission = true;
        }
        if (!hasBluetoothPermission) {
            LogUtil.logInfo(TAG, "checkBlePermissionAndSwitchEnable, no permission");
            return false;
        }
        boolean switchOpen = BluetoothAdapter.getDefaultAdapter().isEnabled();
        LogUtil.logInfo(TAG, "checkBlePermissionAndSwitchEnable, bt switch open is {}", String.valueOf(switchOpen));
        return switchOpen;
    }

    /**
     * 判断是否需要进行权限检查和开关检查（包括权限和蓝牙开关）。
     *
     * @param prdId 设备prdId
     * @return 需不需要
     */
    public static boolean needCheckBlePermissionAndSwitch(String prdId) {
        LogUtil.logInfoFormatted(TAG, true, "needCheckBlePermissionAndSwitch, prdId is {}", prdId);

        // A cached answer skips the isBleDevice and getPairMode lookups.
        Boolean needByCache = blePermissionCache.get(prdId);
        if (needByCache != null) {
            LogUtil.logInfoFormatted(TAG, true, "needCheckBlePermissionAndSwitch, needByCache is {}", String.valueOf(needByCache));
            return needByCache;
        }
        boolean hasBleCapability = ConnectingDeviceActivityManager.isBleDevice(prdId);
        int pairMode = BluetoothUtil.getPairMode(prdId);
        return cacheBleCheckNeed(prdId, pairMode, hasBleCapability);
    }

    /**
     * 判断是否需要进行权限检查和开关检查（包括权限和蓝牙开关），并缓存结果。
     *
     * @param prdId         设备prdId
     * @param pairMode      配网枚举值
     * @param hasBleCapbility 是否有ble能力
     * @return 需不需要
     */
    public static boolean cacheBleCheckNeed(String prdId, int pairMode, boolean hasBleCapbility) {
        LogUtil.logInfoFormatted(TAG, true, "needCheckBlePermissionAndSwitch, prdId is {}", prdId);

        // Because the cache is checked first, the first arguments seen for a prdId win: if "A" was
        // cached as true, a later call for "A" with hasBleCapbility false still returns true.
        Boolean needByCache = blePermissionCache.get(prdId);
        if (needByCache != null) {
            LogUtil.logInfoFormatted(TAG, true, "needCheckBlePermissionAndSwitch, needByCache is {}", String.valueOf(needByCache));
            return needByCache;
        }
        // Needed only when the device has BLE capability and isPairModeTwo accepts its pair mode.
        boolean need = hasBleCapbility && BluetoothUtil.isPairModeTwo(pairMode);
        blePermissionCache.put(prdId, need);
        LogUtil.logInfoFormatted(TAG, true, "needCheckBlePermissionAndSwitch, need is {}", String.valueOf(need));
        return need;
    }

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
        // Unlike the connect flow, mode 2 never needs location service here, whatever the API
        // level.
        return scanMode == 3 || scanMode == 1;
    }

    @Override
    public boolean needsLocationPermission() {
        return (needsWifi(scanMode)) && !SysUtil.isLocationGranted(HonorApplicationUtil.getContext());
    }

    /**
     * 获取权限
     *
     * @return 权限列表，字符串数组
     */
    @Override
    public String[] getNearbyPermissions() {
        // Connect and advertise, rather than connect and scan as in the connect flow.
        return new String[]{
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
        };
    }

    @Override
    public String getBluetoothSwitchMessage() {
        return context.getString(R.string.device_detail_connect_bt_hint);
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
