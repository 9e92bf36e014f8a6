/*
 * Tells the JS side whether the system is in dark mode, sending themeMode 2 for dark and 1 for
 * light, always with a success status.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 获取深浅色模式，1-浅色；2-深色。
 */
public class GetDarkModeHandle extends BridgeHandler {
    /**
     * 处理JS请求。
     *
     * @param ctx      上下文
     * @param data     数据
     * @param function 回调函数
     */
    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        boolean isDarkMode = SysUtil.isDarkMode(ctx);
        JSONObject result = buildThemeResult(isDarkMode);
        if (function != null) {
            function.call(result);
        }
    }

    /**
     * There is no error branch: the input is a boolean, so every reply is a success, and only
     * themeMode changes.
     */
    public final JSONObject buildThemeResult(boolean isDarkMode) {
        JSONObject result = new JSONObject();
        // 深色模式为2，浅色模式为1
        result.put("themeMode", isDarkMode ? 2 : 1);
        result.put("status", JsErrorCode.SUCCESS.getErrorCode());
        result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        return result;
    }
}
