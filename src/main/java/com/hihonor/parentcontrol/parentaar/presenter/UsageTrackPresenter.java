/*
 * Loads all usage-track rows for the cached account and hands them to UsageTrackActivity as one
 * AppListEvent. loadData reads the cached ids and the week-support flag, then queryAppUsageTrack
 * submits the database work to TaskExecutor. Inside the task, AppUsageTrackDbHelper merges the
 * rows using the week flag, app names are attached, and the result goes to setUsageTrackData. Each
 * early exit sends an empty AppListEvent instead.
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
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageTrackActivity;

import java.util.List;

public class UsageTrackPresenter extends BasePresenter2 {
    private static final String TAG = "UsageTrackPresenter";

    private UsageTrackActivity activity;

    public UsageTrackPresenter(UsageTrackActivity view) {
        activity = view;
    }

    @Override
    public boolean isNeedRegister() {
        return false;
    }

    /**
     * The week-support flag is read before the task is submitted and is captured by value.
     */
    public void loadData() {
        Logger2.info(TAG, "loadData -> start load data");
        String studentId = AccountLoginClient.getInstance().getCacheUserId();
        String pnInstanceId = AccountLoginClient.getInstance().getCacheImId();
        queryAppUsageTrack(studentId, pnInstanceId,
                BindAccountDbHelper.getInstance().getSupportWeekAppUsageTrackExtra(studentId,
                        pnInstanceId));
    }

    private void queryAppUsageTrack(final String studentId, final String pnInstanceId,
                                    final boolean isWeekAppUsageTrackSupported) {
        // Only studentId is checked here, so an empty studentId ends the query with an empty event
        // even when pnInstanceId is set. This exit runs on the caller's thread.
        if (TextUtils.isEmpty(studentId)) {
            Logger2.info(TAG, "queryBestorTrack -> get empty studentId");
            activity.setUsageTrackData(new AppListEvent());
            return;
        }

        TaskExecutor.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "queryAppUsageTrack -> start query studentId:"
                        + StringUtils2.maskExceptLast4(studentId));
                List<AppUsageTrackTable> appUsageTrackTables =
                        AppUsageTrackDbHelper.getInstance().queryAppUsageByStudent(studentId, pnInstanceId);

                if (appUsageTrackTables == null || appUsageTrackTables.isEmpty()) {
                    activity.setUsageTrackData(new AppListEvent());
                    Logger2.warn(TAG, "queryAppUsageTrack -> no data in db");
                    return;
                }

                // Merging uses the week-support flag captured at loadData time. A null merge
                // result is treated like no data and sends an empty event.
                appUsageTrackTables =
                        AppUsageTrackDbHelper.getInstance().mergeUsageTrackList(appUsageTrackTables,
                                isWeekAppUsageTrackSupported);

                if (appUsageTrackTables == null) {
                    activity.setUsageTrackData(new AppListEvent());
                    return;
                }
                AppListEvent appListEvent =
                    AppUsageTrackDbHelper.buildUsageResult(appUsageTrackTables, AppListDbHelper
                                .getInstance().queryPkgNameMapByStudentId(studentId, pnInstanceId, true),
                            finishCallback);
                activity.setUsageTrackData(appListEvent);
            }
        });

    }

    private static void logQueryFinished() {
        Logger2.info(TAG, "queryAppUsageTrack -> finish");
    }

    /**
     * Created with the instance and passed to buildUsageResult. It wraps logQueryFinished, which
     * only logs.
     */
    private AppListDbHelper.IconLoadTracker finishCallback
            = new AppListDbHelper.IconLoadTracker(UsageTrackPresenter::logQueryFinished);

}
