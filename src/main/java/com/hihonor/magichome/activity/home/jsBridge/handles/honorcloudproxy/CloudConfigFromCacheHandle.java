/*
 * Answers a web-page request for one cloud control config value by calling getConfigValue directly
 * on the calling thread. The message must be JSON with non-empty "code" and "itemKey". An empty
 * message, unparsable JSON or a missing key each get an invalid-argument reply. The value found
 * under those two keys is returned under "value" with the success code.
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

public class CloudConfigFromCacheHandle extends BridgeHandler {

    private static final String TAG = CloudConfigFromCacheHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String message, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "CloudConfigHandle start!");
        if (TextUtils.isEmpty(message)) {
            LogUtil.logInfo(TAG, "CloudConfigHandle data == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        JSONObject requestJsonObject = JsonUtil.parseObject(message);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "CloudConfigHandle requestJsonObject == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        String code = requestJsonObject.getString("code");
        String itemKey = requestJsonObject.getString("itemKey");
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(itemKey)) {
            LogUtil.logInfo(TAG, "CloudConfigHandle code == null itemKey == null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        JSONObject jsonReturn = new JSONObject();
        // Any exception from the lookup is also answered as an invalid argument, so the page
        // cannot tell a lookup failure apart from bad input. The end log is written only on
        // success.
        try {
            String value = CloudControlConfigSdk.getInstance().getConfigValue(code, itemKey);
            jsonReturn.put("value", value);
            respondWithError(JsErrorCode.SUCCESS, jsonReturn, callBackFunction);
            LogUtil.logInfo(TAG, "CloudConfigHandle end!");
        } catch (Exception e) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
        }
    }
}
