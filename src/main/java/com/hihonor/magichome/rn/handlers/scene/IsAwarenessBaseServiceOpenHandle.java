/*
 * Reports to JS, under "awarenessOpen", the result of Utils.INSTANCE.isIntelliabilityEnabled for
 * the given context, always with the SUCCESS code; the request data is ignored.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.sceneservice.util.Utils;

/**
 * handler
 */
public class IsAwarenessBaseServiceOpenHandle extends BridgeHandler {
    private static final String TAG = IsAwarenessBaseServiceOpenHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        JSONObject respData = new JSONObject();
        // Utils is reached through its INSTANCE field, so the check runs on that single shared
        // object.
        respData.put("awarenessOpen", Utils.INSTANCE.isIntelliabilityEnabled(context));
        respondWithError(JsErrorCode.SUCCESS, respData, callBackFunction);
    }
}
