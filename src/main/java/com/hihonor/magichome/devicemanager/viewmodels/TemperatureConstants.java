/*
 * Keeps process-wide, per-MAC temperature state in three concurrent maps: measuring state, the
 * result of the measuring-ability check, and the time of the last temperature data. A resume flag
 * gates state reads, and one active timestamp shared by all devices debounces the change from
 * measuring back to active. removeDevice drops a MAC from all three maps together.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 体温
 */
public class TemperatureConstants {
    private static final String TAG = "TemperatureConstants";

    private static boolean isResume = false;

    /**
     * Minimum gap, in the units of the timestamps passed to setMeasureState, before a
     * measuring-to-active change is accepted.
     */
    private static final int MEASURING_LIMITED_PERIOD = 1500;

    public static final int STATE_MEASURING = 2;

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_NOT_ACTIVE = 0;

    private static final ConcurrentHashMap<String, Integer> MAP_STATE_MEASURING = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<String, Boolean> MAP_MEASURE_ABILITY = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<String, Long> MAP_DATA_TIMESTAMP = new ConcurrentHashMap<>();

    /**
     * Last time any device entered measuring or was accepted as active; one value for all MACs, so
     * one device's timing can hold back another's change.
     */
    private static long ACTIVE_TIMESTAMP = 0L;

    /**
     * 重置为非活跃状态
     */
    public static void clearMeasuringState() {
        // Every key stays but reads as not active; ConcurrentHashMap permits these puts while
        // iterating because only existing keys are replaced.
        Set<String> states = ((AbstractMap<String, Integer>) MAP_STATE_MEASURING).keySet();
        for (String mac : states) {
            MAP_STATE_MEASURING.put(mac, STATE_NOT_ACTIVE);
        }
    }

    public static String getDevMac(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return "";
        } else {
            // Falls back to the node id only when devMac is null; an empty devMac is returned as
            // is.
            return deviceInfo.getDevMac() == null
                ? deviceInfo.getNodeId() : deviceInfo.getDevMac();
        }
    }

    public static int getMeasureState(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return STATE_NOT_ACTIVE;
        }
        // While not resumed, every MAC reads as not active whatever state is stored.
        if (!isResume) {
            LogUtil.logInfo(TAG, "getMeasureState is not resume");
            return STATE_NOT_ACTIVE;
        }
        Integer state = MAP_STATE_MEASURING.get(mac);
        return state != null ? state : STATE_NOT_ACTIVE;
    }

    public static boolean getValueOfAbility(String mac) {
        if (!TextUtils.isEmpty(mac) && MAP_MEASURE_ABILITY.containsKey(mac)) {
            Boolean value = MAP_MEASURE_ABILITY.get(mac);
            return value != null ? value : false;
        }
        return false;
    }

    public static boolean hasAbilityChecked(String mac) {
        // No empty check here: an empty mac gives false, and a null mac makes ConcurrentHashMap
        // throw.
        return MAP_MEASURE_ABILITY.containsKey(mac);
    }

    public static boolean hasTemperatureData(String mac) {
        return !TextUtils.isEmpty(mac) && MAP_DATA_TIMESTAMP.containsKey(mac);
    }

    /**
     * 移除设备相关的缓存数据
     */
    public static void removeDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        MAP_STATE_MEASURING.remove(mac);
        MAP_MEASURE_ABILITY.remove(mac);
        MAP_DATA_TIMESTAMP.remove(mac);
    }

    public static void setMeasureState(String mac, int state, long timestamp) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        Integer previousState = MAP_STATE_MEASURING.get(mac);
        //测量中到激活的过渡
        boolean isMeasuringToActive = previousState != null && previousState == STATE_MEASURING && state == STATE_ACTIVE;
        if (isMeasuringToActive) {
            // Example: measuring at 10,000 sets the shared timestamp; active at 11,000 is 1,000
            // later, under 1,500, so it is dropped and measuring stays; active at 11,600 is stored
            // and moves the timestamp to 11,600.
            if (timestamp - ACTIVE_TIMESTAMP < MEASURING_LIMITED_PERIOD) {
                return;
            }
            ACTIVE_TIMESTAMP = timestamp;
        }
        if (state == STATE_MEASURING) {
            ACTIVE_TIMESTAMP = timestamp;
        }
        MAP_STATE_MEASURING.put(mac, state);
    }

    public static void setResume(boolean resume) {
        LogUtil.logInfo(TAG, "setResume: " + resume);
        isResume = resume;
    }

    public static void setTemperatureTimestamp(String mac, long timestamp) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        MAP_DATA_TIMESTAMP.put(mac, timestamp);
    }

    public static void setValueOfAbility(String mac, boolean value) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        MAP_MEASURE_ABILITY.put(mac, value);
    }


}
