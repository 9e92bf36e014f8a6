/*
 * Decides from a battery-changed sticky intent whether the device counts as charging: a charging
 * or full status, or any nonzero plugged source, returns true.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电池状态工具类
 */
public final class BatteryUtils2 {
    /**
     * 是否在充电：电池状态为充电中或已充满，或已接入电源
     *
     * @param batteryIntent ACTION_BATTERY_CHANGED 的粘性广播，可为null
     * @return true 充电中
     */
    public static boolean isCharging(Intent batteryIntent) {
        if (batteryIntent == null) {
            return false;
        }
        // With these defaults, a missing status extra matches neither state and a missing plugged
        // extra counts as unplugged; status FULL with plugged 0 still returns true.
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                || plugged != 0;
    }
}
