/*
 * Answers a bridge query with one boolean, isSupport, taken from
 * SceneUtil.isSupportSceneWidgetCard(), and reports SUCCESS; the request data is not read.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.base.util.SceneUtil;

public class IsSupportSceneCardHandle extends BridgeHandler {

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        JSONObject response = new JSONObject();
        response.put("isSupport", SceneUtil.isSupportSceneWidgetCard());
        // respondWithError is the BridgeHandler call that takes a payload object;
        // respondWithErrorCode, used elsewhere, sends only the code.
        respondWithError(JsErrorCode.SUCCESS, response, function);
    }
}
