/*
 * Tracks the last reported count of existing devices and, when a positive count differs from it,
 * schedules sendExistDeviceBroadcast on the RxJava io scheduler so the calling thread does not run
 * it.
 */
package com.hihonor.magichome.wds;

import android.content.Context;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class SystemUiBroadcastHelper {
    private static final String TAG = "SystemUiBroadcastHelper";

    /**
     * Shared static state with no synchronization; a count of zero or less never overwrites it, so
     * the sequence 3, 0, 3 schedules only one send.
     */
    public static int sLastExistDeviceCount = 0;

    public static void sendExistDeviceBroadcast(final int count) {
        LogUtil.logInfo(TAG, "sendExistDeviceBroadcast: count " + count);
    }

    public static void sendExistDeviceBroadcastOnChange(Context context, int count) {
        if (count <= 0) {
            return;
        }
        if (sLastExistDeviceCount == count) {
            return;
        }
        sLastExistDeviceCount = count;
        Schedulers.io().scheduleDirect(() -> sendExistDeviceBroadcast(count));
    }
}
