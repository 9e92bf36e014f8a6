/*
 * Stores a failure time for each device in a SharedPreferences file named after TAG, keyed by
 * device id. Every access goes through one lock. Before start, reads return -1, and writes and
 * removals are logged and dropped.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;

public class UnregisterFailTimeStorage {
    public static final long DEFAULT_VALUE = -1L;
    private static final String TAG = "UnregFailTimeStor";
    private static final Object LOCK = new Object();
    private static SharedPreferenceUtils unregisterTimeSp;

    public static void start(Context context) {
        synchronized (LOCK) {
            unregisterTimeSp = new SharedPreferenceUtils(context, TAG);
        }
    }
    /**
     * Returns -1 when there is no entry for the id or when start has not run.
     */
    public static long getUnregisterFailTime(String deviceId) {
        synchronized (LOCK) {
            if (unregisterTimeSp != null) {
                return unregisterTimeSp.getLong(deviceId, DEFAULT_VALUE);
            }
        }
        return DEFAULT_VALUE;
    }
    public static void removeUnregisterFailTime(String deviceId) {
        synchronized (LOCK) {
            if (unregisterTimeSp != null) {
                unregisterTimeSp.remove(deviceId);
            } else {
                DMLog.e(TAG, "removeUnregisterFailTime fail");
            }
        }
    }
    public static void setUnregisterFailTime(String deviceId, long value) {
        synchronized (LOCK) {
            if (unregisterTimeSp != null) {
                unregisterTimeSp.putLong(deviceId, value);
            } else {
                DMLog.e(TAG, "setUnregisterFailTimeSp fail");
            }
        }
    }
}
