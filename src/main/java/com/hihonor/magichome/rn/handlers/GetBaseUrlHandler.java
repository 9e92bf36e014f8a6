/*
 * Maps a host name sent by the script side to a base URL through BaseUrlEnum and returns it under
 * "baseUrl". Empty or null request data is rejected with INVALID_ARGUMENT. Otherwise the "host"
 * field is read and the lookup result is sent back with SUCCESS.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.web.BaseUrlEnum;

/**
 * MagicHome get baseUrl
 */
public class GetBaseUrlHandler extends BridgeHandler {
    private static final String TAG = GetBaseUrlHandler.class.getName();

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(),
                    function);
        } else {
            JSONObject jsonData = JSON.parseObject(data);
            // The lookup result is returned as is, so a host BaseUrlEnum does not recognise still
            // gets a SUCCESS reply carrying whatever getBaseUrl gives for it.
            String baseUrl = BaseUrlEnum.getBaseUrl(jsonData.getString("host"));
            LogUtil.logInfo(TAG, "getBaseUrlHandler, baseUrl = " + SecurityUtil.maskContact(baseUrl));
            JSONObject data1 = new JSONObject();
            data1.put("baseUrl", baseUrl);
            respondWithError(JsErrorCode.SUCCESS, data1, function);
        }
    }
}
