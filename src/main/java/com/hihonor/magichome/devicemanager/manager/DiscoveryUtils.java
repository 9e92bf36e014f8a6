/*
 * Works out which discovery channels can run and passes the result to a callback as a ScanType bit
 * mask. checkEnableScanType reports 0 when no user is logged in. Otherwise it sets a bit for Wi-Fi
 * usable (location switch, Wi-Fi switch and location permission), one for Bluetooth usable
 * (adapter on and discover permission) and one for Wi-Fi connected. doCheckAndDiscover intersects
 * such a mask with the wanted types and calls back only when some bit remains.
 */
package com.hihonor.magichome.devicemanager.manager;

import android.bluetooth.BluetoothAdapter;

import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

public class DiscoveryUtils {
    private static final String TAG = "DiscoveryUtils";

    /**
     * Returns true only when every bit of flag is also set in type. For example, type 0b101 with
     * flag 0b100 gives true, and with flag 0b110 gives false. A flag of 0 always gives true.
     */
    public static boolean containsFlag(final int type, final int flag) {
        return (type & flag) == flag;
    }


    /**
     * 校验蓝牙开关是否打开且有蓝牙权限
     *
     * @return true 有蓝牙权限。否则，没有
     */
    public static boolean isBleAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, and that case is treated like a
        // switched-off radio.
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        LogUtil.info(TAG, "checkBleEnable, ble switch open");
        return BluetoothPermissionUtil.hasBluetoothDiscoverPermission();
    }

    public static boolean isWifiEnabled() {
        // The checks stop at the first failure, in this order: location switch, Wi-Fi switch, then
        // location permission.
        if (!SysUtil.isLocationSwitchOn(HonorApplicationUtil.getContext())) {
            LogUtil.info(TAG, "checkBtDiscoverPermission, locationSwitchOn is not open");
            return false;
        }

        if (!ConnectionUtil.isWifiSwitchEnabled(HonorApplicationUtil.getContext())) {
            return false;
        }
        LogUtil.info(TAG, "checkWifiEnable, wifi switch open");
        return SysUtil.isLocationGranted(HonorApplicationUtil.getContext());
    }

    public static boolean isWifiConnected() {
        if (!ConnectionUtil.isWifiConnected(HonorApplicationUtil.getContext())) {
            return false;
        }
        LogUtil.info(TAG, "checkWifiConnected, wifi connect");
        return true;
    }

    public interface CheckCallback {

        /**
         * 返回可扫描类型
         *
         * @param scanType 可扫描类型
         */
        void onResult(int scanType);
    }
    public static void checkEnableScanType(CheckCallback callback) {
        if (callback == null) {
            LogUtil.warn(TAG, "checkEnableScanType, callback is null");
            return;
        }

        // A logged-out user still gets an answer: mask 0 is delivered through notifyResult.
        if (!AppProxyUtil.getProxy().hasLogged()) {
            LogUtil.formatInfo(TAG, true, "checkEnableScanType, user not login");
            notifyResult(0, callback);
            return;
        }

        int scanType = 0;

        boolean bluetoothEnable;
        boolean wifiEnable;
        boolean wifiConnected;

        // All three probes run before the log line, even when an earlier one is false, so every
        // state gets logged.
        wifiEnable = isWifiEnabled();

        bluetoothEnable = isBleAvailable();

        wifiConnected = isWifiConnected();

        LogUtil.formatInfo(TAG, true, "checkEnableScanType, " +
                "wifiEnable is {}, bleEnable is {}, wifiConnected is {}", String.valueOf(wifiEnable), String.valueOf(bluetoothEnable), String.valueOf(wifiConnected));

        // For example, Wi-Fi enabled and connected with Bluetooth off gives 1 | 4 = 5, binary 101.
        if (wifiEnable) {
            scanType |= ScanType.TYPE_WIFI;
        }

        if (bluetoothEnable) {
            scanType |= ScanType.TYPE_BLE;
        }

        if (wifiConnected) {
            scanType |= ScanType.TYPE_ROUTER;
        }

        notifyResult(scanType, callback);
    }

    public static void doCheckAndDiscover(                            int enableScanType,
                                                                      int scanType,
                                                                      CheckCallback callback) {
        // For example, enabled 0b101 and wanted 0b011 give 0b001, so only Wi-Fi scanning is
        // reported.
        int doType = enableScanType & scanType;

        LogUtil.formatInfo(TAG, true, "doCheckAndDiscover, enableScanType is {}, " +
                "needScanType is {}, realScanType is {}",
                Integer.toBinaryString(enableScanType),
                Integer.toBinaryString(scanType),
                Integer.toBinaryString(doType));

        // When nothing overlaps, the callback is not called at all, unlike notifyResult, which
        // reports 0.
        if (doType == 0) {
            LogUtil.warn(TAG, "doCheckAndDiscover, all do not scan");
            return;
        }
        callback.onResult(doType);
    }

    public static void notifyResult(int scanType, CheckCallback callback) {
        if (callback == null) {
            LogUtil.warn(TAG, "notifyResult, callback is null");
            return;
        }
        LogUtil.formatInfo(TAG, true, "notifyResult, scanType is {}",
                Integer.toBinaryString(scanType));

        callback.onResult(scanType);

    }
}
