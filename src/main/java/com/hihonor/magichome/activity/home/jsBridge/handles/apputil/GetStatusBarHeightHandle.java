/*
 * Gives the page the status bar height in density-independent units. handle reads the height in
 * pixels and the real display density from SysUtil, divides, and truncates to an int. It wraps the
 * result with the success code in buildStatusBarResponse, notifies the optional DeviceCallback
 * with true, and then calls back the page.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.DeviceCallback;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 获取状态栏高度
 */
public class GetStatusBarHeightHandle extends BridgeHandler {
    public String callbackId;
    /**
     * Optional listener, set only by the two-argument constructor. It is told true before the page
     * callback runs.
     */
    public DeviceCallback deviceCallback;


    public GetStatusBarHeightHandle() {
    }

    public GetStatusBarHeightHandle(String callbackId) {
        this.callbackId = callbackId;
    }

    public GetStatusBarHeightHandle(String callbackId, DeviceCallback callback) {
        this.callbackId = callbackId;
        this.deviceCallback = callback;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getStatusBarHeight",
                callbackId));
        int statusBarHeight = SysUtil.getStatusBarHeight(context);
        DisplayMetrics displayMetrics = SysUtil.getRealDisplayMetrics(context);
        float density = displayMetrics.density;
        // Despite its name, heightPx holds the pixel height divided by density, truncated toward
        // zero. For example, 96 px at density 3.0 gives 32, and 75 px at 2.75 gives 27.27, sent as
        // 27.
        int heightPx = (int) (statusBarHeight / density);
        JSONObject result = buildStatusBarResponse(heightPx);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getStatusBarHeight",
                callbackId));

        if (deviceCallback != null) {
            deviceCallback.onResult(true);
        }

        if (function != null) {
            function.call(result);
        }
    }

    /**
     * 构建状态栏响应数据JSONObject
     *
     * @param statusBarHeight 状态栏高度
     * @return JSONObject 状态栏响应数据
     */
    public final JSONObject buildStatusBarResponse(int statusBarHeight) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statusBarHeight", statusBarHeight);

        // 添加错误码和错误信息
        JsErrorCode result = JsErrorCode.SUCCESS;
        // The reply always carries the success status and message, since no step above has a
        // failure branch.
        jsonObject.put("status", result.getErrorCode());
        jsonObject.put("msg", result.getErrorMsg());

        return jsonObject;
    }

}
