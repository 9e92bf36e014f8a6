/*
 * Loads one app's usage-track rows for the cached account and hands them to an AppTrackListView as
 * an AppListEvent. loadData reads the cached user and im ids and a per-account week-support flag,
 * then queryUsageTrack checks the input and submits the database work to TaskExecutor. Inside the
 * task, rows are filtered by date against today and app names come from the app-list table. Each
 * early exit sends the view an empty AppListEvent.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.AppUsageTrackTable;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageTrackDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.view.AppTrackListView;

import java.util.ArrayList;
import java.util.List;

public class AppTrackListPresenter extends BasePresenter2 {
    private static final String TAG = "AppTrackListPresenter";

    private AppTrackListView view;

    public AppTrackListPresenter(AppTrackListView view) {
        this.view = view;
    }

    @Override
    public boolean isNeedRegister() {
        return false;
    }

    /**
     * The week-support flag is read here, before any task is submitted, and is captured by value
     * for the query.
     */
    public void loadData(String appPkg) {
        Logger2.info(TAG, "loadData -> start load data");
        String studentId = AccountLoginClient.getInstance().getCacheUserId();
        String pnInstanceId = AccountLoginClient.getInstance().getCacheImId();
        queryUsageTrack(studentId, pnInstanceId, appPkg,
                BindAccountDbHelper.getInstance().getSupportWeekAppUsageTrackExtra(studentId,
                        pnInstanceId));
    }

    private void queryUsageTrack(final String studentId, final String pnInstanceId,
                                 final String appPkg,
                                 final boolean isWeekAppUsageTrackSupported) {
        // Either id is enough to query, but appPkg is required. On failure the view gets an empty
        // event at once, on the caller's thread, not from the task.
        if ((TextUtils.isEmpty(studentId) && TextUtils.isEmpty(pnInstanceId))
                || TextUtils.isEmpty(appPkg)) {
            Logger2.info(TAG, "queryUsageTrack -> get empty studentId or appPkg");
            view.showAppTrackListData(new AppListEvent());
            return;
        }
        TaskExecutor.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "queryUsageTrack -> start query studentId:" + StringUtils2.maskExceptLast4(studentId));
                List<AppUsageTrackTable> appUsageTrackTables = AppUsageTrackDbHelper
                        .getInstance().queryPackageUsage(studentId, pnInstanceId, appPkg);
                if (appUsageTrackTables == null || appUsageTrackTables.isEmpty()) {
                    view.showAppTrackListData(new AppListEvent());
                    Logger2.warn(TAG, "queryUsageTrack -> no data in db");
                    return;
                }
                List<AppUsageTrackTable> todayAppRecordTables = new ArrayList<>();
                // Today's compact date is parsed as an int so that row dates compare numerically.
                // A row whose date part is the smaller number is from an earlier day.
                int appEndYear = Integer.parseInt(TimeUtils2
                        .formatDateCompact(System.currentTimeMillis()));
                int appStartYear;
                for (int i = 0; i < appUsageTrackTables.size(); i++) {
                    String appEndTime = appUsageTrackTables.get(i).getAppEndTime();
                    // An end time with no space splits into one element, and that row is skipped.
                    // Otherwise the part before the first space is the row's date; it must be
                    // numeric, or parseInt throws.
                    String[] endTimeSplit = appEndTime.split(" ");
                    if (endTimeSplit.length < 2) {
                        continue;
                    }
                    appStartYear = Integer.parseInt(endTimeSplit[0]);
                    if (appStartYear < appEndYear) { // 不是今天的数据
                        // Without week support, the first earlier-day row ends the loop, so later
                        // rows are dropped even if dated today. With support, every parsable row
                        // is kept despite the list's name.
                        if (!isWeekAppUsageTrackSupported) { // 但是只有今日的
                            break;
                        } else { // 不是今天并且支持一周数据
                            todayAppRecordTables.add(appUsageTrackTables.get(i));
                        }
                    } else {
                        todayAppRecordTables.add(appUsageTrackTables.get(i));
                    }
                }
                AppListEvent appListEvent =
                    AppUsageTrackDbHelper.buildUsageResult(todayAppRecordTables, AppListDbHelper
                                .getInstance().queryPkgNameMapByStudentId(studentId, pnInstanceId, true),
                            finishCallback);
                view.showAppTrackListData(appListEvent);
            }
        });
    }

    private static void logQueryFinished() {
        Logger2.info(TAG, "queryAppUsageTrack -> finish");
    }

    /**
     * This instance field is set at construction, before any query can run. It wraps
     * logQueryFinished, which only writes a log line.
     */
    private AppListDbHelper.IconLoadTracker finishCallback
            = new AppListDbHelper.IconLoadTracker(AppTrackListPresenter::logQueryFinished);
}
