/*
 * Update checker that asks an app-market SDK for this app's update info and reports it through
 * OnCheckerCallBack. It attaches the SDK's JSON response to the result, and it opens this app's
 * details page in the market package that isInstalled checks.
 */
package com.hihonor.magichome.checkmarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.magichome.app_api.checkmarket.AppMarketUpdateInfo;
import com.hihonor.magichome.app_api.checkmarket.OnCheckerCallBack;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;

public class HonorMarketUpdateChecker extends BaseMarketUpdateChecker {

    private static final String TAG = "HonorMarketUpdateChecker";

    @Override
    public String getType() {
        return "honor";
    }

    @Override
    public void checkUpdate(Context context, OnCheckerCallBack callBack) {
        // The callback fires once per SDK response; a null callBack means the result is only
        // logged.
        UpdateCallAPI.checkUpdateFromAppMarket(context, appResponseInfo -> {

            LogUtil.logWarn(TAG, appResponseInfo.getResultCode() + "，" + appResponseInfo.getVersionCode() + ","
                + appResponseInfo.getMessage() + "，resultCode：" + appResponseInfo.getResultCode());
            // Only result code 0 produces version data. Any other code reports an empty
            // AppMarketUpdateInfo.
            if (appResponseInfo.getResultCode() == 0) {
                LogUtil.logWarn(TAG, appResponseInfo.getResultCode() + "，" + appResponseInfo.getVersionCode() + ","
                    + appResponseInfo.getMessage() + "，resultCode：" + appResponseInfo.getResultCode());

                AppMarketUpdateInfo updateInfo = new AppMarketUpdateInfo();
                // Version fields are copied only when the market package is installed. Otherwise
                // the info carries just the JSON.
                if (ApkUtil.isPackageInstalled(context, "com.hihonor.appmarket")) {
                    updateInfo.setVersionName(appResponseInfo.getVersionName());
                    updateInfo.setVersionCode(appResponseInfo.getVersionCode());
                }
                if (callBack != null) {
                    String json = GsonUtil.toJson5(appResponseInfo);
                    updateInfo.setAppMarketJson(json);
                    callBack.onCheckResult(updateInfo);
                }
            } else {
                if (callBack != null) {
                    callBack.onCheckResult(new AppMarketUpdateInfo());
                }
            }
        });
    }

    @Override
    public void gotoMarket(Activity activity, String json) {
        gotoHonorMarket(activity);
    }

    @Override
    public boolean isInstalled(Context context) {
        return ApkUtil.isPackageInstalled(context, "com.hihonor.appmarket");
    }

    public final void gotoHonorMarket(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setPackage("com.hihonor.appmarket");
        // NEW_TASK and CLEAR_TOP replace any flags previously set on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafe(activity, intent, TAG);
    }
}
