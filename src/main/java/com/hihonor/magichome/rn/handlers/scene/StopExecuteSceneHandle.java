/*
 * Takes a bridge request carrying a sceneId, passes that id to SceneManager.removeScene, and
 * relays the resulting ErrorInfo back as a status and msg JSON reply. Empty data, or a body that
 * parses to null, is answered at once with HONORCONNECT_INVALID_ARGUMENT.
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
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;

public class StopExecuteSceneHandle extends BridgeHandler {
    private static final String TAG = "StopExecuteSceneHandle";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.debug(TAG, " start data:" + data);
        if (TextUtils.isEmpty(data)) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        JSONObject requestJsonObject = JSON.parseObject(data);
        if (requestJsonObject == null) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        String sceneId = requestJsonObject.getString("sceneId");
        // No reply is sent here; the answer comes only from the removeScene callback. A missing
        // sceneId is passed on as null.
        SceneManager.getInstance().removeScene(sceneId, result -> {
            replyStopResult(function, result);
        });

    }

    /**
     * Status is the ErrorInfo code parsed with 100 as the fallback argument, and msg is copied as
     * is; a null callback drops the reply.
     */
    private static void replyStopResult(CallBackFunction function, ErrorInfo result) {
        JSONObject replyJsonObject = new JSONObject();
        replyJsonObject.put("status", NumberUtils.parseInteger(result.getCode(), 100));
        replyJsonObject.put("msg", result.getMessage());
        if (function != null) {
            function.call(replyJsonObject);
        }
    }
}
