/*
 * Collects success-rate counts and latency-bucket counts for operations, keeps them in memory,
 * saves them periodically to per-category preference files, and later reports the saved values
 * through FaultReporter. Callers record into one of five concurrent maps, each guarded by its own
 * lock; the event id of the operation type picks the category. A single-thread scheduler started
 * by start() first copies the maps into preferences every five minutes. It then reads the
 * preferences back every thirty minutes, reports each entry and clears both stores. Records made
 * before start() still land in the maps, but no preferences are loaded and nothing is flushed
 * until start() runs.
 */
package com.hihonor.immanager.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.immanager.dfx.FaultReporter;
import com.hihonor.immanager.dfx.StatisticInfo;
import com.hihonor.immanager.dfx.SucRateStatisticInfo;
import com.hihonor.immanager.dfx.TimeSegStatisticInfo;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.SharedPreferenceUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StatisticManager {
    private static final String TAG = "StatisticMgr";

    /**
     * Initial delay in milliseconds before the first report run, so reporting begins after the
     * first preference write, which has no delay.
     */
    private static final int DELAY_TIME = 5000; // 5s

    /**
     * 5 * 60 * 1000 = 300000 ms between copies of the in-memory maps into preferences.
     */
    private static final long WRITE_SP_INTERVAL = 5 * 60 * 1000; // 5min

    /**
     * 30 * 60 * 1000 = 1800000 ms between report runs, six write periods.
     */
    private static final long SCANCE_SP_INTERVAL = 30 * 60 * 1000; // 30min

    /**
     * Each category is saved in its own preference file under these names; the entry key is the
     * statistic key and the value is its JSON string.
     */
    private static final String IM_INTERFACE_SP = "imInterfaceSp";
    private static final String HONOR_ACCOUNT_SP = "honorAccountSp";
    private static final String CLOUD_SP = "cloudSp";
    private static final String TIME_SEG_SP = "timeSegSp";
    private static final String PUSH_SP = "pushSp";

    /**
     * Event ids compared with getOpType().getEventId() when recording and with the stored event id
     * when reporting; any other id is logged and dropped.
     */
    private static final int IM_INTERFACE_STATISTIC_ID = 991943133;
    private static final int HONOR_ACCOUNT_STATISTIC_ID = 991943134;
    private static final int PUSH_STATISTIC_ID = 991943135;
    private static final int COMMUNICATE_CLOUD_STATISTIC_ID = 991943136;

    private Context context;

    /**
     * Single-thread pool, so the write and report tasks never run at the same time as each other.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Guards start() against a second call; stop() resets it so start() can build a new scheduler.
     */
    private boolean hasStart = false;

    private static StatisticManager instance = new StatisticManager();

    private SharedPreferenceUtils imInterfaceSharedPreference;
    private SharedPreferenceUtils honorAccountSharedPreference;
    private SharedPreferenceUtils pushSharedPreference;

    private SharedPreferenceUtils cloudSharedPreference;

    private SharedPreferenceUtils timeSegSharedPreference;
    /**
     * Entries are created on first record for a key and emptied only by the report run.
     */
    private Map<String, SucRateStatisticInfo> imInterfaceStatisticMap = new ConcurrentHashMap<>();
    private Map<String, SucRateStatisticInfo> honorAccountStatisticMap = new ConcurrentHashMap<>();
    private Map<String, SucRateStatisticInfo> pushStatisticMap = new ConcurrentHashMap<>();
    private Map<String, SucRateStatisticInfo> cloudStatisticMap = new ConcurrentHashMap<>();
    private Map<String, TimeSegStatisticInfo> timeSegStatisticInfoMap = new ConcurrentHashMap<>();

    /**
     * One lock per map makes each get-update-put sequence atomic against other recorders and
     * against the flush and report tasks; the concurrent map alone would not cover the whole
     * sequence.
     */
    private final Object imInterfaceStatisticMapLock = new Object();
    private final Object honorAccountStatisticMapLock = new Object();
    private final Object pushStatisticMapLock = new Object();
    private final Object cloudStatisticMapLock = new Object();
    private final Object timeSegStatisticInfoMapLock = new Object();

    public static StatisticManager getInstance() {
        return instance;
    }

    /**
     * The flag is set only after both timers are scheduled; until then the preference fields stay
     * null and the record methods fall back to fresh counters.
     */
    public void start(Context context) {
        if (hasStart) {
            return;
        }

        IMLog.i(TAG, "start");
        this.context = context;

        scheduler = Executors.newScheduledThreadPool(1);

        // Every preference wrapper is created before the timers, because the write task fires at
        // once with zero delay.
        imInterfaceSharedPreference = new SharedPreferenceUtils(context, IM_INTERFACE_SP);
        honorAccountSharedPreference = new SharedPreferenceUtils(context, HONOR_ACCOUNT_SP);
        pushSharedPreference = new SharedPreferenceUtils(context, PUSH_SP);
        cloudSharedPreference = new SharedPreferenceUtils(context, CLOUD_SP);
        timeSegSharedPreference = new SharedPreferenceUtils(context, TIME_SEG_SP);

        // for sp
        handleWriteSpTimer();

        // for fault
        handleReportStatisticsTimer();

        hasStart = true;
    }

    /**
     * shutdown() cancels the periodic tasks under the executor's default policy; the in-memory
     * maps and preference wrappers are kept as they are.
     */
    public void stop() {
        IMLog.i(TAG, "stop");
        hasStart = false;
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    private void handleWriteSpTimer() {
        IMLog.i(TAG, "handleWriteSpTimer");
        // Runs first at time zero, then every WRITE_SP_INTERVAL; success-rate maps are written
        // before the time-segment map.
        scheduler.scheduleAtFixedRate(() -> {
            IMLog.i(TAG, "write time and rate");
            handleSuccessRateInMap();
            handleTimeSegInMap();
        }, 0, WRITE_SP_INTERVAL, TimeUnit.MILLISECONDS);
    }

    private void handleReportStatisticsTimer() {
        IMLog.i(TAG, "handleReportStatisticsTimer");
        // First run after DELAY_TIME, then every SCANCE_SP_INTERVAL; success rates are reported
        // before time segments.
        scheduler.scheduleAtFixedRate(() -> {
            IMLog.i(TAG, "report time and rate");
            reportSuccRateInfo();
            reportTimeSegInfo();
        }, DELAY_TIME, SCANCE_SP_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * Adds one attempt, and one success when success is true, to the counter for the key. On the
     * first record of a key since the last report, the counter is seeded from the saved JSON if
     * one exists. This keeps counts saved before a restart from being overwritten.
     */
    private void innerRecordSuccessRateStatisticInfo(StatisticInfo statisticInfo,
        SharedPreferenceUtils sharedPreference, Map<String, SucRateStatisticInfo> statisticInfoMap,
        boolean success, Object lock) {
        String key = statisticInfo.getKey();
        int statisticsId = statisticInfo.getOpType().getEventId();

        // The whole lookup, seed and put runs under the category lock so that two records for one
        // key cannot both start from the same old count.
        synchronized (lock) {
            SucRateStatisticInfo sucRateStatisticInfo = statisticInfoMap.get(key);
            if (sucRateStatisticInfo == null) {
                if (sharedPreference == null) {
                    IMLog.e(TAG, "sharedPreference is null");
                    sucRateStatisticInfo = new SucRateStatisticInfo(statisticInfo);
                } else {
                    String sucRateMapValue = sharedPreference.getString(key, null);
                    if (sucRateMapValue == null) {
                        sucRateStatisticInfo = new SucRateStatisticInfo(statisticInfo);
                    } else {
                        sucRateStatisticInfo = new SucRateStatisticInfo(sucRateMapValue);
                    }
                }
            }
            // successTimes is computed every time but stored only on success. For example, times 9
            // and suc 7 with success false become times 10 and suc 7.
            int totalTimes = sucRateStatisticInfo.getTimes() + 1;
            int successTimes = sucRateStatisticInfo.getSucTimes() + 1;
            sucRateStatisticInfo.setTimes(totalTimes);
            if (success) {
                sucRateStatisticInfo.setSucTimes(successTimes);
            }
            // The event id is refreshed from the current operation type, and the report step later
            // routes by this stored id.
            sucRateStatisticInfo.setEventId(statisticsId);
            IMLog.i(TAG, "recordSucRate " + statisticsId + "_total " + sucRateStatisticInfo.getTimes() + "_suc "
                + sucRateStatisticInfo.getSucTimes());
            statisticInfoMap.put(key, sucRateStatisticInfo);
        }
    }

    /**
     * 记录成功率统计信息
     *
     * @param statisticInfo statisticInfo
     * @param success success
     */
    public void recordSuccessRateStatisticInfo(StatisticInfo statisticInfo, boolean success) {
        // A null info or operation type is rejected before the switch reads the event id.
        if (statisticInfo == null || statisticInfo.getOpType() == null) {
            IMLog.e(TAG, "invalid statisticInfo");
            return;
        }

        int statisticsId = statisticInfo.getOpType().getEventId();
        // Routes to the map, preference file and lock of one category; all three must match, or
        // counts would be saved or cleared under the wrong category.
        switch (statisticsId) {
            case IM_INTERFACE_STATISTIC_ID:
                innerRecordSuccessRateStatisticInfo(statisticInfo, imInterfaceSharedPreference,
                    imInterfaceStatisticMap, success, imInterfaceStatisticMapLock);
                break;
            case HONOR_ACCOUNT_STATISTIC_ID:
                innerRecordSuccessRateStatisticInfo(statisticInfo, honorAccountSharedPreference,
                    honorAccountStatisticMap, success, honorAccountStatisticMapLock);
                break;
            case PUSH_STATISTIC_ID:
                innerRecordSuccessRateStatisticInfo(statisticInfo, pushSharedPreference, pushStatisticMap, success,
                    pushStatisticMapLock);
                break;
            case COMMUNICATE_CLOUD_STATISTIC_ID:
                innerRecordSuccessRateStatisticInfo(statisticInfo, cloudSharedPreference, cloudStatisticMap, success,
                    cloudStatisticMapLock);
                break;
            default:
                IMLog.e(TAG, "not support record eventId");
                break;
        }
    }

    /**
     * Sets exactly one of five slots to 1 by latency in milliseconds, with lower bounds inclusive.
     * For example, 850 is not below 300 or 800 but is below 1000, so slot 2 is set. Any array that
     * is not length 5 is left unchanged.
     */
    private void updateTimeSegArray(int[] array, long usedTime) {
        if (array == null || array.length != 5) {
            return;
        }
        if (usedTime < 300L) {
            // 0 - 300ms
            array[0] = 1;
        } else if (usedTime < 800L) {
            // >= 300 - 800ms
            array[1] = 1;
        } else if (usedTime < 1000L) {
            // >= 800ms - 1000ms
            array[2] = 1;
        } else if (usedTime < 2000L) {
            // >= 1000ms - 2000ms
            array[3] = 1;
        } else {
            // >= 2000ms
            array[4] = 1;
        }
    }

    /**
     * 记录耗时统计信息
     *
     * @param statisticInfo statisticInfo
     */
    public void recordTimeSegStatisticInfo(StatisticInfo statisticInfo) {
        // No null check is made here, unlike the success-rate path; the info must be non-null.
        String key = statisticInfo.getTimeKey();
        long usedTime = statisticInfo.getTime();

        // A fresh one-hot array for this call is merged with the old counts, then stored as the
        // new bucket totals.
        int[] timeSegArray = new int[5];
        updateTimeSegArray(timeSegArray, usedTime);
        synchronized (timeSegStatisticInfoMapLock) {
            TimeSegStatisticInfo timeSegStatisticInfo = timeSegStatisticInfoMap.get(key);
            // Stays 1 only for a new key with nothing saved, where the constructor from
            // statisticInfo supplies the initial state.
            int times = 1;
            if (timeSegStatisticInfo == null) {
                if (timeSegSharedPreference == null) {
                    IMLog.e(TAG, "timeSegSharedPreference is null");
                    timeSegStatisticInfo = new TimeSegStatisticInfo(statisticInfo);
                } else {
                    String timeSegMapValue = timeSegSharedPreference.getString(key, null);
                    if (timeSegMapValue == null) {
                        timeSegStatisticInfo = new TimeSegStatisticInfo(statisticInfo);
                    } else {
                        // Seeding from saved JSON adds the saved count, total time and buckets.
                        // For example, a saved total of 3 calls over 1200 ms with buckets
                        // [2,0,1,0,0], plus a new 850 ms call, gives 4, 2050 and [2,0,2,0,0].
                        timeSegStatisticInfo = new TimeSegStatisticInfo(timeSegMapValue);
                        times = timeSegStatisticInfo.getTimes() + 1;
                        usedTime += timeSegStatisticInfo.getTotalTime();
                        // If the saved array length differs, the call is logged and dropped
                        // without changing the map.
                        if (!mergeTimeSegArray(timeSegArray, timeSegStatisticInfo.getTimeSegArray())) {
                            IMLog.e(TAG, "invalid timeSegArray");
                            return;
                        }
                    }
                }
            } else {
                // Same accumulation as the saved-JSON case, but the existing in-memory entry is
                // used.
                times = timeSegStatisticInfo.getTimes() + 1;
                usedTime += timeSegStatisticInfo.getTotalTime();
                if (!mergeTimeSegArray(timeSegArray, timeSegStatisticInfo.getTimeSegArray())) {
                    IMLog.e(TAG, "invalid timeSegArray");
                    return;
                }
            }
            // The entry object is updated in place and put back, so a new entry becomes visible to
            // the flush task under the same lock.
            timeSegStatisticInfo.setTimes(times);
            timeSegStatisticInfo.setTotalTime(usedTime);
            timeSegStatisticInfo.setTimeSegArray(timeSegArray);
            IMLog.i(TAG, "recordTimeSeg_times " + times + "_TIME " + usedTime + "_timeSegArray "
                + Arrays.toString(timeSegArray));
            timeSegStatisticInfoMap.put(key, timeSegStatisticInfo);
        }
    }

    /**
     * Adds src into dest element-wise and returns false without changes when the lengths differ.
     */
    private boolean mergeTimeSegArray(int[] dest, int[] src) {
        if (dest.length != src.length) {
            return false;
        }
        for (int i = 0; i < dest.length; i++) {
            dest[i] += src[i];
        }
        return true;
    }

    /**
     * Overwrites each key's saved JSON with the current in-memory totals; keys that are only in
     * preferences are left alone.
     */
    private void handleTimeSegInMap() {
        synchronized (timeSegStatisticInfoMapLock) {
            if (timeSegSharedPreference == null) {
                IMLog.e(TAG, "sucRateSharedPreference is null");
                return;
            }
            for (Map.Entry<String, TimeSegStatisticInfo> entry : timeSegStatisticInfoMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().generateJsonStr();
                timeSegSharedPreference.putString(key, value);
            }
        }
    }

    /**
     * Flushes the four success-rate categories in turn, each under its own lock.
     */
    private void handleSuccessRateInMap() {
        innerWriteMapToSp(imInterfaceSharedPreference, imInterfaceStatisticMapLock, imInterfaceStatisticMap);
        innerWriteMapToSp(honorAccountSharedPreference, honorAccountStatisticMapLock, honorAccountStatisticMap);
        innerWriteMapToSp(pushSharedPreference, pushStatisticMapLock, pushStatisticMap);
        innerWriteMapToSp(cloudSharedPreference, cloudStatisticMapLock, cloudStatisticMap);
    }

    /**
     * A null preference skips that category only; the lock is taken afterwards for the copy loop.
     */
    private void innerWriteMapToSp(SharedPreferenceUtils sharedPreference,
        Object lock, Map<String, SucRateStatisticInfo> statisticInfoMap) {
        if (sharedPreference == null) {
            IMLog.e(TAG, "write to sp is null");
            return;
        }
        // Holding the lock keeps counters from changing between generateJsonStr and putString.
        synchronized (lock) {
            for (Map.Entry<String, SucRateStatisticInfo> entry : statisticInfoMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().generateJsonStr();
                sharedPreference.putString(key, value);
            }
        }
    }

    /**
     * Parses one saved JSON value and sends it to the reporter that matches its stored event id;
     * the key is not used.
     */
    private void checkAndReportSuccessRateStatistic(String key, String value) {
        SucRateStatisticInfo sucRateStatisticInfo = new SucRateStatisticInfo(value);
        // Entries with no recorded attempts are skipped and sent to no reporter.
        if (sucRateStatisticInfo.getTimes() == 0) {
            IMLog.e(TAG, "no need report");
            return;
        }

        int statisticsId = sucRateStatisticInfo.getEventId();
        switch (statisticsId) {
            case IM_INTERFACE_STATISTIC_ID:
                FaultReporter.reportIMInterfaceStatisticInfo(sucRateStatisticInfo);
                break;
            case HONOR_ACCOUNT_STATISTIC_ID:
                FaultReporter.reportHonorAccountStatisticInfo(sucRateStatisticInfo);
                break;
            case PUSH_STATISTIC_ID:
                FaultReporter.reportPushStatisticInfo(sucRateStatisticInfo);
                break;
            case COMMUNICATE_CLOUD_STATISTIC_ID:
                FaultReporter.reportFCSCloudStatisticInfo(sucRateStatisticInfo);
                break;
            default:
                IMLog.e(TAG, "not support report eventId");
                break;
        }
    }

    /**
     * Reports a saved time-segment entry only if it has a nonzero count and a non-empty report
     * segment time string.
     */
    private void checkAndReportTimeSegStatistic(String key, String value) {
        TimeSegStatisticInfo timeSegStatisticInfo = new TimeSegStatisticInfo(value);
        if (timeSegStatisticInfo.getTimes() == 0 || TextUtils.isEmpty(timeSegStatisticInfo.getReportSegTime())) {
            IMLog.e(TAG, "no need report");
            return;
        }
        FaultReporter.reportTimeSegStatisticInfo(timeSegStatisticInfo);
    }

    /**
     * Reports from the saved preference entries, not from the map, then empties both. Counts
     * recorded since the last write period are dropped with the map and are not reported.
     */
    private void innerReportSucRateInfo(SharedPreferenceUtils sharedPreference, Object lock,
        Map<String, SucRateStatisticInfo> statisticInfoMap) {
        synchronized (lock) {
            if (sharedPreference == null) {
                IMLog.e(TAG, "innerReport sp is null");
                return;
            }

            // Values are cast to String below; the writes in this class always store JSON strings.
            Map<String, ?> sucRateMap = sharedPreference.getAll();
            if (sucRateMap == null) {
                IMLog.e(TAG, "get sucRateMap is null");
                return;
            }
            IMLog.i(TAG, "sucRateMap:" + sucRateMap.size());
            for (Map.Entry<String, ?> entry : sucRateMap.entrySet()) {
                checkAndReportSuccessRateStatistic(entry.getKey(), (String) entry.getValue());
            }
            // Clearing both stores under the lock makes the next record for a key start from zero
            // instead of reseeding the counts just reported.
            sharedPreference.clear();
            statisticInfoMap.clear();
        }
    }

    /**
     * Runs the report-and-clear cycle for each success-rate category, each under its own lock.
     */
    private void reportSuccRateInfo() {
        innerReportSucRateInfo(imInterfaceSharedPreference, imInterfaceStatisticMapLock, imInterfaceStatisticMap);
        innerReportSucRateInfo(honorAccountSharedPreference, honorAccountStatisticMapLock, honorAccountStatisticMap);
        innerReportSucRateInfo(pushSharedPreference, pushStatisticMapLock, pushStatisticMap);
        innerReportSucRateInfo(cloudSharedPreference, cloudStatisticMapLock, cloudStatisticMap);
    }

    /**
     * Same report-and-clear cycle as the success-rate categories, for the single time-segment
     * store.
     */
    private void reportTimeSegInfo() {
        synchronized (timeSegStatisticInfoMapLock) {
            if (timeSegSharedPreference == null) {
                IMLog.e(TAG, "timeSegSharedPreference is null");
                return;
            }

            Map<String, ?> timeSegMap = timeSegSharedPreference.getAll();
            if (timeSegMap == null) {
                IMLog.e(TAG, "get timeSegMap is null");
                return;
            }
            IMLog.i(TAG, "timeSegMap:" + timeSegMap.size());
            for (Map.Entry<String, ?> entry : timeSegMap.entrySet()) {
                checkAndReportTimeSegStatistic(entry.getKey(), (String) entry.getValue());
            }
            // After this, recordTimeSegStatisticInfo finds neither an entry nor saved JSON, so
            // each key restarts with times 1.
            timeSegStatisticInfoMap.clear();
            timeSegSharedPreference.clear();
        }
    }
}
