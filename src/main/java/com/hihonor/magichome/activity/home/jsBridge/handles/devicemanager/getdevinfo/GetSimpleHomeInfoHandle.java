/*
 * Answers a bridge call with the current home id read from WallpaperConfig, synchronously on the
 * calling thread. A null or empty id gets an error reply; otherwise the reply carries {"homeId":
 * id}. Usage reports are sent on entry, on failure and after success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 获取当前家庭的简要信息（家庭id），这是同步调用
 */
public class GetSimpleHomeInfoHandle extends BridgeHandler {
    private static final String TAG = GetSimpleHomeInfoHandle.class.getSimpleName();
    public String callerId;

    public GetSimpleHomeInfoHandle(String callerId) {
        this.callerId = callerId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Report "1" marks each entry. The failure path below reports "2" and the success path
        // reports "3", all tagged with this handler's callerId.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getSimpleHomeInfo", callerId));
        String currentHomeId = WallpaperConfig.getCurrentHomeId();
        if (TextUtils.isEmpty(currentHomeId)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getSimpleHomeInfo", callerId, "homeDetailInfo is null"));
            LogUtil.logInfo(TAG, "get simple home info fail : no exist.");
            // No data object goes with this error, and returning here keeps the success reply
            // below from also being sent.
            respondWithError(JsErrorCode.HONORCONNECT_NO_EXIST_HOME_DETAIL, null, function);
            return;
        }
        JSONObject json = new JSONObject();
        json.put("homeId", currentHomeId);
        LogUtil.logInfo(TAG, "get simple home info success.");
        respondWithError(JsErrorCode.SUCCESS, json, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getSimpleHomeInfo", callerId));

    }
}
