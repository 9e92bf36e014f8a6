/*
 * Tells the page whether the device is a tablet. handle reports stage "1", asks SysUtil.isTablet,
 * and wraps the answer in buildResponse. It then calls back and finally reports stage "3".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 是否是平板设备进行回复
 */
public class GetPadHandle extends BridgeHandler {
    private static final String TAG = "GetPadHandle";
    public String callbackId;

    public GetPadHandle() {
    }

    public GetPadHandle(String callbackId) {
        this.callbackId = callbackId;
    }

    /**
     * 构建响应数据JSONObject
     *
     * @param isPad 是否是平板
     * @return JSONObject 响应数据
     */
    private JSONObject buildResponse(boolean isPad) {
        LogUtil.logInfoFormatted(TAG, true, "buildResponse, isPad = {}", String.valueOf(isPad));
        JSONObject params = new JSONObject();
        params.put("isPad", isPad);

        // 添加错误码和错误信息
        JsErrorCode result = JsErrorCode.SUCCESS;
        // Status and message always come from the success code, because detecting the device type
        // has no failure branch here.
        params.put("status", result.getErrorCode());
        params.put("msg", result.getErrorMsg());

        return params;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "isPad", callbackId));
        // 构建表示是否是平板的数据
        boolean isPad = SysUtil.isTablet(context);
        JSONObject params = buildResponse(isPad);

        // A null callback is skipped, yet completion is still reported below.
        if (function != null) {
            function.call(params);
        }

        ApiHAManager.reportJsApi(new ApiHAParam("3", "isPad", callbackId));
    }
}
