/*
 * Filters a list of app usage records down to the apps marked as supported in the local app
 * database and hands the result to AppAdvancedGuardView. onAppUsageLoaded ignores null input and
 * passes the list to a submitted task, which edits the caller's list in place. The task shows null
 * when no account ids are cached or when nothing remains after filtering. Otherwise it shows the
 * list at once and shows it again after icon resolution completes.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.helper.AppUsageHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.view.AppAdvancedGuardView;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Iterator;
import java.util.List;

/**
 * 高级防护 应用使用详情 presenter类
 */

public class AppAdvancedGuardPresenter extends BasePresenter2 {
    private AppAdvancedGuardView view;

    public AppAdvancedGuardPresenter(AppAdvancedGuardView view) {
        this.view = view;
    }

    public void onAppUsageLoaded(List<AppUsageInfo> usageInfoList) {
        if (usageInfoList == null) {
            return;
        }
        loadAdvancedApps(usageInfoList);
    }

    private void loadAdvancedApps(final List<AppUsageInfo> usageList) {
        TaskExecutor.getInstance().submitRunnable(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // Each of the three exit paths below calls sufRunMethod to close this call.
                NBSRunnableInstrumentation.preRunMethod(this);
                String userId = AccountLoginClient.getInstance().getCacheUserId();
                String imId = AccountLoginClient.getInstance().getCacheImId();
                // The task stops only when both ids are empty; one id is enough for the database
                // query.
                if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
                    view.showAppUsageList(null);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // Removing through the iterator is required here, because calling usageList.remove
                // inside the loop would throw ConcurrentModificationException. The removals change
                // the list the caller passed in.
                Iterator<AppUsageInfo> iterator = usageList.iterator();
                while (iterator.hasNext()) {
                    AppUsageInfo appUsageInfo = iterator.next();
                    List<AppInfoTable> appInfoTables = AppListDbHelper.getInstance()
                            .queryByStudentIdAndPackage(userId, imId, appUsageInfo.getPackageName());
                    // 仅保留数据库中存在且状态为1的应用
                    boolean isSupported = !appInfoTables.isEmpty()
                            && appInfoTables.get(0).getStatus() == 1;
                    if (!isSupported) {
                        iterator.remove();
                    }
                }

                // An all-filtered list is reported as null, the same signal as missing account
                // ids, rather than as an empty list.
                if (usageList.size() == 0) {
                    Logger2.info("AppAdavancedGuardPresenter", "queryAppAdvacedIcon -> list  is null");
                    view.showAppUsageList(null);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // When the tracker reports completion, the same list object is shown again after
                // icon resolution.
                AppUsageHelper.resolveAppIcons(usageList,
                        new AppListDbHelper.IconLoadTracker(new AppListDbHelper.OnLoadCompleteListener() {
                    @Override
                    public void onComplete() {
                        view.showAppUsageList(usageList);
                    }
                }));
                // Shows the filtered list right away without waiting for icons, so the view
                // receives it at least once before the tracker completes.
                view.showAppUsageList(usageList);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public boolean isNeedRegister() {
        return false;
    }
}
