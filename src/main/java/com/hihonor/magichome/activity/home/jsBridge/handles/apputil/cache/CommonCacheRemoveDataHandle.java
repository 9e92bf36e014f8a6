/*
 * Answers a bridge request that deletes one cache entry and reports the value it held. The parsed
 * "key" is removed through CommonCacheManager.removeValue, which also notifies that key's
 * listeners with an empty value. The request object, with "value" set to the removed string, is
 * returned under "data".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.rnScene.listener.CommonCacheChangeListener;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 删除缓存
 *
 */
public class CommonCacheRemoveDataHandle extends BridgeHandler {
    private static final String TAG = CommonCacheRemoveDataHandle.class.getSimpleName();

    /**
     * Handed to removeValue, which registers it for the key before notifying. A null listener
     * means no notification is sent.
     */
    public CommonCacheChangeListener listener;

    public CommonCacheRemoveDataHandle(CommonCacheChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "CommonCacheRemoveDataHandle start!");

        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "CommonCacheRemoveDataHandle data == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "CommonCacheRemoveDataHandle requestJsonObject == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // The key is checked here, so removeValue never takes its empty-key branch that returns
        // "".
        String key = requestJsonObject.getString("key");
        if (TextUtils.isEmpty(key)) {
            LogUtil.logInfo(TAG, "CommonCacheRemoveDataHandle key == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // The reply differs from what listeners see. Listeners get {"key":"k","value":""}, while
        // the caller gets the old value, or null when "k" was not cached.
        final String strValue = CommonCacheManager.getInstance().removeValue(key, listener);
        requestJsonObject.put("value", strValue);
        JSONObject result = new JSONObject();
        result.put("data", requestJsonObject);
        respondWithError(JsErrorCode.SUCCESS, result, callBackFunction);
        LogUtil.logInfo(TAG, "CommonCacheRemoveDataHandle end!");
    }
}
