/*
 * Answers a bridge request that stores one string in the shared cache and notifies the listeners
 * for that key. After parsing, both "key" and "value" must be present. The whole request object is
 * passed on as the change data, and the caller gets back only a success code.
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
 * 缓存
 *
 */
public class CommonCachePutDataHandle extends BridgeHandler {

    private static final String TAG = CommonCachePutDataHandle.class.getSimpleName();

    /**
     * Passed to every putValue call, which registers it for the written key. If it is null, the
     * value is still stored but nobody is notified.
     */
    public CommonCacheChangeListener listener;

    public CommonCachePutDataHandle(CommonCacheChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "CommonCachePutDataHandle start!");

        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "CommonCachePutDataHandle data == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "CommonCachePutDataHandle requestJsonObject == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        String key = requestJsonObject.getString("key");
        String value = requestJsonObject.getString("value");
        // An empty-string value is accepted; only a missing (null) one is rejected, which matches
        // putValue's own check.
        if (TextUtils.isEmpty(key) || value == null) {
            LogUtil.logInfo(TAG, "CommonCachePutDataHandle key == null or value == null!");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
          return;
        }
        // Listeners receive {"data": request}, for example {"data":{"key":"k","value":"v"}},
        // including any extra fields the request carried.
        CommonCacheManager.getInstance().putValue(key, value, requestJsonObject, listener);
        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
        LogUtil.logInfo(TAG, "CommonCachePutDataHandle end!");
    }
}
