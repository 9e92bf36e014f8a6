/*
 * Answers the getThemeMode bridge call with the system dark-mode state as a number. SysUtil
 * decides the state, buildResponse encodes it, and the reply always carries a success status.
 */
package com.hihonor.magichome.handle;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * js调用端的api接口 getThemeMode
 */
@ServiceImpl
public class GetDarkModeHandle extends BridgeHandler {

    /**
     * Encodes dark as 2 and light as 1. There is no failure case, so status is always SUCCESS.
     */
    private JSONObject buildResponse(boolean isDarkMode) {
        JSONObject jo = new JSONObject();
        jo.put("themeMode", isDarkMode ? 2 : 1);
        jo.put("status", JsErrorCode.SUCCESS.getErrorCode());
        jo.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        return jo;
    }

    @Override
    public String getApiName() {
        return "getThemeMode";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // The reply is delivered only when a callback is supplied. A null callback silently drops
        // it.
        boolean result = SysUtil.isDarkMode(context);
        JSONObject jo = buildResponse(result);
        if (function != null) {
            function.onCallback(jo);
            return;
        }
    }
}
