/*
 * Gathers usage statistics for the cached account and delivers them to a UsageStatView. Each
 * public load method reads the cached user and im ids, stops silently when both are empty, and
 * otherwise submits a database query to TaskExecutor. App-usage queries build AppListEvents, pack
 * them into one AppUsageEvent and call showTimeLimitEvent, and the delay query calls
 * showStatEvent. The device-usage query posts StrategyDataEvents, the type loadSuccess subscribes
 * to on the main thread before passing them to showEventCallback. finishCallback is the shared
 * tracker given to every AppListEvent build.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.DelayUseTable;
import com.hihonor.parentcontrol.parentaar.data.IgnorePkgTable;
import com.hihonor.parentcontrol.parentaar.data.PhoneUsageTable;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DelayUseDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.IgnorePkgDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DelayUseEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.StrategyDataEvent;
import com.hihonor.parentcontrol.parentaar.helper.AppUsageExtraHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppUsageHelper;
import com.hihonor.parentcontrol.parentaar.helper.DelayUseStatsHelper;
import com.hihonor.parentcontrol.parentaar.helper.TimeStringBuilder;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.view.UsageStatView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsageStatPresenter extends BasePresenter2 {
    private static final String TAG = "UsageStatPresenter";

    private UsageStatView view;

    public UsageStatPresenter (UsageStatView viewCallback) {
        view = viewCallback;
    }

    /**
     * 旧数据判断
     *
     * @param phoneUsageTables 数据列表
     * @return 有无旧数据
     */
    public static boolean isDataStale(List<PhoneUsageTable> phoneUsageTables) {
        // Returns true as soon as any non-null row's cycle time is before the start of today, for
        // example a row one millisecond before today's start. An empty list or one with only null
        // rows gives false. A null list throws NullPointerException here.
        for (PhoneUsageTable item : phoneUsageTables) {
            if (item == null) {
                continue;
            }
            if (item.getCycleTime() < TimeUtils2.getTodayStartMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the device-usage query. Its results are posted as events, not returned.
     */
    public void loadData() {
        Logger2.info(TAG, "loadData -> start load data");
        submitUsageStatQuery(
                AccountLoginClient.getInstance().getCacheUserId(),
                AccountLoginClient.getInstance().getCacheImId()
        );
    }

    /**
     * Starts the delay-use query, whose result reaches the view through showStatEvent.
     */
    public void loadDelayUsageData() {
        Logger2.debug(TAG, "loadDelayUsageData -> start load data");
        submitDelayUsageQuery(
                AccountLoginClient.getInstance().getCacheUserId(),
                AccountLoginClient.getInstance().getCacheImId()
        );
    }

    /**
     * bNewUsages picks the query: true fills the third to sixth slots of an AppUsageEvent, false
     * fills the first and second. Both paths end in showTimeLimitEvent.
     */
    public void loadUsage(boolean bNewUsages) {
        Logger2.debug(TAG, "loadData -> start load data");

        String cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        String cacheImId = AccountLoginClient.getInstance().getCacheImId();

        if (bNewUsages) {
            submitNewAppUsageQuery(cacheUserId, cacheImId);
        } else {
            submitAppUsageQuery(cacheUserId, cacheImId);
        }
    }

    /**
     * 提交新版应用使用时长查询任务
     *
     * @param studentId 当前学生
     * @param pnInstanceId 缓存的 imId
     */
    private void submitNewAppUsageQuery(String studentId, String pnInstanceId) {
        // When both ids are empty nothing is queried and the view is never called. One non-empty
        // id is enough.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(pnInstanceId)) {
            Logger2.info(TAG, "queryAppUsageNew -> get empty studentId");
            return;
        }
        TaskExecutor.getInstance().submitRunnable(
                () -> queryNewAppUsage(studentId, pnInstanceId)
        );
    }

    /**
     * Runs inside the submitted task. An empty or null table list returns with no event delivered
     * to the view.
     */
    private void queryNewAppUsage(String studentId, String pnInstanceId) {
        Logger2.info(TAG, "queryAppUsageNew -> start query studentId:"
                + StringUtils2.maskAccount(studentId));
        List<AppUsageTable> appUsageTables = AppUsageDbHelper2.getInstance().queryByStudentOrImId(
                studentId, pnInstanceId);
        if (appUsageTables == null || appUsageTables.isEmpty()) {
            Logger2.warn(TAG, "queryAppUsageNew -> no data in db");
            return;
        }
        // This package-to-name map is shared by all four builds below.
        Map<String, String> cacheApps = AppListDbHelper.getInstance()
                .queryPkgNameMapByStudentId(studentId, pnInstanceId, true);

        // The same rows are built four times, differing only in the fourth argument.
        // Integer.MAX_VALUE is passed as the count, so no smaller cap is requested.
        AppListEvent timeEvent1 = AppUsageExtraHelper.parseAppListEventTopN(
                appUsageTables, cacheApps, Integer.MAX_VALUE,
                101, finishCallback);
        AppListEvent timeEvent2 = AppUsageExtraHelper.parseAppListEventTopN(
                appUsageTables, cacheApps, Integer.MAX_VALUE,
                102, finishCallback);
        AppListEvent timeEvent3 = AppUsageExtraHelper.parseAppListEventTopN(
                appUsageTables, cacheApps, Integer.MAX_VALUE,
                171, finishCallback);
        AppListEvent timeEvent4 = AppUsageExtraHelper.parseAppListEventTopN(
                appUsageTables, cacheApps, Integer.MAX_VALUE,
                172, finishCallback);

        // Slots are not filled in build order: the second build goes to the fifth slot and the
        // third build to the fourth slot.
        AppUsageEvent appUsageEvent = new AppUsageEvent(0);
        appUsageEvent.setThirdEvent(timeEvent1);
        appUsageEvent.setFifthEvent(timeEvent2);
        appUsageEvent.setFourthEvent(timeEvent3);
        appUsageEvent.setSixthEvent(timeEvent4);

        view.showTimeLimitEvent(appUsageEvent);
    }

    /**
     * 提交延时使用查询任务
     *
     * @param studentId 当前学生
     * @param pnInstanceId 缓存的 imId
     */
    private void submitDelayUsageQuery(String studentId, String pnInstanceId) {
        // Uses the same id rule as the other submit methods: only both ids empty stops the query.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(pnInstanceId)) {
            Logger2.info(TAG, "queryDelayUsage -> get empty studentId");
            return;
        }
        TaskExecutor.getInstance().submitRunnable(
                () -> queryDelayUsage(studentId, pnInstanceId)
        );
    }

    private void queryDelayUsage(String studentId, String pnInstanceId) {
        Logger2.info(TAG, "queryDelayUsage -> start query studentId:"
                + StringUtils2.maskAccount(studentId));
        List<DelayUseTable> appUsageTables = DelayUseDbHelper.getInstance().queryByIds(
                studentId, pnInstanceId);

        List<IgnorePkgTable> ignoreAppUsageTables =
                IgnorePkgDbHelper.getInstance().queryByStudent(studentId,
                        pnInstanceId);
        // The query goes ahead if either list has rows, so one of the two lists passed to
        // buildUsageStatistics may be null or empty. It returns without calling the view only when
        // both are empty.
        if ((appUsageTables == null || appUsageTables.isEmpty())
                && (ignoreAppUsageTables == null || ignoreAppUsageTables.isEmpty())) {
            Logger2.warn(TAG, "queryDelayUsage -> no data in db");
            return;
        }
        DelayUseEvent delayUseEvent =
                DelayUseStatsHelper.buildUsageStatistics(appUsageTables, ignoreAppUsageTables);
        view.showStatEvent(delayUseEvent);
    }

    /**
     * Answers true because loadSuccess subscribes to StrategyDataEvent through EventBus.
     */
    @Override
    public boolean isNeedRegister() {
        return true;
    }

    /**
     * 提交应用使用时长查询任务
     *
     * @param studentId 当前学生
     * @param pnInstanceId 缓存的 imId
     */
    private void submitAppUsageQuery(String studentId, String pnInstanceId) {
        // An empty pair of ids returns here, so loadUsage(false) then gives the view nothing.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(pnInstanceId)) {
            Logger2.info(TAG, "queryAppUsage -> get empty studentId");
            return;
        }
        TaskExecutor.getInstance().submitRunnable(
                () -> queryAppUsage(studentId, pnInstanceId)
        );
    }

    /**
     * Runs inside the task, and returns with no view call when the account has no app-usage rows.
     */
    private void queryAppUsage(String studentId, String pnInstanceId) {
        Logger2.info(TAG, "queryAppUsage -> start query studentId:"
                + StringUtils2.maskAccount(studentId));
        List<AppUsageTable> appUsageTables = AppUsageDbHelper2.getInstance().queryByStudentOrImId(
                studentId, pnInstanceId);
        if (appUsageTables == null || appUsageTables.isEmpty()) {
            Logger2.warn(TAG, "queryAppUsage -> no data in db");
            return;
        }
        Map<String, String> cacheApps = AppListDbHelper.getInstance()
                .queryPkgNameMapByStudentId(studentId, pnInstanceId, true);
        // There are two builds from the same rows and name map. The fourth argument is 0 for the
        // event stored first and 7 for the one stored second; the local names call them today and
        // week.
        AppListEvent todayEvent = AppUsageHelper.buildTopNEvent(appUsageTables, cacheApps,
                Integer.MAX_VALUE,
                0, finishCallback);
        AppListEvent weekEvent = AppUsageHelper.buildTopNEvent(appUsageTables, cacheApps,
                Integer.MAX_VALUE,
                7, finishCallback);

        AppUsageEvent appUsageEvent2 = new AppUsageEvent(0);
        appUsageEvent2.setFirstEvent(todayEvent);
        appUsageEvent2.setSecondEvent(weekEvent);

        view.showTimeLimitEvent(appUsageEvent2);
    }

    /**
     * Only logs; finishCallback below wraps it.
     */
    private static void logQueryFinished() {
        Logger2.info(TAG, "queryAppUsage -> finish");
    }

    /**
     * Set up with the instance, before any query task exists, and passed to each AppListEvent
     * build in this class.
     */
    private AppListDbHelper.IconLoadTracker finishCallback
            = new AppListDbHelper.IconLoadTracker(UsageStatPresenter::logQueryFinished);

    /**
     * imId is the same cached im id that the other methods call pnInstanceId. The task posts at
     * most two events: today's, then the week's.
     */
    private void submitUsageStatQuery(String studentId, String imId) {
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.info(TAG, "queryUsageStat -> get empty studentId");
            return;
        }

        Runnable queryRun = new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "queryUsageStat -> start query studentId:"
                        + StringUtils2.maskExceptLast4(studentId));

                // 查询当日的设备使用数据
                List<PhoneUsageTable> todayPhoneUsages = PhoneUsageDbHelper.getInstance()
                    .queryUsageByGranularity(studentId, imId, 1);

                StrategyDataEvent usageStateEvent = TimeStringBuilder.parseUsageStatEvent(
                        todayPhoneUsages);
                Logger2.info(TAG, "queryUsageStat -> post today event:" + usageStateEvent);

                // 转发数据到订阅者
                EventBusUtil.postEvent(usageStateEvent);

                // The week query runs after today's event has already been posted, so a stale
                // result does not hold that event back.
                List<PhoneUsageTable> phoneUsages = PhoneUsageDbHelper.getInstance()
                        .queryUsageByGranularity(studentId, imId, 7);

                // If any week row is from before today, a refresh broadcast is sent and the week
                // event is not posted. Otherwise the same parser turns the week rows into a second
                // StrategyDataEvent.
                if (isDataStale(phoneUsages)) {
                    Logger2.debug(TAG, "queryAppUsage -> db is too old, need refresh");
                    PhoneUsageDbHelper.getInstance().sendRefreshBroadcast();
                    return;
                }

                usageStateEvent = TimeStringBuilder.parseUsageStatEvent(phoneUsages);
                Logger2.info(TAG, "queryUsageStat -> post week event:" + usageStateEvent);
                EventBusUtil.postEvent(usageStateEvent);
            }
        };

        TaskExecutor.getInstance().submitRunnable(queryRun);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so showEventCallback runs there
     * even though the events are posted from the query task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSuccess(StrategyDataEvent strategyDataEvent) {
        Logger2.info(TAG, "loadSuccess -> load data success");
        view.showEventCallback(strategyDataEvent);
    }
}
