/*
 * Batches BLE control delay samples and reports a summary of them at most once per 24 hours.
 * start() loads the last report time and any pending samples from the "BLEDelayStatistic"
 * preferences file, and it must run before reportBLEDelayInfo, which needs the preferences object
 * that start() creates. Each reportBLEDelayInfo call queues a task on SafeThreadPoolOld. Under
 * BLE_DELAY_LIST_LOCK, that task appends the sample and asks needToReportBLEDelayInfoNow whether
 * the window has passed. It then either saves the whole list as JSON, or summarizes it through
 * BLEDelayReportInfo, reports each summary via FaultReporter and saves the emptied list.
 */
package com.hihonor.devicemanager.dfx;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SafeRunnable;
import com.hihonor.devicemanager.utils.SafeThreadPoolOld;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 统计信息类的收集，host和从设备都有部分信息可收集
 * 相关说明如下：
 * 1、host{@link DataReporteHelper#reportBLEDelayInfo(BLEDelayInfo, Context)}；
 * 2、如果当前设备时间24小时内没有上报BLEDelayInfo，则将BLEDelayInfo进行汇总上报
 * 3、如果当前设备24小时内上报过了BLEDelayInfo，将这条数据存入本地，等待下次汇总上报,汇总后删除;
 */
public class DataReporteHelper {
    private static final String BLE_DELAY_REPORT_TIME_KEY = "lastTimeReportBleDelayInfo";

    /**
     * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long REPORT_BLE_DELAY_INTERVAL = 24 * 60 * 60 * 1000L;

    private static final String TAG = "DataReporteHelper";

    private static final String BLE_DELAY_STATISTIC_DATAS = "BleDelayStatisticDatas";
    private static final String BLE_DELAY_XML = "BLEDelayStatistic";

    private static final Gson gson = new Gson();

    private static boolean hasInitialized = false;

    private static List<BLEDelayInfo> bleDelayStatisticList = new ArrayList<>();
    private static final Object BLE_DELAY_LIST_LOCK = new Object();
    /**
     * 0 means no report time is known; the value is kept in memory and copied to preferences as a
     * decimal string.
     */
    private static long lastTimeReportBleDelay = 0L;

    private static SharedPreferenceUtils sharedPreference;


    private static boolean needToReportBLEDelayInfoNow(BLEDelayInfo bleDelayInfo) {
        if (bleDelayInfo == null) {
            DMLog.e(TAG, " Fail to report bleDelayInfo, error: bleDelayInfo is null.");
            return false;
        }
        long now = System.currentTimeMillis();
        // The very first sample only starts the clock: it stores now and returns false, so the
        // first summary goes out no sooner than 24 hours later.
        if (lastTimeReportBleDelay == 0L) {
            DMLog.i(TAG, "BleDelayInfo has never been reported, start timing, and don't report this time");
            lastTimeReportBleDelay = now;
            sharedPreference.putString(BLE_DELAY_REPORT_TIME_KEY, String.valueOf(now));
            return false;
        }
        // With the last report at time T, a sample at T+23h returns false and waits, while one at
        // T+25h moves the stored time to now and returns true.
        if (now - lastTimeReportBleDelay < REPORT_BLE_DELAY_INTERVAL) {
            DMLog.i(TAG, "BleDelayInfo has been reported within 24 hours, not report now.");
            return false;
        }
        lastTimeReportBleDelay = now;
        sharedPreference.putString(BLE_DELAY_REPORT_TIME_KEY, String.valueOf(now));
        return true;
    }

    /**
     * 用于host侧记录从设备的bleDelayInfo并上报至服务
     */
    public static void reportBLEDelayInfo(BLEDelayInfo bleDelayInfo, Context context) {
        DMLog.i(TAG, "begin to reportBLEDelayInfo" + bleDelayInfo);
        SafeThreadPoolOld.execute(
                "DmDataReport", new SafeRunnable("reportBLEDelayInfo", true,
                () -> {
                    synchronized (BLE_DELAY_LIST_LOCK) {
                        // The sample is added before the decision, so it ends up either in the
                        // saved backlog or in the summary sent now.
                        bleDelayStatisticList.add(bleDelayInfo);
                        if (!needToReportBLEDelayInfoNow(bleDelayInfo)) {
                            DMLog.i(TAG, "record bleDelayInfo into sharedPreference");
                            sharedPreference.putString(BLE_DELAY_STATISTIC_DATAS, gson.toJson(bleDelayStatisticList));
                            return;
                        }
                        DMLog.i(TAG, "report bleDelayInfo within 24 hours");
                        Map<Integer, BLEDelayReportInfo> bleReportInfoMap = 
                                BLEDelayReportInfo.getBleReportInfoMap(bleDelayStatisticList);
                        for (BLEDelayReportInfo bleDelayReportInfo : bleReportInfoMap.values()) {
                            FaultReporter.reportBLEDelayInfoStatistic(bleDelayReportInfo, context);
                        }
                        // Clearing the list and saving "[]" right after reporting stops the
                        // reported samples from being counted again in the next window or after a
                        // restart.
                        bleDelayStatisticList.clear();
                        sharedPreference.putString(BLE_DELAY_STATISTIC_DATAS, gson.toJson(bleDelayStatisticList));
                    }
                }));
    }

    public static void start() {
        if (hasInitialized) {
            DMLog.i(TAG, "DataReporteHelper has been initialized");
            return;
        }
        DMLog.i(TAG, "init");
        SafeThreadPoolOld.start();
        sharedPreference = new SharedPreferenceUtils(BLE_DELAY_XML);
        // Both values are read back in the form reportBLEDelayInfo writes them: the time as a
        // decimal string and the samples as a JSON array, with "0" and an empty array as the
        // defaults.
        lastTimeReportBleDelay = Long.parseLong(sharedPreference.getString(BLE_DELAY_REPORT_TIME_KEY, "0"));
        String bleDelayStatisticsString = sharedPreference.getString(BLE_DELAY_STATISTIC_DATAS,
                gson.toJson(new ArrayList<BLEDelayInfo>()));
        bleDelayStatisticList = gson.fromJson(
                bleDelayStatisticsString, new TypeToken<List<BLEDelayInfo>>() {
                }.getType());
        hasInitialized = true;
    }

    public static void stop() {
        DMLog.i(TAG, "DataReporteHelper stop");
        SafeThreadPoolOld.shutdown();
        hasInitialized = false;
    }
}
