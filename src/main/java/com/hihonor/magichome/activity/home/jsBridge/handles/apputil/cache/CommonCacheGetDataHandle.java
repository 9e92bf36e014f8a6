/*
 * Answers a bridge request that reads one entry from the shared cache. The request text is parsed
 * into a JSON object, and its "key" is looked up through the CommonCacheManager singleton. The
 * same object, with "value" added, is returned under "data" with a success code. Missing or
 * unparseable input gets an invalid-argument reply instead.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 获取缓存
 */
public class CommonCacheGetDataHandle extends BridgeHandler {
    private static final String TAG = CommonCacheGetDataHandle.class.getSimpleName();
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "CommonCacheGetDataHandle start!");

        // Empty or null text is rejected here, before parsing. Each failure path replies and
        // returns, so no cache lookup happens.
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "CommonCacheGetDataHandle data == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "CommonCacheGetDataHandle requestJsonObject == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // An empty key is rejected here as well, so getValue is never asked for an empty key.
        String key = requestJsonObject.getString("key");
        if (TextUtils.isEmpty(key)) {
            LogUtil.logInfo(TAG, "CommonCacheGetDataHandle key == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // The request object is reused as the reply, so any extra fields the caller sent come back
        // unchanged. Example: {"key":"k"} with "v" cached gives data {"key":"k","value":"v"}. A
        // key that was never stored gives a null value.
        requestJsonObject.put("value", CommonCacheManager.getInstance().getValue(key));
        JSONObject result = new JSONObject();
        result.put("data", requestJsonObject);
        respondWithError(JsErrorCode.SUCCESS, result, callBackFunction);
        LogUtil.logInfo(TAG, "CommonCacheGetDataHandle end!");
    }
}
