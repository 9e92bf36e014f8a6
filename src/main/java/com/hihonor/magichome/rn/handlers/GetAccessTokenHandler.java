/*
 * Hands the signed-in account's access token to the script side under the key "at". Account info
 * comes from the app proxy; when it is null, the reply is UNKNOWN_ERROR with an empty object. The
 * request data is never read.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.LogUtil;

/**
 * MagicHome get access token
 */
public class GetAccessTokenHandler extends BridgeHandler {
    private static final String TAG = GetAccessTokenHandler.class.getSimpleName();

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "Get AccessToken handler");
        HonorAccountInfo info = AppProxyUtil.getProxy().getAccountInfo();
        if (info == null) {
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
            return;
        }
        JSONObject data1 = new JSONObject();
        // The token is passed as returned, so a null token still gives a SUCCESS reply with a null
        // "at" value.
        data1.put("at", info.getAccessToken());
        respondWithError(JsErrorCode.SUCCESS, data1, function);
    }
}
