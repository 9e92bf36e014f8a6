/*
 * Returns the host app's current country code to a web page under "countryCode" with the SUCCESS
 * code. The request body is ignored, and nothing is reported to ApiHAManager.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 查询宿主应用的国家码
 */
public class GetAppCountryCodeHandle extends BridgeHandler {
    private static final String TAG = "GetAppCountryCodeHandle";

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        LogUtil.logInfo(TAG,"GetAppCountryCodeHandle start!");
        JSONObject paramsObj = new JSONObject();
        // The value comes straight from CountryUtil with no empty check, so it is passed through
        // as returned.
        paramsObj.put("countryCode", CountryUtil.getCurrentCountry());
        respondWithError(JsErrorCode.SUCCESS, paramsObj, callBack);
        LogUtil.logInfo(TAG,"GetAppCountryCodeHandle end!");
    }
}
