/*
 * Handles coin tasks of type "5". handleTask brings the home page to the front on its first tab.
 * needReport decides asynchronously whether a product id counts for a pending device task. It
 * waits for CoinTaskManager's cached data, filters the task list to type "5", and reads each
 * task's nested prod_id. A task matches if that id equals the argument, or if the task names no
 * product at all.
 */
package com.hihonor.magichome.process;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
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
public class DeviceTaskProcess extends CoinTaskProcess implements CoinHandleTaskProcess {

    private static final String TAG = "DeviceTaskProcess";

    @Override
    public String getType() {
        return "5";
    }

    @Override
    public void handleTask(BaseReportModel model) {
        // CLEAR_TOP removes any activities above an existing home page instance instead of
        // stacking a new one. The model argument is not read.
        ARouter.getInstance().build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withInt("home_tab_index", 0)//首页tab
                .navigation();
    }

    /**
     * CheckResult is suppressed because the Disposable returned by the inner subscribe is not
     * kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public Single<Boolean> needReport(String prodId) {
        return Single.create(emitter -> {
            CoinTaskManager.getInstance().getCachedTaskData().subscribe(taskData -> {
                // This uses the same type string as getType. The callback's taskData is not read;
                // the list comes from the manager once the cache emits.
                List<CoinTaskEntity> deviceTaskList = CoinTaskManager.getInstance().getTaskList().stream()
                        .filter(t -> TextUtils.equals("5", t.getTaskType()))
                        .collect(Collectors.toList());
                if (ListUtil.isNotEmpty(deviceTaskList)) {
                    // This is shared across iterations, so a prod_id found for one task carries
                    // into the checks for later tasks that yield none.
                    String prodID = "";
                    for (CoinTaskEntity list : deviceTaskList) {
                        String coinData = UriUtil.getQueryParameterSafe(Uri.parse(list.getDeeplink()), "coin_data");
                        // Tasks whose deeplink has no coin_data value are skipped entirely.
                        if (StringUtil.isNotEmpty(coinData)) {
                            BaseReportModel model = GsonUtil.fromJson5(coinData, BaseReportModel.class);
                            if (model != null) {
                                String url = UriUtil.getQueryParameterSafe(Uri.parse(model.getDeeplink()), "url");
                                if (StringUtil.isNotEmpty(url) && url.contains("prod_id")) {
                                    prodID = UriUtil.getQueryParameterSafe(Uri.parse(url), "prod_id");
                                    LogUtil.i(TAG, "needReport, is prodId:" + prodID);
                                }
                            }
                            // An unfinished task (status 0) with no product id matches any
                            // argument. With prodID empty and status 0, this emits true whatever
                            // prodId is.
                            if (TextUtils.isEmpty(prodID)
                                    && list.getTaskStatus() == 0) {
                                emitter.onSuccess(true);
                                return;
                            }
                            // Otherwise the ids must match exactly. For example, a url carrying
                            // prod_id=A at status 0 emits true for argument "A", while argument
                            // "B" moves on to the next task.
                            if (!TextUtils.isEmpty(prodID)
                                    && TextUtils.equals(prodID, prodId)
                                    && list.getTaskStatus() == 0) {
                                emitter.onSuccess(true);
                                return;
                            }
                        }
                    }
                } else {
                    // An empty type-5 list emits false. A cache error, handled just below, also
                    // emits false rather than an error.
                    LogUtil.w(TAG, "no match device task");
                    emitter.onSuccess(false);
                }
            }, throwable -> emitter.onSuccess(false));

        });
    }
}
