/*
 * Returns the app id from the base service configuration under "appId". ConfigManager supplies the
 * configuration, and if it has none the reply is UNKNOWN_ERROR with an empty object. The request
 * data is ignored.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.configManager.BaseServiceInfo;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.utils.LogUtil;

/**
 * MagicHome get appId
 */
public class GetAppIdHandler extends BridgeHandler {

    private static final String TAG = GetAccessTokenHandler.class.getSimpleName();

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "GetAppIdHandler handler");
        ConfigManager configManager = ConfigManager.getInstance();
        BaseServiceInfo baseConfig = configManager.getBaseServiceConfig();
        if (baseConfig == null) {
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
            return;
        }
        JSONObject data1 = new JSONObject();
        // Only a null configuration is checked, so an empty or null app id is still sent with
        // SUCCESS.
        data1.put("appId", baseConfig.getAppId());
        respondWithError(JsErrorCode.SUCCESS, data1, function);
    }
}
