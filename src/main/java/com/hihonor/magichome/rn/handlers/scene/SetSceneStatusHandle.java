/*
 * Bridge handler that sets a scene's switch state through SceneManager.setSceneStatus, using
 * sceneId and switch from JSON request data. It replies from the callback with the result's status
 * and msg. Empty data, or data JsonUtil cannot turn into an object, is answered at once with
 * HONORCONNECT_INVALID_ARGUMENT.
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

public class SetSceneStatusHandle extends BridgeHandler {
    private static final String TAG = SetSceneStatusHandle.class.getSimpleName();

    /**
     * Uses the same reply shape and status fallback argument of 100 as
     * JumpToSceneDetailHandle.replyJumpResult. Nothing is sent when function is null.
     */
    private static void replySetStatusResult(CallBackFunction function, ErrorInfo errorInfo) {
        JSONObject object = new JSONObject();
        object.put("status",
            NumberUtils.parseInteger(errorInfo.getCode(), 100));
        object.put("msg", errorInfo.getMessage());
        if (function != null) {
            function.call(object);
        }
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.d(TAG, "handler data:" + data);
        if (TextUtils.isEmpty(data)) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
        } else {
            JSONObject obj = JsonUtil.parseObject(data);
            if (obj == null) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
                return;
            }
            String sceneId = obj.getString("sceneId");
            // getIntValue returns 0 for a missing or null switch, so a request without it passes
            // status 0 rather than being rejected.
            int status = obj.getIntValue("switch");
            SceneManager.getInstance().setSceneStatus(sceneId, status, errorInfo -> {
                replySetStatusResult(function, errorInfo);
            });
        }
    }
}
