/*
 * Tells a web page whether the phone is in dark mode. handle reports stage "1", asks SysUtil for
 * the dark-mode flag, and buildResponse maps that flag to a themeMode number with the SUCCESS
 * code. The bridge callback gets the reply first, then the optional DeviceCallback is told true,
 * and stage "3" is reported last; there is no failure path.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.DeviceCallback;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 获取手机深色模式是否开启
 */
public class GetDarkModeHandle extends BridgeHandler {
    private static final String TAG = "GetDarkModeHandle";
    /**
     * Set only by the two-argument constructor; when null, the notification step is skipped.
     */
    public DeviceCallback callback;
    public String traceId;

    /**
     * Leaves traceId null, and that null is still passed to every ApiHAManager report.
     */
    public GetDarkModeHandle() {
    }

    public GetDarkModeHandle(String traceId) {
        this.traceId = traceId;
    }

    public GetDarkModeHandle(String traceId, DeviceCallback callback) {
        this.traceId = traceId;
        this.callback = callback;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1","getThemeMode", traceId));
        boolean isDarkMode = SysUtil.isDarkMode(context);
        JSONObject response = buildResponse(isDarkMode);

        if (callBack != null) {
            callBack.call(response);
        }

        if (callback != null) {
            callback.onResult(true);
        }
        ApiHAManager.reportJsApi(new ApiHAParam("3","getThemeMode", traceId));
    }

    public final JSONObject buildResponse(boolean isDarkMode) {
        // For example, isDarkMode true produces {"themeMode":2} plus the SUCCESS status and msg.
        LogUtil.logInfoFormatted(TAG, true, "buildResponse, darkMode is {}", String.valueOf(isDarkMode));
        JSONObject response = new JSONObject();
        // 1-浅色模式，2-深色模式
        response.put("themeMode", isDarkMode ? 2 : 1);
        response.put("status", JsErrorCode.SUCCESS.getErrorCode());
        response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());

        return response;
    }
}
