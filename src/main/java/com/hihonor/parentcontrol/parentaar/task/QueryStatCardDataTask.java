/*
 * Gathers a student device's phone-usage statistics, app-usage ranking, usage-track data and a
 * counter summary in one background run, and reports them through an EventListener2. run calls the
 * query methods in a fixed order under a class-wide lock, and each method fills one field. The
 * cache-first queries return a helper's cached event when useCache is set; otherwise they query
 * the tables, build an event and save it back to the cache. run returns 0, 1 or 2, and onJobDone
 * sends the full result set for 0 and an error event for any other code.
 */
package com.hihonor.parentcontrol.parentaar.task;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTrackTable;
import com.hihonor.parentcontrol.parentaar.data.DelayUseTable;
import com.hihonor.parentcontrol.parentaar.data.IgnorePkgTable;
import com.hihonor.parentcontrol.parentaar.data.PhoneUsageTable;
import com.hihonor.parentcontrol.parentaar.data.TimeCounters;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageTrackDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DelayUseDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.IgnorePkgDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.SightProtectDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsagePairEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;
import com.hihonor.parentcontrol.parentaar.exportdata.dataprocess.StatInfoDataProcess;
import com.hihonor.parentcontrol.parentaar.helper.AppUsageExtraHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppUsageHelper;
import com.hihonor.parentcontrol.parentaar.helper.DelayUseStatsHelper;
import com.hihonor.parentcontrol.parentaar.helper.TimeStringBuilder;
import com.hihonor.parentcontrol.parentaar.interfaces.EventListener2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 后台线程执行数据查询
 *
 */
public class QueryStatCardDataTask extends BaseTask2<Integer> {
    private static final String TAG = "QueryStatCardDataTask";

    /**
     * When true, queryUsageStat, queryAppUsageFromDb and queryAppUsageTrack return a cached event
     * if one exists instead of reading the tables.
     */
    private boolean useCache;

    private String userId;

    private String deviceId;

    /**
     * Set through setExportType, which must be called before run; when it equals APP_USAGE_TYPE,
     * the app-usage event is flagged before delivery.
     */
    private StatInfoDataProcess.UsageType exportType = StatInfoDataProcess.UsageType.INVALID_TYPE;

    /**
     * Filled only by queryUsageStat and stays null when that query fails, which is why it is
     * delivered only when run returns 0.
     */
    private TimeAllowEvent phoneUsageStat;

    /**
     * Holds either a plain top-N event or an AppUsagePairEvent, depending on which app-usage query
     * ran.
     */
    private AppListEvent appUsageEvent;

    /**
     * Starts as an empty event because a failed track query does not change run's result, so this
     * value may be delivered without ever being replaced.
     */
    private AppListEvent trackEvent = new AppListEvent();

    private DataPairEvent usageSummary = new DataPairEvent();

    private EventListener2 resultCallback;

    private static final String[] USAGE_TIME_KEYS = new String[]{"foregroundUsageTime",
            "foregroundDelayUsageTime", "backTime",
            "backDelayTime"};

    /**
     * Tracker passed to the track builder and the paired top-N builders; its callback only logs
     * that the query finished.
     */
    private AppListDbHelper.IconLoadTracker cacheSupplier =
            new AppListDbHelper.IconLoadTracker(QueryStatCardDataTask::logQueryFinished);
    /**
     * Supplied by the caller and wrapped in a fresh IconLoadTracker for each full top-N build that
     * is written to the app-usage cache.
     */
    private AppListDbHelper.OnLoadCompleteListener cacheStore;

    public QueryStatCardDataTask(String userId, String deviceId,
        EventListener2 resultCallback, AppListDbHelper.OnLoadCompleteListener cacheStore, boolean useCache) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.resultCallback = resultCallback;
        this.cacheStore = cacheStore;
        this.useCache = useCache;
    }

    /**
     * Fills trackEvent from the cache, or merges the stored track rows (daily when enableDaily is
     * set), labels them with package names and caches the result. Returns false when there are no
     * rows or the merge yields null; run ignores the return value.
     */
    private boolean queryAppUsageTrack(boolean enableDaily) {
        if (useCache) {
            AppListEvent cachedEvent = AppUsageTrackDbHelper.getInstance().getCache(userId, deviceId);
            if (cachedEvent != null) {
                trackEvent = cachedEvent;
                return true;
            }
            Logger2.debug(TAG, "queryAppUsageTrack -> no cache found");
        }

        List<AppUsageTrackTable> trackTables = AppUsageTrackDbHelper.getInstance().queryAppUsageByStudent(userId, deviceId);
        if (trackTables == null || trackTables.isEmpty()) {
            Logger2.warn(TAG, "queryAppUsageTrack -> no data in db");
            return false;
        }

        List<AppUsageTrackTable> aggregatedList = AppUsageTrackDbHelper.mergeUsageTrackList(trackTables, enableDaily);
        if (aggregatedList == null) {
            return false;
        }

        Map<String, String> pkgNameMap = AppListDbHelper.getInstance().queryPkgNameMapByStudentId(userId, deviceId, true);
        AppListEvent event = AppUsageTrackDbHelper.buildUsageResult(aggregatedList, pkgNameMap, cacheSupplier);

        AppUsageTrackDbHelper.getInstance().saveCache(userId, deviceId, event);
        trackEvent = event;

        Logger2.debug(TAG, "queryAppUsageTrack -> post event:" + event);

        return true;
    }

    private static void logQueryFinished() {
        Logger2.info(TAG, "queryAppUsageTrack -> finish");
    }

    public void setExportType(StatInfoDataProcess.UsageType usageType){
        exportType = usageType;
    }

    /**
     * The binding's support flag picks the path: the paired rankings when the bound device
     * supports the extra statistics, otherwise the single ranking.
     */
    private boolean queryAppUsage(boolean isSupportCards) {
        return isSupportCards ? queryAppUsageForCards() : queryAppUsageFromDb();
    }

    private boolean queryAppUsageFromDb() {
        AppListDbHelper.getInstance().syncAppListIfMissing(userId, deviceId);

        if (useCache) {
            AppListEvent cachedEvent = AppUsageDbHelper2.getInstance().getCache(userId, deviceId);
            if (cachedEvent != null) {
                appUsageEvent = cachedEvent;
                return true;
            }
            Logger2.debug(TAG, "queryAppUsage -> no cache found");
        }

        Logger2.info(TAG, "queryAppUsage -> start query studentId:" + StringUtils2.maskExceptLast4(userId));

        List<AppUsageTable> usageTables = AppUsageDbHelper2.getInstance().queryByStudentOrImId(userId, deviceId);
        if (usageTables.isEmpty()) {
            Logger2.warn(TAG, "queryAppUsage -> no data in db");
            return false;
        }
        // Rows from before today trigger a refresh broadcast and count as a failure, so run
        // returns 1 instead of reporting old numbers.
        if (isDbTooOld(usageTables)) {
            Logger2.debug(TAG, "queryAppUsage -> db is too old, need refresh");
            AppUsageDbHelper2.getInstance().sendRefreshBroadcast();
            return false;
        }

        Map<String, String> pkgNameMap = AppListDbHelper.getInstance().queryPkgNameMapByStudentId(userId, deviceId, true);
        AppListEvent event = AppUsageHelper.buildTopNEvent(
                usageTables,
                pkgNameMap,
                3,
                0,
                new AppListDbHelper.IconLoadTracker(cacheStore)
        );
        // The event is cached before the export flag and the delay total are set on it.
        AppUsageDbHelper2.getInstance().saveCache(userId, deviceId, event);
        appUsageEvent = event;
        if (exportType == StatInfoDataProcess.UsageType.APP_USAGE_TYPE) {
            event.setFlag(true);
        }
        // Today's delay-use total becomes the event's total time, or 0 when neither delay rows nor
        // ignore rows exist.
        long delayTime = queryTodayDelayCount(userId, deviceId);
        appUsageEvent.setTotalTime(delayTime);
        Logger2.debug(TAG, "queryAppUsage -> post event:" + event);

        return true;
    }

    private boolean queryAppUsageForCards() {
        AppListDbHelper.getInstance().syncAppListIfMissing(userId, deviceId);

        List<AppUsageTable> usageTables = AppUsageDbHelper2.getInstance().queryByStudentOrImId(userId, deviceId);
        if (usageTables.isEmpty()) {
            Logger2.warn(TAG, "queryAppUsage -> no data in db");
            return false;
        }
        if (isDbTooOld(usageTables)) {
            Logger2.debug(TAG, "queryAppUsage -> db is too old, need refresh");
            AppUsageDbHelper2.getInstance().sendRefreshBroadcast();
            // A stale day also refreshes the ignore-package and delay-use tables, since both feed
            // queryTodayDelayCount on this path.
            IgnorePkgDbHelper.getInstance().sendRefreshBroadcast();
            DelayUseDbHelper.getInstance().sendRefreshBroadcast();
            return false;
        }

        Map<String, String> pkgNameMap = AppListDbHelper.getInstance().queryPkgNameMapByStudentId(userId, deviceId, true);
        // Two top-4 rankings, built with codes 101 and 102, become the foreground half and the
        // revert half of the pair.
        AppListEvent foregroundEvent = AppUsageExtraHelper.parseAppListEventTopN(usageTables, pkgNameMap,
                4,
                101,
                cacheSupplier);
        AppListEvent revertEvent = AppUsageExtraHelper.parseAppListEventTopN(usageTables, pkgNameMap,
                4,
                102,
                cacheSupplier);

        // The cache receives this full top-3 list rather than the pair, so a later cached read in
        // queryAppUsageFromDb gets a plain event.
        AppListEvent appUsageCache = AppUsageExtraHelper.parseAppListEventTopNAll(usageTables, pkgNameMap,
                3, 0,
                new AppListDbHelper.IconLoadTracker(cacheStore));

        AppUsagePairEvent pairEvent = new AppUsagePairEvent(foregroundEvent, revertEvent);
        long yesterdayTime = queryYesterdayTime();
        pairEvent.setElapsed(yesterdayTime);

        if (exportType == StatInfoDataProcess.UsageType.APP_USAGE_TYPE) {
            pairEvent.setFlag(true);
        }

        long delayTime = queryTodayDelayCount(userId, deviceId);
        pairEvent.setTotalTime(delayTime);

        appUsageEvent = pairEvent;

        AppUsageDbHelper2.getInstance().saveCache(userId, deviceId, appUsageCache);

        return true;
    }

    /**
     * Returns true as soon as any non-null row has a cycle time before today's start; null rows
     * are skipped, and a list of only null rows counts as fresh.
     */
    private boolean isDbTooOld(List<AppUsageTable> usageTables) {
        for (AppUsageTable data : usageTables) {
            if (data == null) {
                continue;
            }
            if (data.getCycleTime() < TimeUtils2.getTodayStartMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums, over the rows for every key in USAGE_TIME_KEYS, the sixth comma-separated field times
     * 1000, counting only rows with exactly seven fields. For example, "0,0,0,0,0,90,0" adds
     * 90000. A row with six fields adds nothing, and an unparsable field is logged and skipped.
     */
    private long queryYesterdayTime() {
        List<PhoneUsageTable> usageTables = new ArrayList<>();
        for (String key : USAGE_TIME_KEYS) {
            List<PhoneUsageTable> tables = PhoneUsageDbHelper.getInstance()
                    .queryUsageByType(userId, deviceId, 7, key);
            usageTables.addAll(tables);
        }
        long yesterdayTime = 0L;
        for (PhoneUsageTable phoneUsageTable : usageTables) {
            String[] timeArray = phoneUsageTable.getTimeString().split(",");
            try {
                if (timeArray.length == 7) {
                    yesterdayTime += Long.parseLong(timeArray[5])
                            * 1000L;
                }
            } catch (NumberFormatException exception) {
                Logger2.error(TAG, "getYdayTime exception: " + exception.getMessage());
            }
        }
        return yesterdayTime;
    }

    /**
     * Copies six counters from the sight-protection query into a TimeCounters, with the limit set
     * to the sum of the first five: counts 1,2,3,4,5 give 15. The array must hold at least six
     * entries or this throws.
     */
    private void buildTrackSummary() {
        int[] countArr = SightProtectDbHelper.getInstance().queryByStudentId(userId, deviceId);
        TimeCounters counters = new TimeCounters();
        counters.setCount(countArr[0]);
        counters.setMinutes(countArr[1]);
        counters.setSeconds(countArr[2]);
        counters.setSessions(countArr[3]);
        counters.setScore(countArr[4]);
        counters.setWarning(countArr[5]);
        counters.setLimit(countArr[0] + countArr[1] + countArr[2] + countArr[3] + countArr[4]);

        DataPairEvent event = new DataPairEvent();
        event.setInfo(counters);
        usageSummary = event;
    }

    /**
     * Returns 0 only when the delay-use rows and the ignore-package rows are both null or empty;
     * if just one list has data, both lists go to DelayUseStatsHelper.
     */
    private long queryTodayDelayCount(String studentId, String deviceId) {
        List<DelayUseTable> delayUseTables = DelayUseDbHelper.getInstance().queryByIds(studentId, deviceId);
        List<IgnorePkgTable> ignorePkgTables = IgnorePkgDbHelper.getInstance().queryByStudent(studentId, deviceId);

        if ((delayUseTables == null || delayUseTables.isEmpty()) && (ignorePkgTables == null || ignorePkgTables.isEmpty())) {
            Logger2.warn(TAG, "queryTodayDelayCount -> no data in db");
            return 0L;
        }
        return DelayUseStatsHelper.buildUsageStatistics(delayUseTables, ignorePkgTables).getTotalTime();
    }

    /**
     * Fills phoneUsageStat from the cache, or parses the latest usage row into a bar-chart event,
     * sets today's allowed time when account info exists, and caches the event. Returns false only
     * when neither a cached event nor a row exists.
     */
    private boolean queryUsageStat() {
        if (useCache) {
            TimeAllowEvent phoneUsageCache = PhoneUsageDbHelper.getInstance().getCache(userId, deviceId);
            Logger2.debug(TAG, "queryUsageStat -> cache:" + phoneUsageCache);
            if (phoneUsageCache != null) {
                phoneUsageStat = phoneUsageCache;
                return true;
            }
            Logger2.debug(TAG, "queryUsageStat -> no cache found");
        }

        Logger2.info(TAG, "queryUsageStat -> start query studentId:" + StringUtils2.maskExceptLast4(userId));
        PhoneUsageTable phoneUsageTable = PhoneUsageDbHelper.getInstance().queryLatestUsage(userId, deviceId);
        if (phoneUsageTable == null) {
            return false;
        }
        TimeAllowEvent phoneUsageEvent = TimeStringBuilder.parseBarChartEvent(phoneUsageTable);
        if (AccountLoginClient.getInstance().getAccountInfo() != null) {
            int timeLimit = DailyTimeRuleDbHelper.getInstance().parseTodayTime(
                    AccountLoginClient.getInstance().getAccountInfo().getUserId(),
                    userId, deviceId);
            phoneUsageEvent.setAllowTime(timeLimit);
        }
        PhoneUsageDbHelper.getInstance().saveCache(userId, deviceId, phoneUsageEvent);
        Logger2.debug(TAG, "queryUsageStat -> saveCache:" + phoneUsageEvent);
        phoneUsageStat = phoneUsageEvent;
        return true;
    }

    /**
     * Aligns the phone-usage chart with the app-usage duration: the sum is replaced by the app
     * total, and the hourly buckets in listY are shifted by the difference. It is reached only
     * when both queries succeeded on the non-card path, so both fields are set.
     */
    private void adjustPhoneUsage() {
        long usageDiff = appUsageEvent.getDuration() - phoneUsageStat.getSum();
        // Data difference is less than 1 minute, no need to adjust
        if ((usageDiff > -60000L) && (usageDiff < 60000L)) {
            return;
        }
        Logger2.warn(TAG, "run -> query data diff, phoneUsage:" + phoneUsageStat.getSum()
                + ",appUsage:" + appUsageEvent.getDuration());
        phoneUsageStat.setSum(appUsageEvent.getDuration());

        ArrayList<Integer> listY = phoneUsageStat.getListY();

        if (listY == null || listY.isEmpty()) {
            // An empty chart becomes 23 zero buckets, so the loops below have slots to write.
            listY = new ArrayList<>(Collections.nCopies(23, 0));
        }

        // Negative difference: usage is removed from the latest buckets backwards, zeroing each
        // bucket until the running difference turns positive. For example, with buckets
        // [...,30000,50000] and a difference of -70000, the last bucket becomes 0 (difference
        // -20000) and the one before it becomes 10000.
        if (usageDiff < 0) {
            for (int index = listY.size() - 1; index >= 0; --index) {
                usageDiff += listY.get(index);
                if (usageDiff > 0) {
                    listY.set(index, (int) usageDiff);
                    break;
                }
                listY.set(index, 0);
            }
        } else {
            // Positive difference: usage is added from the current hour backwards, capping each
            // hour at its possible time, which is the minutes elapsed so far for the current hour
            // and a full hour for earlier ones.
            int currentMinute = TimeUtils2.getCurrentMinuteOfDay();
            int currentHour = currentMinute / 60;
            long hourRemainTime = (currentMinute % 60)
                    * 60000L;

            for (int index = currentHour; index >= 0 && index < listY.size(); --index) {
                if (index != currentHour) {
                    hourRemainTime = 3600000L;
                }
                long hourUsageTime = listY.get(index);
                long remainTime = hourRemainTime - hourUsageTime;
                // Example at 10:20 with a difference of 1500000: hour 10 holds 300000 of a 1200000
                // cap, so it becomes 1200000 and 600000 remains; hour 9, holding 3000000, has
                // exactly 600000 left and becomes 3600000.
                if (usageDiff <= remainTime) {
                    listY.set(index, (int) (hourUsageTime + usageDiff));
                    break;
                }
                listY.set(index, (int) hourRemainTime);
                usageDiff -= remainTime;
            }
        }
        phoneUsageStat.setListY(listY);
        // The corrected chart is written to the cache and, as JSON, back to the usage table.
        PhoneUsageDbHelper.getInstance().saveCache(userId, deviceId, phoneUsageStat);
        PhoneUsageDbHelper.getInstance().updateUsageStat(userId, deviceId, phoneUsageStat.getListYJson());
    }

    /**
     * 耗时操作处理完成回调
     *
     */
    @Override
    public void onJobDone(Integer errorCode) {
        // Runs on the executor thread that ran run, not on the main thread; run never returns
        // null, so unboxing never sees null.
        if (errorCode == 0) {
            resultCallback.onEvent(phoneUsageStat, appUsageEvent, trackEvent, usageSummary, userId, deviceId);
        } else {
            resultCallback.onEvent(errorCode, userId, deviceId);
        }
    }

    /**
     * 耗时操作
     */
    @Override
    public Integer run() {
        // The class-wide lock serialises all instances, so concurrent tasks do not interleave
        // their cache reads and writes.
        synchronized (QueryStatCardDataTask.class) {
            if (TextUtils.isEmpty(userId)) {
                Logger2.error(TAG, "run -> para null.");
                return 2;
            }
            boolean isUsageStatSuccess = queryUsageStat();
            boolean isSupportCards = BindAccountDbHelper.getInstance().getSupportStatisticsExtra(userId, deviceId);
            boolean isAppUsageSuccess = queryAppUsage(isSupportCards);

            boolean isSupportWeeklyUsage = BindAccountDbHelper.getInstance().getSupportWeekAppUsageTrackExtra(userId, deviceId);
            queryAppUsageTrack(isSupportWeeklyUsage);
            buildTrackSummary();

            if (!isAppUsageSuccess || !isUsageStatSuccess) {
                // 1 means phone usage or app usage could not be produced, although the other
                // queries have still run and cached their results.
                return 1;
            }
            if (!isSupportCards) {
                adjustPhoneUsage();
            }
        }
        return 0;
    }

}
