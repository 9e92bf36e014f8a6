/*
 * Returns three awareness-service tip texts to JS: the not-open tip, the open tip and the
 * update-success tip from AwarenessServiceManager. Each is passed through
 * StringUtil.getLocalizedString and placed in an object under "data", which is sent with the
 * SUCCESS code. The request data is only logged.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * handler
 */
public class GetAwarenessTipsHandle extends BridgeHandler {
    private static final String TAG = GetAwarenessTipsHandle.class.getSimpleName();

    @Override

    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "handler: " + data);
        JSONObject respData = new JSONObject();
        JSONObject infoJson = new JSONObject();
        // The keys differ from the getter names: "awarenessTip" holds the not-open tip and
        // "settingAwarenessTip" holds the open tip, so the JS side must read these exact keys.
        infoJson.put("awarenessTip", StringUtil.getLocalizedString(context,
                AwarenessServiceManager.getNotOpenAssistantTip(context)));
        infoJson.put("settingAwarenessTip", StringUtil.getLocalizedString(context,
                AwarenessServiceManager.getOpenAssistantTip(context)));
        infoJson.put("awareSuccessTip", StringUtil.getLocalizedString(context,
                AwarenessServiceManager.getUpdateSuccessTip(context)));
        respData.put("data", infoJson);
        respondWithError(JsErrorCode.SUCCESS, respData, callBackFunction);
    }
}
