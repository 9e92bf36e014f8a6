/*
 * Handles a bridge request that names a scene by "sceneId". The id is checked, then passed to
 * SceneManager.operateScene, whose ErrorInfo result sendResult turns into a status/msg object and
 * sends back through the callback. Empty data or an empty id are answered with INVALID_ARGUMENT
 * before any scene call is made.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;

/**
 * DeleteSceneHandle
 */
public class DeleteSceneHandle extends BridgeHandler {
    private static final String TAG = DeleteSceneHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        if (TextUtils.isEmpty(data)) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        JSONObject jsonObject = JsonUtil.parseObject(data);
        JSONObject resultObj = new JSONObject();
        if (null == jsonObject) {
            return;
        }

        String sceneId = jsonObject.getString("sceneId");
        if (TextUtils.isEmpty(sceneId)) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG, "handle sceneId is empty return");
            return;
        }

        // resultObj is created before the checks but is filled only inside the callback, once
        // operateScene reports.
        SceneManager.getInstance().operateScene(sceneId, errorInfo -> sendResult(resultObj, callBackFunction, errorInfo));
    }

    /**
     * Static and public, so it needs no handler instance. status is the code parsed by
     * NumberUtils.parseInteger with 100 as its second argument, msg is the message text, and a
     * null callback drops the result.
     */
    public static void sendResult(JSONObject resultObject, CallBackFunction callBackFunction,
                                  ErrorInfo errorInfo) {
        resultObject.put("status", NumberUtils.parseInteger(errorInfo.getCode(), 100));
        resultObject.put("msg", errorInfo.getMessage());
        if (null != callBackFunction) {
            callBackFunction.call(resultObject);
        }
    }
}
