/*
 * Loads the cached account's app usage rows on a background task, builds two ranking events from
 * them, and hands the combined event to the view on the main thread through EventBus. loadData
 * starts the chain. The worker posts an AppUsageEvent, and loadSuccess receives it because the
 * presenter declares that it needs registration. A shared icon load tracker asks the view to
 * refresh its rank adapters once loading completes.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageEvent;
import com.hihonor.parentcontrol.parentaar.helper.AppUsageHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.view.AppUsageView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppUsagePresenter extends BasePresenter2 {
    private static final String TAG = "AppUsagePresenter";

    private AppUsageView view;

    /**
     * Passed to both ranking builds. When its load completes it calls notifyRankAdapters(0) on the
     * view, so view must already be set, which the constructor does.
     */
    private AppListDbHelper.IconLoadTracker usageCacheObserver = new AppListDbHelper.IconLoadTracker(
            new AppListDbHelper.OnLoadCompleteListener() {
                @Override
                public void onComplete() {
                    view.notifyRankAdapters(0);
                }
            });

    public AppUsagePresenter(AppUsageView view) {
        super();
        this.view = view;
    }

    // 触发加载数据
    public void loadData() {
        Logger2.debug(TAG, "loadData -> start load data");
        String studentId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        queryAppUsage(studentId, imId);
    }

    private void queryAppUsage(final String studentId, final String imId) {
        // Returns only when both ids are empty. A null or empty studentId with a non-empty imId
        // still runs the query.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.info(TAG, "queryAppUsage -> get empty studentId");
            return;
        }

        // Database reads run off the calling thread, and results come back only through the posted
        // event.
        TaskExecutor.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "queryAppUsage -> start query studentId:" + StringUtils2.maskAccount(studentId));
                List<AppUsageTable> list = AppUsageDbHelper2.getInstance()
                        .queryByStudentOrImId(studentId, imId);
                // With no rows nothing is posted, so the view gets no callback for this load.
                if (list == null || list.isEmpty()) {
                    Logger2.warn(TAG, "queryAppUsage -> no data in db");
                    return;
                }

                Map<String, String> cacheModel2 = AppListDbHelper
                        .getInstance().queryPkgNameMapByStudentId(studentId, imId, true);
                // Both builds share the same rows, package-name map, Integer.MAX_VALUE argument
                // and tracker, and differ only in the fourth argument: 0 here and 7 below. The
                // first result becomes the event's first part and the second its second.
                AppListEvent usageRankEventAll = AppUsageHelper.buildTopNEvent(list, cacheModel2,
                        Integer.MAX_VALUE, 0, usageCacheObserver);
                AppListEvent usageRankEvent7 = AppUsageHelper.buildTopNEvent(list, cacheModel2,
                        Integer.MAX_VALUE, 7, usageCacheObserver);
                final AppUsageEvent appUsageEvent = new AppUsageEvent(0);
                appUsageEvent.setFirstEvent(usageRankEventAll);
                appUsageEvent.setSecondEvent(usageRankEvent7);
                EventBusUtil.postEvent(appUsageEvent);
            }
        });
    }

    @Override
    public boolean isNeedRegister() {
        return true;
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the view can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSuccess(AppUsageEvent event) {
        Logger2.debug(TAG, "loadSuccess -> load data success");
        view.onDataEvent(event);
    }
}
