/*
 * Answers a bridge call with device or app risk information: the request data is ignored, and
 * whatever RiskInfoCollector.getDeviceOrAppInfo returns is wrapped under the key "info" and sent
 * back with the SUCCESS code.
 */
package com.hihonor.magichome.rn.handlers.risk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.cloudservice.usm.skit.riskinfocollect.RiskInfoCollector;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;

/**
 * 算分handler
 */
public class ScoreRiskHandler extends BridgeHandler {
    private static final String TAG = ScoreRiskHandler.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        JSONObject respData = new JSONObject();
        respData.put("info", RiskInfoCollector.getDeviceOrAppInfo(context.getApplicationContext()));
        // respondWithError is the variant that carries a payload object; respondWithErrorCode,
        // used elsewhere, sends only a code.
        respondWithError(JsErrorCode.SUCCESS, respData, callBackFunction);
    }
}
