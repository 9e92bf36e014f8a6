/*
 * Fallback handler whose type comes from the last model it handled. handleTask stores the model,
 * then opens the model's deeplink through the route center with the application context.
 * Navigation is skipped when the model is null or the deeplink is empty.
 */
package com.hihonor.magichome.process;

import android.text.TextUtils;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.service.CoinHandleTaskProcess;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;

@ServiceImpl
public class DefaultTaskProcess extends CoinTaskProcess implements CoinHandleTaskProcess {

    private static final String TAG = "DefaultTaskProcess";

    /**
     * This field is set by every handleTask call, including to null, and read by getType.
     */
    private BaseReportModel reportModel;


    @Override
    public String getType() {
        // Before any handleTask call, or after a call with a null model, this returns null.
        if (reportModel != null) {
            return reportModel.getTaskType();
        }
        return null;
    }

    @Override
    public void handleTask(BaseReportModel model) {
        reportModel = model;
        if (reportModel == null) {
            LogUtil.w(TAG, "handleTask model is null return");
            return;
        }
        String deeplink = reportModel.getDeeplink();
        // The model is already stored at this point, so getType reports its type even when
        // navigation is skipped.
        if (TextUtils.isEmpty(deeplink)) {
            LogUtil.w(TAG, "handleTask deeplink is empty return");
            return;
        }
        LogUtil.d(TAG, "handleTask deeplink:" + deeplink);
        Server.routeCenter.get().navigateUri(deeplink, LibContext.getInstance().getAppInfo().getContext());
    }

    @Override
    public Single<Boolean> needReport(String prodId) {
        return null;
    }
}
