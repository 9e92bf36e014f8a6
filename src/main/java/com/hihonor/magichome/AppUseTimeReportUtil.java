/*
 * Measures how long the app was in use between startUseTimeRecord and reportAppUseTime, and
 * reports it as a daily-active analytics event. startUseTimeRecord saves the start time in a
 * preference and creates a new operateId. reportAppUseTime reads that time, resets it to 0, sends
 * the event with the elapsed milliseconds, and passes whole seconds to ScoreGuideUtil.
 */
package com.hihonor.magichome;

import android.app.Activity;
import android.content.Context;

import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;

public class AppUseTimeReportUtil {
    private static final String TAG = AppUseTimeReportUtil.class.getSimpleName();

    /**
     * Shared by all callers. startUseTimeRecord sets it, every report sends it, and it stays empty
     * until the first start.
     */
    public static String operateId = "";

    public static void reportAppUseTime(Activity context) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020001801");
        map.put("eventDesc", "userDau");
        map.put("operateId", operateId);
        map.put("operName", "userDau");
        if (!HomeRepository.getInstance(context).getFeedbackDeviceList().isEmpty()) {
            map.put("has_devices", "Y");
        } else {
            map.put("has_devices", "N");
            LogUtil.logInfo(TAG, "DauEvent feedBackDeviceList is null");
        }
        long recordDAUTime = PrefManager.getLongPref(context, PrefType.PREF_DAU_TIME);
        // If no start was recorded since the last report, the stored value is 0, so the duration
        // equals the current epoch time in milliseconds. Example: a start of 1000 and a report at
        // 66000 send "65000" and record 65 seconds.
        long durationTime = System.currentTimeMillis() - recordDAUTime;
        PrefManager.putLongPref(context, PrefType.PREF_DAU_TIME, 0L);
        map.put("timeStamp", String.valueOf(durationTime));
        // Public data is added last, so any of its keys that repeat a key above overwrite that
        // value.
        map.putAll(HAUtil.getPublicDataMap(context));
        HAUtil.reportEventWithAllParams("880010101", map);
        HAUtil.reportNowIfSwitchOpen();
        LogUtil.logDebug(TAG, "appUseTimeReport-880010101 : " + map);
        LogUtil.logInfo(TAG, "HianalyticsSDK reportAppUseTime end");

        ScoreGuideUtil.recordActiveDuration((int) (durationTime / 1000));
    }


    public static String generateOperateId(Context context) {
        // Joins the version code string and the current millis as text: version "12" at time 345
        // gives "12345".
        return ApkUtil.getVersionCodeString(context) + System.currentTimeMillis();
    }

    public static String getOperateId() {
        return operateId;
    }

    public static void startUseTimeRecord(Activity context) {
        PrefManager.putLongPref(context, PrefType.PREF_DAU_TIME, System.currentTimeMillis());
        operateId = AppUseTimeReportUtil.generateOperateId(context);
    }
}
