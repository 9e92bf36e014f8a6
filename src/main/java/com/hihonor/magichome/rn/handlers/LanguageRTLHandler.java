/*
 * Answers whether the locale named by "language" and "country" lays text out right to left,
 * replying {"isRTL": 1} or {"isRTL": 0}. Empty data or an empty language is treated as an invalid
 * argument.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.text.TextUtilsCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Locale;

/**
 * 是否为RTL模式
 */
public class LanguageRTLHandler extends BridgeHandler {
    private static final String TAG = "LanguageRTLHandler";

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        if (TextUtils.isEmpty(data)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBack);
            return;
        }

        JSONObject jsParam = JSON.parseObject(data);
        String language = jsParam.getString("language");
        String country = jsParam.getString("country");
        LogUtil.logInfo(TAG, "language: " + language + ", country:" + country);
        if (TextUtils.isEmpty(language)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBack);
            return;
        }

        // getLayoutDirectionFromLocale returns 1 for right-to-left
        // (ViewCompat.LAYOUT_DIRECTION_RTL) and 0 for left-to-right. For example, language "ar"
        // gives isRTL 1 and "en" gives 0. The result is sent as an integer, not a boolean.
        boolean isContain = TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(language, country)) == 1;
        JSONObject result = new JSONObject();
        result.put("isRTL", isContain ? 1 : 0);
        respondWithError(JsErrorCode.SUCCESS, result, callBack);
    }
}
