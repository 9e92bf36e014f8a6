/*
 * Checks whether the app holds the Bluetooth permissions an operation needs, choosing the
 * permission set by comparing both the app's target SDK and the running SDK against Android S. The
 * context comes from SystemUtils.getMyContext(); each check returns false on a null context or on
 * the first permission not granted, logging which one. checkScanPermission dispatches to the
 * private checks: on S and later it needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT, otherwise fine and
 * coarse location. checkConnectPermission needs BLUETOOTH_CONNECT on S and later, else the legacy
 * BLUETOOTH permission.
 */
package com.hihonor.hwddmp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Bluetooth permission related functions.
 *
 */
public class BtPermissionUtils {
    private static final String TAG = "BtPermissionUtils";

    /**
     * Check scan or discovery permission.
     *
     * @return boolean
     */
    private static boolean checkBtPermission() {
        Context context = SystemUtils.getMyContext();
        if (context == null) {
            LogUtil.e(TAG, "context null");
            return false;
        }
        // Scan is checked before connect, so a missing scan permission is the one logged when both
        // are absent.
        int result = context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
        if (result != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e(TAG, "don't have the bluetooth scan permission");
            return false;
        }
        result = context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
        if (result != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e(TAG, "don't have the bluetooth connect permission");
            return false;
        }
        LogUtil.d(TAG, "checkBtPermission pass");
        return true;
    }

    /**
     * Check bluetooth connect permission.
     *
     * @return boolean
     */
    public static boolean checkConnectPermission() {
        Context context = SystemUtils.getMyContext();
        if (context == null) {
            LogUtil.e(TAG, "context null");
            return false;
        }
        // Both conditions must hold: an app targeting S running on an older system, or an app
        // targeting below S running on S, falls to the legacy BLUETOOTH check.
        if ((Build.VERSION_CODES.S <= context.getApplicationInfo().targetSdkVersion) &&
                (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT)) {
            int result = context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
            if (result != PackageManager.PERMISSION_GRANTED) {
                LogUtil.e(TAG, "don't have the bluetooth connect permission");
                return false;
            }
        } else {
            int result = context.checkSelfPermission(Manifest.permission.BLUETOOTH);
            if (result != PackageManager.PERMISSION_GRANTED) {
                LogUtil.e(TAG, "don't have the bluetooth permission");
                return false;
            }
        }

        LogUtil.d(TAG, "checkConnectPermission pass");
        return true;
    }

    /**
     * Check scan location permission.
     *
     * @return boolean
     */
    private static boolean checkLocationPermission() {
        // check permission
        Context context = SystemUtils.getMyContext();
        if (context == null) {
            LogUtil.e(TAG, "context null");
            return false;
        }
        // Fine location is checked before coarse; both are required, not either one.
        int result = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e(TAG, "don't have the fine location permission");
            return false;
        }
        result = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (result != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e(TAG, "don't have the coarse location permission");
            return false;
        }
        LogUtil.d(TAG, "checkLocationPermission pass");
        return true;
    }

    /**
     * Check scan permission.
     *
     * @return boolean
     */
    public static boolean checkScanPermission() {
        Context context = SystemUtils.getMyContext().getApplicationContext();
        if (context == null) {
            LogUtil.e(TAG, "context null");
            return false;
        }
        // Same condition as checkConnectPermission: for example, target SDK 31 on SDK 33 takes the
        // Bluetooth branch, while target SDK 30 on SDK 33 takes the location branch.
        if ((Build.VERSION_CODES.S <= context.getApplicationInfo().targetSdkVersion) &&
                (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT)) {
            return checkBtPermission();
        } else {
            return checkLocationPermission();
        }
    }
}
