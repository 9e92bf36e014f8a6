/*
 * Answers a web-page request for one cloud control config value through getConfigValueAsync
 * instead of a direct lookup. Input checks match CloudConfigFromCacheHandle: the message must be
 * non-empty JSON with non-empty "code" and "itemKey", otherwise the reply is an invalid-argument
 * error. The reply is sent later from the lookup callback through replyValue.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class CloudConfigFromNetHandle extends BridgeHandler {

    private static final String TAG = CloudConfigFromNetHandle.class.getSimpleName();

    /**
     * Wraps whatever value the lookup delivers under "value" and sends it with the success code;
     * this path never sends a failure reply.
     */
    private void replyValue(CallBackFunction callBackFunction, String value) {
        JSONObject jsonReturn = new JSONObject();
        jsonReturn.put("value", value);
        respondWithError(JsErrorCode.SUCCESS, jsonReturn, callBackFunction);
    }

    @Override
    public void handle(Context context, String message, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "CloudConfigAsyncHandle start!");
        if (TextUtils.isEmpty(message)) {
            LogUtil.logInfo(TAG, "CloudConfigAsyncHandle data == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        JSONObject requestJsonObject = JsonUtil.parseObject(message);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "CloudConfigAsyncHandle requestJsonObject == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        String code = requestJsonObject.getString("code");
        String itemKey = requestJsonObject.getString("itemKey");
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(itemKey)) {
            LogUtil.logInfo(TAG, "CloudConfigAsyncHandle code == null itemKey == null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // The call returns without waiting, so the end log below is written once the request is
        // issued, before the value reaches the page.
        CloudControlConfigSdk.getInstance().getConfigValueAsync(code, itemKey,
            value -> replyValue(callBackFunction, value));
        LogUtil.logInfo(TAG, "CloudConfigAsyncHandle end!");
    }
}
