/*
 * Tells JS whether a scene widget exists: "isCreate" holds SceneWidgetUtil.hasSceneWidget() and is
 * returned with SUCCESS. The request data is ignored.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.card.SceneWidgetUtil;

/**
 * handler
 */
public class HasSceneDesktopCardHandle extends BridgeHandler {
    private static final String TAG = HasSceneDesktopCardHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        JSONObject respData = new JSONObject();
        // The answer reflects hasSceneWidget at the time of each call; the handler keeps no value
        // between requests.
        respData.put("isCreate", SceneWidgetUtil.hasSceneWidget());
        respondWithError(JsErrorCode.SUCCESS, respData, callBackFunction);
    }
}
