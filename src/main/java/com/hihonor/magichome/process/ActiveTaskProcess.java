/*
 * Handles coin tasks of type "6". handleTask opens the task's deeplink through the route center
 * with the application context. needReport decides asynchronously whether an activity id belongs
 * to a pending task. It waits for CoinTaskManager's cached task data, keeps only the type "6"
 * tasks from the manager's list, and unpacks each task's deeplink to reach a nested activityId
 * that it compares with the argument.
 */
package com.hihonor.magichome.process;

import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.cointask.model.CoinTaskEntity;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.service.CoinHandleTaskProcess;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.stream.Collectors;

@ServiceImpl
public class ActiveTaskProcess extends CoinTaskProcess implements CoinHandleTaskProcess {

    private static final String TAG = "ActiveTaskProcess";


    @Override
    public String getType() {
        // This is the same string needReport filters the task list on, so the two must change
        // together.
        return "6";
    }

    @Override
    public void handleTask(BaseReportModel model) {
        String deeplink = model.getDeeplink();
        LogUtil.d(TAG, "handleTask deeplink:" + deeplink
                + ",viewDuration:" + model.getViewDuration()
                + ",viewType:" + model.getViewType());
        Server.routeCenter.get().navigateUri(deeplink, LibContext.getInstance().getAppInfo().getContext());
    }

    @Override
    public Single<Boolean> needReport(String activityId) {
        LogUtil.i(TAG, "needReport start");
        // The Single emits from inside the cached-data callback, so its result follows that load.
        // A load error ends in false rather than an error signal.
        return Single.create(emitter -> {
            CoinTaskManager.getInstance().getCachedTaskData().subscribe(taskData -> {
                // The taskData passed to the callback is not read. The list comes from the manager
                // once the cache has emitted.
                List<CoinTaskEntity> activeTaskList = CoinTaskManager.getInstance().getTaskList().stream()
                        .filter(t -> TextUtils.equals("6", t.getTaskType()))
                        .collect(Collectors.toList());
                if (ListUtil.isNotEmpty(activeTaskList)) {
                    // This is declared outside the loop, so an id found for an earlier task stays
                    // set for later tasks whose links yield none.
                    String activityID = "";
                    for (CoinTaskEntity list : activeTaskList) {
                        // This is a nested lookup. The task deeplink's coin_data value is JSON for
                        // a BaseReportModel, whose own deeplink has a url parameter that holds
                        // activityId. For example, a url ending in activityId=42, with task status
                        // 0 and argument "42", emits true.
                        String coinData = UriUtil.getQueryParameterSafe(Uri.parse(list.getDeeplink()), "coin_data");
                        LogUtil.d(TAG, "coin_data:" + coinData);
                        if (StringUtil.isNotEmpty(coinData)) {
                            BaseReportModel model = GsonUtil.fromJson5(coinData, BaseReportModel.class);
                            if (model != null) {
                                String url = UriUtil.getQueryParameterSafe(Uri.parse(model.getDeeplink()), "url");
                                if (StringUtil.isNotEmpty(url) && url.contains("activityId")) {
                                    activityID = UriUtil.getQueryParameterSafe(Uri.parse(url), "activityId");
                                    LogUtil.d(TAG, "needReport, is activityID:" + activityID);
                                }
                            }
                        }
                        // A task matches only if its id is non-empty, equals the argument and has
                        // status 0. The first match emits true, and the return ends the loop.
                        if (!TextUtils.isEmpty(activityID)
                                && TextUtils.equals(activityID, activityId)
                                && list.getTaskStatus() == 0) {
                            emitter.onSuccess(true);
                            return;
                        }
                    }
                } else {
                    emitter.onSuccess(false);
                }
            }, error -> {
                LogUtil.w(TAG, "needReport error:" + error.getMessage());
                emitter.onSuccess(false);
            });

        });
    }
}
