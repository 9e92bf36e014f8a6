/*
 * Maps five runtime permission names to boolean preference keys in PrefManager, so the home screen
 * can store and read a flag per permission. Reading a permission with no mapping returns true, and
 * writing one is silently ignored. setPermissionPrefs applies one value to every entry of a list
 * through setPermissionPref.
 */
package com.hihonor.magichome.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;

import java.util.List;

/**
 * 主页权限保存、读取工具类
 */
public class HomeRequestPermissionUtil {
    /**
     * 获取权限状态
     */
    @SuppressLint("InlinedApi")
    public static boolean getPermissionPref(Context context, String permission) {
        // permission must not be null: a switch on a null String throws NullPointerException.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return PrefManager.getBooleanPrefDefault(context, PrefType.PREF_CAN_ACCESS_FINE_LOCATION);
            case Manifest.permission.READ_PHONE_STATE:
                return PrefManager.getBooleanPrefDefault(context, PrefType.PREF_CAN_REQUEST_READ_PHONE_STATE);
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return PrefManager.getBooleanPrefDefault(context, PrefType.PREF_CAN_ACCESS_COARSE_LOCATION);
            case Manifest.permission.BLUETOOTH_SCAN:
                return PrefManager.getBooleanPrefDefault(context, PrefType.PREF_CAN_ACCESS_BLUETOOTH_SCAN);
            case Manifest.permission.BLUETOOTH_CONNECT:
                return PrefManager.getBooleanPrefDefault(context, PrefType.PREF_CAN_ACCESS_BLUETOOTH_CONNECT);
        }
        // Any permission outside the five mapped ones reads as true, since no preference backs it.
        return true;
    }

    /**
     * 设置权限状态
     */
    @SuppressLint("InlinedApi")
    public static void setPermissionPref(Context context, String permission, boolean isAccept) {
        // An unmapped permission matches no case and nothing is stored.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                PrefManager.putBooleanPref(context, PrefType.PREF_CAN_ACCESS_FINE_LOCATION, isAccept);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                PrefManager.putBooleanPref(context, PrefType.PREF_CAN_REQUEST_READ_PHONE_STATE, isAccept);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                PrefManager.putBooleanPref(context, PrefType.PREF_CAN_ACCESS_COARSE_LOCATION, isAccept);
                break;
            case Manifest.permission.BLUETOOTH_SCAN:
                PrefManager.putBooleanPref(context, PrefType.PREF_CAN_ACCESS_BLUETOOTH_SCAN, isAccept);
                break;
            case Manifest.permission.BLUETOOTH_CONNECT:
                PrefManager.putBooleanPref(context, PrefType.PREF_CAN_ACCESS_BLUETOOTH_CONNECT, isAccept);
                break;
        }
    }

    /**
     * 设置权限状态
     */
    public static void setPermissionPrefs(Context context, List<String> permissions, boolean isAccept) {
        // A null list does nothing; duplicate entries just write the same key again with the same
        // value.
        if (null != permissions) {
            for (int i = 0; i < permissions.size(); i++) {
                setPermissionPref(context, permissions.get(i), isAccept);
            }
        }
    }

}
