/*
 * Static helpers that gate Bluetooth operations on the runtime permission state for the current
 * API level. From API 31 BLUETOOTH_CONNECT and BLUETOOTH_SCAN are checked; below it those two
 * always count as granted. Discovery below API 31 instead needs the location switch on and both
 * location permissions. enableBluetooth asks for permissions first and continues only if they are
 * already held. The device name and alias readers return null rather than calling into
 * BluetoothDevice without the connect permission.
 */
package com.hihonor.magichome.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

public class BluetoothPermissionUtil {
    private static final String TAG = BluetoothPermissionUtil.class.getSimpleName() + "--";

    /**
     * Requested together under request code 3001 by requestBluetoothPermissions.
     */
    public static final String[] BLUETOOTH_PERMISSIONS = {
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN
    };

    /**
     * 检查SDK版本为31的蓝牙权限
     * @param context 上下文
     * @return 是否有权限 true:有权限，false:没有权限
     */
    public static boolean hasBluetoothPermissions(Context context) {
        // True only when both the scan and the connect checks pass, so below API 31 it is always
        // true.
        return hasScanPermission(context) && hasConnectPermission(context);
    }

    /**
     * 请求蓝牙权限
     *
     * @param activity 请求调用的activity
     * @return 蓝牙权限是否被授予
     */
    public static boolean requestBluetoothPermissions(Activity activity) {
        // 非Android12的手机不用检查蓝牙权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // When both permissions are already held, no request is made.
        if (hasScanPermission(activity) && hasConnectPermission(activity)) {
            return true;
        }
        // The request is asynchronous and its answer arrives in the activity's
        // onRequestPermissionsResult with code 3001. This method returns false either way,
        // including when the request throws.
        try {
            // 申请相关的权限
            activity.requestPermissions(BLUETOOTH_PERMISSIONS, 3001);
        } catch (SecurityException securityException) {
            LogUtil.logError(TAG, "securityException:" + securityException.getMessage());
        }
        return false;
    }

    /**
     * 检查蓝牙发现设备所需的权限
     *
     * @return 是否有权限 true:有权限，false:没有权限
     */
    public static boolean hasBluetoothDiscoverPermission() {
        boolean result;
        // From API 31 both nearby-device permissions must be granted; the location switch is not
        // consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // 蓝牙连接权限属于附近设备权限的一部分
            result = PermissionChecker.checkSelfPermission(HonorApplicationUtil.getContext(), Manifest.permission.BLUETOOTH_CONNECT)
                == PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(HonorApplicationUtil.getContext(), Manifest.permission.BLUETOOTH_SCAN) == PermissionChecker.PERMISSION_GRANTED;
        } else {
            result = SysUtil.isLocationSwitchOn(HonorApplicationUtil.getContext());
            // Below API 31 a disabled location switch returns false before any permission is
            // checked.
            if (!result) {
                LogUtil.logInfo(TAG, "checkBtDiscoverPermission, locationSwitchOn is not open");
                return false;
            }
            // Both coarse and fine location must be granted; either one alone gives false.
            result = PermissionChecker.checkSelfPermission(HonorApplicationUtil.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(HonorApplicationUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * 检查SDK版本为31的BLUETOOTH CONNECT权限
     * @param context 上下文
     * @return 是否有权限 true:有权限，false:没有权限
     */
    public static boolean hasConnectPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // 低于API31不需要检查该权限
            return true;
        } else {
            return PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * 检查SDK版本为31的BLUETOOTH SCAN权限
     * @param context 上下文
     * @return 是否有权限 true:有权限，false:没有权限
     */
    public static boolean hasScanPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // 低于API31不需要检查该权限
            return true;
        } else {
            return PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * 打开蓝牙
     *
     * @param activity            请求调用的activity
     * @param bluetoothAdapter    通过{@link BluetoothAdapter#getDefaultAdapter()
     *                            * BluetoothAdapter.getDefaultAdapter()}返回来的BluetoothAdapter对象
     * @param requestCode         requestCode用来标识请求的来源参数，将通过
     *                            * {@link Activity#onActivityResult(int, int, Intent) #onActivityResult}返回
     */
    public static void enableBluetooth(Activity activity, @NonNull BluetoothAdapter bluetoothAdapter, int requestCode) {
        // False means a permission request was just launched, so nothing is enabled now; the
        // caller has to call again after the user grants.
        boolean isHasPermission = requestBluetoothPermissions(activity);
        if (isHasPermission) {
            // From API 33 the system enable dialog is shown and its answer comes back to
            // onActivityResult with requestCode; nothing happens when Bluetooth is already on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                LogUtil.logInfo(TAG, "enableBtPermission SDK version greater than 33");
                if (!bluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    IntentHelper.startActivityForResultSafe(activity, enableBtIntent, TAG, requestCode);
                } else {
                    LogUtil.logInfo(TAG, "enableBtPermission span Bluetooth activation success.");
                }
            } else {
                LogUtil.logInfo(TAG, "enableBtPermission SDK version less than 33");
                // Below API 33 the adapter is asked to turn on directly; false means the attempt
                // could not start, and it is only logged.
                boolean isEnable = bluetoothAdapter.enable();
                if (!isEnable) {
                    LogUtil.logInfo(TAG, "enableBtPermission span Bluetooth activation failed.");
                }
            }
        }
    }

    /**
     * 蓝牙获取设备名称
     *
     * @param context 上下文
     * @param device 蓝牙设备
     * @return 设备信息
     */
    @Nullable
    @SuppressLint("MissingPermission")
    public static String getDeviceName(Context context, BluetoothDevice device) {
        // Below API 31 the connect check always passes, so the name is read directly.
        if (!hasConnectPermission(context)) {
            return null;
        }
        return device.getName();
    }

    /**
     * 蓝牙获取设备别名
     *
     * @param context 上下文
     * @param device 附近设备
     * @return 设备别名
     */
    @Nullable
    @SuppressLint("MissingPermission")
    public static String getDeviceAlias(Context context, BluetoothDevice device) {
        if (!hasConnectPermission(context)) {
            return null;
        }
        // getAlias exists only from API 30, so older devices get null even when the permission
        // check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 别名API在API30及之上可使用
            return null;
        }
        return device.getAlias();
    }


}
