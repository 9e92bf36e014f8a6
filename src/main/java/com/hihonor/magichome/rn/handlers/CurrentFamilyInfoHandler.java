/*
 * Replies with the current home's type, read from preferences, and its id, taken from
 * WallpaperConfig. The request payload is not read, and the only reply sent is SUCCESS.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;

/**
 * MagicHome get currentFamilyInfo
 */
public class CurrentFamilyInfoHandler extends BridgeHandler {
    private static final String TAG = CurrentFamilyInfoHandler.class.getSimpleName();

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "CurrentFamilyInfoHandler handler");
        JSONObject result = new JSONObject();
        JSONObject jsonData = new JSONObject();
        jsonData.put("homeType", PrefManager.getIntPref(ctx, PrefType.PREF_CURRENT_HOME_TYPE));
        jsonData.put("homeId", WallpaperConfig.getCurrentHomeId());
        // The values sit one level down, so the payload is shaped like {"data": {"homeType": ...,
        // "homeId": ...}}.
        result.put("data", jsonData);
        respondWithError(JsErrorCode.SUCCESS, result, function);
    }
}
