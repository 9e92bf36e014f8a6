/*
 * Bridge handler that reads sceneId from JSON request data and asks SceneManager.toggleScene to
 * act on that scene. The JS callback is answered asynchronously from the OperateSceneCallBack with
 * the operation's status code and message. Empty data, or data that parses to no object, is
 * answered at once with HONORCONNECT_INVALID_ARGUMENT, and no scene call is made.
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
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.scene.rnScene.manager.SceneOperateManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;

public class MoveToTopHandle extends BridgeHandler {

    private static final String TAG = MoveToTopHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.d(TAG, "handler start:" + data);
        if (TextUtils.isEmpty(data)) {
            LogUtil.w(TAG, "data is empty return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        JSONObject requestObject = JSON.parseObject(data);
        if (requestObject == null) {
            LogUtil.w(TAG, "requestObject is null return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // An absent sceneId yields null, which is forwarded to toggleScene as is.
        String sceneId = requestObject.getString("sceneId");
        SceneManager.getInstance().toggleScene(sceneId, new SceneOperateManager.OperateSceneCallBack() {
            @Override
            public void onResult(ErrorInfo errorInfo) {
                // The reply shape matches replyJumpResult in JumpToSceneDetailHandle, except that
                // the code goes through parseInteger with 0 as the second argument instead of 100.
                // If the callback holder is null, nothing is sent.
                JSONObject object = new JSONObject();
                object.put("status",
                    NumberUtils.parseInteger(errorInfo.getCode(), 0));
                object.put("msg", errorInfo.getMessage());
                if (function != null) {
                    function.call(object);
                }
            }
        });
    }
}
