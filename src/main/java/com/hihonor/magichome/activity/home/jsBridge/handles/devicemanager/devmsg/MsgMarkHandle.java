/*
 * Marks messages for the page. handle() rejects an empty request, deserializes the raw JSON into a
 * MsgMarkBody and passes it to MsgMarkOperator. The operator's callback reaches onMarkResult,
 * which answers HONORCONNECT_UNKNOWN_ERROR on failure, or SUCCESS with the operator's response
 * text under "responseBody". Progress is reported to ApiHAManager as "msgMark", with "1" on entry,
 * "2" on failure and "3" on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.MsgMarkOperator;
import com.hihonor.magichome.base.bean.MsgMarkBody;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 标记消息
 */
public class MsgMarkHandle extends BridgeHandler {
    private static final String TAG = MsgMarkHandle.class.getSimpleName();

    public String haDeviceId;

    /**
     * @param haDeviceId 设备厂商和类型
     */
    public MsgMarkHandle(final String haDeviceId) {
        this.haDeviceId = haDeviceId;
    }

    @Override
    public void handle(final Context context, final String requestData,
                       final CallBackFunction toJs) {
        ApiHAManager.reportJsApi(new ApiHAParam(
                "1", "msgMark", haDeviceId));
        // Null and "" are both rejected with report code "-101"; any other string goes on to
        // parsing.
        if (TextUtils.isEmpty(requestData)) {
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "msgMark",
                    haDeviceId,
                    "data is null",
                    "-101"));
            LogUtil.logInfo(TAG, "msgMarkHandle data is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, toJs);
            return;
        }

        // Fields are taken straight from the request JSON; nothing here checks that required ones
        // are present before the operator is called.
        MsgMarkBody param = GsonUtil.fromJson5(requestData, MsgMarkBody.class);
        MsgMarkOperator msgMarkOperator = new MsgMarkOperator();
        msgMarkOperator.markMessage(param, (success, responseBody) -> {
            onMarkResult(toJs, success, responseBody);
        });
    }

    private void onMarkResult(CallBackFunction toJs, boolean success,
                              String responseBody) {
        if (!success) {
            // On failure the operator's response text itself becomes the report's detail, instead
            // of a fixed message.
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "msgMark",
                    haDeviceId,
                    responseBody));
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, toJs);
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "3",
                    "msgMark",
                    haDeviceId));
            // The response is stored as a string, so the page receives it as a string value under
            // responseBody, not as nested JSON.
            JSONObject body = new JSONObject();
            body.put("responseBody", responseBody);
            respondWithError(JsErrorCode.SUCCESS, body, toJs);
        }
    }

}
