/*
 * Handles the result of a third-party account status check for a plugin. Every result is reported
 * once to ApiHAManager, and a failed check sends 6074. Otherwise the result is stored in the
 * bundle as bindStatus. A value of "1" opens the native account expiry page for partnerId instead
 * of notifying, and any other value sends 6073.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.magichome.activity.home.operator.CommonCallback;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Handles the bind status of a third-party account; status "1" opens the account expiry page.
 */
class ThirdAccountStatusCallback implements CommonCallback<String> {
    private static final String LOG_TAG = "PluginRequestManagerTag";

    private static final String API_NAME = "checkThirdAccountStatus";

    final String appId;
    final String pluginId;
    final Bundle bundle;
    final Context context;
    final String partnerId;

    ThirdAccountStatusCallback(String appId, String pluginId, Bundle bundle,
        Context context, String partnerId) {
        this.appId = appId;
        this.pluginId = pluginId;
        this.bundle = bundle;
        this.context = context;
        this.partnerId = partnerId;
    }
    @Override
    public void onResult(boolean success, String result) {
        LogUtil.logInfoFormatted(LOG_TAG, true, "checkThirdAccountStatus, success is {}", String.valueOf(success));
        ApiHAManager.reportNativeApi(new ApiHAParam(
                "3", API_NAME, appId));
        if (!success) {
            PubImpiUtils.notifyDeviceListener(pluginId, 6074, bundle);
            return;
        }
        // The status is stored before the branch, so the caller's bundle holds it even on the "1"
        // path, where no notification is sent.
        bundle.putString("bindStatus", result);
        // Because the constant comes first, a null result goes to the 6073 branch instead of
        // throwing.
        if ("1".equals(result)) {
            PubImpiUtils.startNativeAccountExpActivity(context, partnerId, pluginId);
        } else {
            PubImpiUtils.notifyDeviceListener(pluginId, 6073, bundle);
        }
    }
}
