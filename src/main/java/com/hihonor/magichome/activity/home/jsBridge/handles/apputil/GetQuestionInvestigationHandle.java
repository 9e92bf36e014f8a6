/*
 * Tells the page whether the questionnaire switch is on. handle reads it through
 * SaveNpsSwitchStatusUtil.isNpsEnabled and replies with isChecked under the success code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SaveNpsSwitchStatusUtil;

public class GetQuestionInvestigationHandle extends BridgeHandler {
    private static final String TAG = GetQuestionInvestigationHandle.class.getSimpleName();
    public String callbackId;

    public GetQuestionInvestigationHandle() {
    }

    public GetQuestionInvestigationHandle(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                "getQuestionInvestigation", callbackId));
        boolean isChecked = SaveNpsSwitchStatusUtil.isNpsEnabled(context);
        LogUtil.logInfo(TAG, "GetQuestionInvestigationHandle isChecked = " + isChecked);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isChecked", isChecked);
        // Completion is reported before the reply goes out, unlike several sibling handlers that
        // report after calling back. A failure inside respondWithError therefore cannot stop this
        // report.
        ApiHAManager.reportJsApi(new ApiHAParam("3",
                "getQuestionInvestigation", callbackId));
        //回调到js
        respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
    }
}
