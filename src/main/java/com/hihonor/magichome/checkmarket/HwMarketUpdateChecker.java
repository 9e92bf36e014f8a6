/*
 * Update checker built on the platform SDK's AppUpdateClient. checkUpdate reads the result
 * intent's extras, copies the version and the serialised ApkUpgradeInfo into AppMarketUpdateInfo,
 * and records the compulsory-cancel flag in CheckMarketUpdateManager. gotoMarket parses that JSON
 * back to show the SDK update dialog, so it needs a prior successful check.
 */
package com.hihonor.magichome.checkmarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.checkmarket.AppMarketUpdateInfo;
import com.hihonor.magichome.app_api.checkmarket.OnCheckerCallBack;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public class HwMarketUpdateChecker extends BaseMarketUpdateChecker {

    private static final String TAG = "HwMarketUpdateChecker";

    @Override
    public String getType() {
        return "hw";
    }

    @Override
    public void checkUpdate(Context context, final OnCheckerCallBack callBack) {
        AppUpdateClient client = JosApps.getAppUpdateClient(context);
        client.checkAppUpdate(context, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // Starts empty and is reported as is when the intent is null or carries no
                // ApkUpgradeInfo.
                AppMarketUpdateInfo updateInfo = new AppMarketUpdateInfo();
                if (intent != null) {
                    // -99 is the fallback when the extra is missing, so a missing status never
                    // takes the available branch.
                    int status =
                        intent.getIntExtra("status", -99);
                    LogUtil.logInfo(TAG, "check update status is:" + status);
                    int rtnCode = intent.getIntExtra("failcause", -99);
                    String rtnMessage = intent.getStringExtra("failreason");
                    boolean compulsoryUpdateCancel = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                    // Stored globally so gotoMarket can read it later; each check overwrites the
                    // previous value.
                    CheckMarketUpdateManager.getInstance().setCompulsoryUpdateCancel(compulsoryUpdateCancel);
                    LogUtil.logInfo(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        // 7: update info available
                        if (7 == status) {
                            ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) info;
                            updateInfo.setVersionCode(apkUpgradeInfo.getVersionCode_() + "");
                            updateInfo.setVersionName(apkUpgradeInfo.getVersion_());
                            String json = GsonUtil.toJson5(info);
                            updateInfo.setAppMarketJson(json);
                        } else {
                            // An ApkUpgradeInfo with any other status reports "0" for both version
                            // fields and no JSON.
                            updateInfo.setVersionName("0");
                            updateInfo.setVersionCode("0");
                        }
                    }
                }
                if (callBack != null) {
                    callBack.onCheckResult(updateInfo);
                }

            }

            // The store and install callbacks are empty, so onUpdateInfo is the only path that
            // reaches callBack.
            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int responseCode) {

            }

            @Override
            public void onUpdateStoreError(int responseCode) {

            }
        });
    }

    @Override
    public void gotoMarket(Activity activity, String json) {
        LogUtil.logError(TAG, "gotoAppMarket");
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        if (!TextUtils.isEmpty(json)) {
            // Expects the JSON produced by checkUpdate. A null or empty string is only logged.
            ApkUpgradeInfo apkUpgradeInfo = GsonUtil.fromJson5(json, ApkUpgradeInfo.class);
            if (apkUpgradeInfo != null) {
                client.showUpdateDialog(activity, apkUpgradeInfo, false);
                // When the last check reported compulsoryUpdateCancel, the process exits right
                // after the dialog is requested.
                if (CheckMarketUpdateManager.getInstance().isCompulsoryUpdateCancel()) {
                    System.exit(0);
                }
            } else {
                LogUtil.logError(TAG, "apkUpgradeInfo is null");
            }
        } else {
            LogUtil.logInfo(TAG, "json is null");
        }
    }

    @Override
    public boolean isInstalled(Context context) {
        return ApkUtil.isPackageInstalled(context, "com.huawei.appmarket");
    }
}
