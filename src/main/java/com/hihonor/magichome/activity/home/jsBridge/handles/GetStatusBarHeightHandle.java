/*
 * Reports the status bar height to the page in density-independent units, replying synchronously
 * with success status.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 获取状态栏高度的Handle
 */
public class GetStatusBarHeightHandle extends BridgeHandler {

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        float statusHeight = SysUtil.getStatusBarHeight(context);
        DisplayMetrics displayMetrics = SysUtil.getDisplayMetrics(context);
        // Pixels are divided by display density and truncated to an int. For example, 96 px at
        // density 3.0 gives 32, and 100 px at density 2.75 gives 36.36, which is sent as 36.
        JSONObject resultData = buildStatusBarResult((int) (statusHeight / displayMetrics.density));
        if (callBackFunction != null) {
            callBackFunction.call(resultData);
        }
    }

    public final JSONObject buildStatusBarResult(int statusHeight) {
        JSONObject resultData = new JSONObject();
        resultData.put("statusBarHeight", statusHeight);
        resultData.put("status", JsErrorCode.SUCCESS.getErrorCode());
        resultData.put("msg", JsErrorCode.SUCCESS.getErrorMsg());

        return resultData;
    }
}
