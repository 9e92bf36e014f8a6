/*
 * Forwards the outcome of an auth request to a plugin. A received server auth code is written into
 * the bundle and sent under code 6064. A cancellation sends the bundle unchanged under 6065. Each
 * outcome is also reported through ApiHAManager, tagged with appId.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.os.Bundle;

import com.hihonor.magichome.login.HonorAuthListener;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * Passes the server auth code, or the auth failure, back to the plugin.
 */
class AuthCodeListener implements HonorAuthListener {
    private static final String LOG_TAG = "PluginRequestManagerTag";

    private static final String API_NAME = "getAuthCode";

    final Bundle bundle;
    final String appId;
    final String callbackPluginId;

    public AuthCodeListener(Bundle bundle, String appId, String callbackPluginId) {
        this.bundle = bundle;
        this.appId = appId;
        this.callbackPluginId = callbackPluginId;
    }

    @Override
    public void onAuthResult(String pluginId, String serverAuthCode) {
        bundle.putString("authCode", serverAuthCode);
        // Only a masked form of the code reaches the debug log.
        LogUtil.logDebug(LOG_TAG,
            "getAuthCode onAuthSuccess serverAuthCode" + SecurityUtil.maskContact(serverAuthCode));
        PubImpiUtils.notifyDeviceListener(pluginId, 6064, bundle);
        ApiHAParam param = new ApiHAParam("3",
            API_NAME, appId);
        param.setDetail(LogUtil.formatMessage("authCode={}", serverAuthCode));
        ApiHAManager.reportNativeApi(param);
    }

    @Override
    public void onAuthCancelled() {
        LogUtil.logInfo(LOG_TAG, "getAuthCode onAuthFail");
        PubImpiUtils.notifyDeviceListener(callbackPluginId, 6065, bundle);
        ApiHAManager.reportNativeApi(new ApiHAParam(
            "2", API_NAME, appId, "onAuthFail"));
    }
}
