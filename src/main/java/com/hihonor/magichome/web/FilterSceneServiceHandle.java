/*
 * Reports whether the new scene ability is enabled as a number, 2 when it is and 1 otherwise. The
 * value is served through the page's "getFilterSceneService" call and also through a static method
 * that ConfigureHandler puts into its config map.
 */
package com.hihonor.magichome.web;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 向H5提供场景筛选服务标记
 */
@ServiceImpl
public class FilterSceneServiceHandle extends BridgeHandler {

    /**
     * 获取场景筛选服务标记
     *
     * @return 新场景能力可用时为2，否则为1
     */
    public static int getFilterSceneService() {
        // Uses the application context, so callers need no context of their own.
        return SceneAbilityProxy.isNewSceneAbilityEnabled(HonorApplication.getAppContext()) ? 2 : 1;
    }

    @Override
    public String getApiName() {
        return "getFilterSceneService";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        final int filterSceneService = getFilterSceneService();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("filterSceneService", filterSceneService);
        // Wrapped by the inherited sendResponse with the success code.
        sendResponse(JsErrorCode.SUCCESS, jsonObject, function);
    }
}
