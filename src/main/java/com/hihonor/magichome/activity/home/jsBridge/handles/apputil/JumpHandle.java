/*
 * Delegates a jump to the payload's "uri" field to JumpOperator. It answers SUCCESS, or
 * HONORCONNECT_INVALID_ARGUMENT when the payload does not parse or the jump throws
 * ThirdApiException. Each call is reported through ApiHAManager under "jumpTo" with haId, and "3"
 * is sent only after the SUCCESS response.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.JumpOperator;
import com.hihonor.magichome.activity.home.operator.ThirdApiException;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class JumpHandle extends BridgeHandler {
    private static final String TAG = JumpHandle.class.getSimpleName();
    /**
     * Null when the no-argument constructor is used, and then passed as null into every report.
     */
    public String haId;

    public JumpHandle() {
    }

    public JumpHandle(String haId) {
        this.haId = haId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                                                "jumpTo",
                                                this.haId));

        JSONObject obj = JsonUtil.parseObject(data);
        if (obj == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "jumpTo",
                                                    this.haId,
                                                    "requestJsonObject is null",
                                                    "-101"));
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }

        // A missing "uri" key gives null, which is passed to jumpTo unchanged.
        String uri = obj.getString("uri");
        try {
            LogUtil.logInfo(TAG, "do jumpTo");
            JumpOperator jumpOperator = new JumpOperator();
            jumpOperator.jumpTo(context, uri);
            respondWithError(JsErrorCode.SUCCESS, null, function);

            ApiHAManager.reportJsApi(new ApiHAParam("3",
                                                    "jumpTo",
                                                    this.haId));
        } catch (ThirdApiException e) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "jumpTo",
                                                    this.haId,
                                                    "ThirdApiException:" + e.getMessage()));
            LogUtil.logInfoFormatted(TAG, true, "jump fail, errorCode is {}", String.valueOf(e.getErrorCode()));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
        }
    }
}
