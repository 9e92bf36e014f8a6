/*
 * Maps a battery percentage to a drawable id in fixed steps and checks device or product codes
 * against a short fixed list. The three battery methods share the same thresholds and differ only
 * in drawable set; getStatusBarBatteryIconAdaptive picks the plain or transfit status bar set from
 * TransFitUtil.isTransFit().
 */
package com.hihonor.magichome.utils;

import com.hihonor.magichome.library.util.R;

public class DeviceCommonUtil {

    //根据电量获取相应的系统状态栏充电图标
    public static int getChargingBatteryIcon(int curPower) {
        // The first bound the value exceeds wins: above 95 gives 100, 91 to 95 gives 95, then
        // steps of ten down to 11 to 20 giving 20, 6 to 10 gives 10, and 5 or less, negatives
        // included, gives 5. Example: 87 fails the first two checks and passes above 80, giving
        // the 90 icon; values over 100 give the 100 icon.
        if (curPower > 95) {
            return R.drawable.ic_charging_battery_100; // 100,
        } else if (curPower > 90) {
            return R.drawable.ic_charging_battery_95; // 95,
        } else if (curPower > 80) {
            return R.drawable.ic_charging_battery_90; // 90,
        } else if (curPower > 70) {
            return R.drawable.ic_charging_battery_80; // 80,
        } else if (curPower > 60) {
            return R.drawable.ic_charging_battery_70; // 70,
        } else if (curPower > 50) {
            return R.drawable.ic_charging_battery_60; // 60,
        } else if (curPower > 40) {
            return R.drawable.ic_charging_battery_50; // 50,
        } else if (curPower > 30) {
            return R.drawable.ic_charging_battery_40; // 40,
        } else if (curPower > 20) {
            return R.drawable.ic_charging_battery_30; // 30,
        } else if (curPower > 10) {
            return R.drawable.ic_charging_battery_20; // 20
        } else if (curPower > 5) {
            return R.drawable.ic_charging_battery_10; // 10,
        } else {
            return R.drawable.ic_charging_battery_5; // 5,
        }
    }

    //根据电量获取相应的系统状态栏图标，适配transfit模式
    public static int getStatusBarBatteryIconAdaptive(int curPower) {
        // Both branches use identical thresholds, so transfit mode only changes the drawable
        // style.
        return TransFitUtil.isTransFit() ? getTransfitStatusBarBatteryIcon(curPower) : getStatusBarBatteryIcon(curPower);
    }

    //根据设备码判断是否是特殊设备
    public static boolean isSpecialDeviceModel(String model) {
        // Null or empty input returns false; otherwise it is an exact, case-sensitive match
        // against three literal codes.
        if (StringUtil.isNullOrEmpty(model)) {
            return false;
        }
        return "JX4J".equals(model) ||
                "HG6Z".equals(model) ||
                "E53K".equals(model);
    }

    //根据产品id判断离线时是否显示断开状态：特殊设备保留自身的配对模式，离线时照常显示
    public static boolean isSupportOfflineDisplay(String prodId) {
        // A product id is checked against the same list as device models, so only those three
        // codes support offline display.
        return isSpecialDeviceModel(prodId);
    }

    //根据电量获取相应的系统状态栏图标
    public static int getStatusBarBatteryIcon(int curPower) {
        // Same thresholds as the charging icons; 50 gives the 50 icon because it is not above 50
        // but is above 40.
        if (curPower > 95) {
            return R.drawable.ic_statusbar_battery_100; // 100,
        } else if (curPower > 90) {
            return R.drawable.ic_statusbar_battery_95; // 95,
        } else if (curPower > 80) {
            return R.drawable.ic_statusbar_battery_90; // 90,
        } else if (curPower > 70) {
            return R.drawable.ic_statusbar_battery_80; // 80,
        } else if (curPower > 60) {
            return R.drawable.ic_statusbar_battery_70; // 70,
        } else if (curPower > 50) {
            return R.drawable.ic_statusbar_battery_60; // 60,
        } else if (curPower > 40) {
            return R.drawable.ic_statusbar_battery_50; // 50,
        } else if (curPower > 30) {
            return R.drawable.ic_statusbar_battery_40; // 40,
        } else if (curPower > 20) {
            return R.drawable.ic_statusbar_battery_30; // 30,
        } else if (curPower > 10) {
            return R.drawable.ic_statusbar_battery_20; // 20,
        } else if (curPower > 5) {
            return R.drawable.ic_statusbar_battery_10; // 10,
        } else {
            return R.drawable.ic_statusbar_battery_5; // 5,
        }
    }

    public static int getTransfitStatusBarBatteryIcon(int curPower) {
        // Transfit set with identical steps; 96 gives the 100 icon and 5 gives the 5 icon.
        if (curPower > 95) {
            return R.drawable.ic_statusbar_battery_100_transfit; // 100,
        } else if (curPower > 90) {
            return R.drawable.ic_statusbar_battery_95_transfit; // 95,
        } else if (curPower > 80) {
            return R.drawable.ic_statusbar_battery_90_transfit; // 90,
        } else if (curPower > 70) {
            return R.drawable.ic_statusbar_battery_80_transfit; // 80,
        } else if (curPower > 60) {
            return R.drawable.ic_statusbar_battery_70_transfit; // 70,
        } else if (curPower > 50) {
            return R.drawable.ic_statusbar_battery_60_transfit; // 60,
        } else if (curPower > 40) {
            return R.drawable.ic_statusbar_battery_50_transfit; // 50,
        } else if (curPower > 30) {
            return R.drawable.ic_statusbar_battery_40_transfit; // 40,
        } else if (curPower > 20) {
            return R.drawable.ic_statusbar_battery_30_transfit; // 30,
        } else if (curPower > 10) {
            return R.drawable.ic_statusbar_battery_20_transfit; // 20,
        } else if (curPower > 5) {
            return R.drawable.ic_statusbar_battery_10_transfit; // 10,
        } else {
            return R.drawable.ic_statusbar_battery_5_transfit; // 5,
        }
    }
}
