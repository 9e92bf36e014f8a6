/*
 * Tells the page which scene-service variant to use. handle checks
 * SceneAbilityProxy.isNewSceneAbilityEnabled and replies with filterSceneService under the success
 * code, reporting stages "1" and "3" around the work.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class H5FilterSceneServiceHandle extends BridgeHandler {
    private static final String TAG = "H5FilterSceneServiceHandle";
    public String callbackId;

    public H5FilterSceneServiceHandle(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam(
                "1",
                "getFilterSceneService",
                callbackId));
        // 新场景能力可用时为2，否则为1
        int isEnable =
                SceneAbilityProxy.isNewSceneAbilityEnabled(HonorApplication.getAppContext()) ? 2
                        : 1;
        // The flag is computed from the application-wide context rather than the context argument,
        // so the caller's context does not affect the answer. The value is logged as text before
        // replying.
        LogUtil.logInfoFormatted(TAG, true, "filterSceneService is {}", String.valueOf(isEnable));
        JSONObject params = new JSONObject();
        params.put("filterSceneService", isEnable);
        // The reply always uses the success code because there is no failure branch, and
        // completion is reported only after the callback.
        respondWithError(JsErrorCode.SUCCESS, params, function);
        ApiHAManager.reportJsApi(new ApiHAParam(
                "3",
                "getFilterSceneService",
                callbackId));
    }
}
