/*
 * Asks SceneAbility to show the AI plugin engine with the caller's context, ignoring the request
 * data, and replies SUCCESS once that call returns.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;

public class ToShowAiPluginEngineHandle extends BridgeHandler {
    private static final String TAG = "ToShowAiPluginEngineHandle";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        try {
            SceneAbility.toShowAiPluginEngine(context);
            respondWithErrorCode(JsErrorCode.SUCCESS, function);
        } catch (Exception e) {
            LogUtil.error(TAG, "handler: " + e.getMessage());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
        }
    }
}
