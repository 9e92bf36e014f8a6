/*
 * Bridge handler that reads a sceneId from JSON request data and passes it to
 * SceneManager.registerChangeListener. The reply to the JS side is not sent when handle returns.
 * It is sent later, when the registered callback delivers an ErrorInfo that replyJumpResult turns
 * into a status and msg object. Empty data, or data that parses to no object, is answered at once
 * with HONORCONNECT_INVALID_ARGUMENT, and no listener is registered.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.rnScene.listener.NotificationChangeListener;
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;

public class JumpToSceneDetailHandle extends BridgeHandler {

    private static final String TAG = JumpToSceneDetailHandle.class.getSimpleName();
    // 监听通知变更类
    public NotificationChangeListener notificationListener;

    public JumpToSceneDetailHandle(NotificationChangeListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    /**
     * Builds the reply. Status is NumberUtils.parseInteger on the ErrorInfo code with 100 as its
     * second argument; SetSceneStatusHandle uses the same value and MoveToTopHandle uses 0. The
     * message is copied as it is. With a null function the object is built and then dropped.
     */
    public static void replyJumpResult(CallBackFunction function, ErrorInfo errorInfo) {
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
        LogUtil.d(TAG, "handler start:" + data);
        // Rejects null or zero-length data before any parsing is attempted.
        if (TextUtils.isEmpty(data)) {
            LogUtil.w(TAG, "data is empty return ");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        JSONObject requestObject = JSON.parseObject(data);
        if (requestObject == null) {
            LogUtil.w(TAG, "requestObject is null return ");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // A missing sceneId key gives null from fastjson getString, and that null is passed on
        // unchanged.
        String sceneId = requestObject.getString("sceneId");
        SceneManager.getInstance().registerChangeListener(context, sceneId,
            errorInfo -> replyJumpResult(function, errorInfo), null);
    }
}
