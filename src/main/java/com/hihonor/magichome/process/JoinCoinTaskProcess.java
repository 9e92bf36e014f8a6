/*
 * Handles coin task type "8" by opening the coin home page through the route center, using the
 * application context held by LibContext and the URL from CoinEntranceManager. needReport answers
 * separately from the rewards code, so callers can ask it before or after handleTask.
 */
package com.hihonor.magichome.process;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.service.CoinHandleTaskProcess;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;

/**
 * 跳转 smartCoinsHome 页面
 *
 */
@ServiceImpl
public class JoinCoinTaskProcess extends CoinTaskProcess implements CoinHandleTaskProcess {
    private static final String TAG = "JoinCoinTaskProcess";

    @Override
    public String getType() {
        // Type code that ties this processor to coin tasks of type "8".
        return "8";
    }

    @Override
    public void handleTask(BaseReportModel baseReportModel) {
        LogUtil.logInfo(TAG, "JoinCoinTaskProcess go smartCoinsHome");
        // Without app info there is no context to navigate with, so the task is dropped without
        // logging.
        if (LibContext.getInstance().getAppInfo() != null) {
            Context context = LibContext.getInstance().getAppInfo().getContext();
            String coinHomeUrl = CoinEntranceManager.getCoinHomeUrl();
            // Navigation needs both a context and a non-empty URL; if either is missing, only a
            // warning is logged.
            if (context != null && !TextUtils.isEmpty(coinHomeUrl)) {
                Server.routeCenter.get().navigateUri(coinHomeUrl, context);
            } else {
                LogUtil.logWarn(TAG, "JoinCoinTaskProcess context or url is null.");
            }
        }
    }

    @Override
    public Single<Boolean> needReport(final String rewards) {

        // Single.create runs the check when subscribed and emits exactly one value; it never
        // signals an error.
        return Single.create(emitter -> {
            // True only for rewards "1", "2" or "3"; for example "4" emits false.
            boolean needReport =
                StringUtil.isSameString(rewards, "1")
                    || StringUtil.isSameString(rewards, "2")
                    || StringUtil.isSameString(rewards, "3");
            emitter.onSuccess(needReport);
        });
    }
}
