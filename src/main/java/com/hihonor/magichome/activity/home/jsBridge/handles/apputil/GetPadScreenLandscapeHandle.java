/*
 * Tells the page whether the screen is currently in landscape orientation. handle queries
 * SysUtil.isLandscape and logs the answer. It then builds a reply holding isLandscape plus the
 * success status and message, and passes it to the callback when one is given. Stage "1" is
 * reported before the work and stage "3" after it.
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
 * 是否是横屏进行回复
 */
public class GetPadScreenLandscapeHandle extends BridgeHandler {
    public String callbackId;
    private static final String TAG = "GetPadScreenLandscapeHandle";

    public GetPadScreenLandscapeHandle() {
    }

    public GetPadScreenLandscapeHandle(String callbackId) {
        this.callbackId = callbackId;
    }

    /**
     * 构建响应数据JSONObject
     *
     * @param isLandscape 是否横屏
     * @return JSONObject 响应数据
     */
    private JSONObject buildResponse(boolean isLandscape) {
        JSONObject params = new JSONObject();
        params.put("isLandscape", isLandscape);

        // 添加错误码和错误信息
        JsErrorCode result = JsErrorCode.SUCCESS;
        // Fixed success status: the orientation check has no error branch, so the page never
        // receives a failure code from this handler.
        params.put("status", result.getErrorCode());
        params.put("msg", result.getErrorMsg());

        return params;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "isLandscape", callbackId));
        boolean isLandscape = SysUtil.isLandscape(context);
        LogUtil.logInfo(TAG, "handler isLandscape : " + isLandscape);

        JSONObject params = buildResponse(isLandscape);

        // Without a callback the result is only logged, and the completion report still runs.
        if (function != null) {
            function.call(params);
        }
        ApiHAManager.reportJsApi(new ApiHAParam("3", "isLandscape", callbackId));
    }
}
