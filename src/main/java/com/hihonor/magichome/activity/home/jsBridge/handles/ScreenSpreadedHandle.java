/*
 * Answers a JS query about the screen's spread state. handle reads SysUtil.isScreenSpreaded, and
 * buildSpreadedResult turns the result into a reply with spreadedMode. Params are ignored, and the
 * reply always carries SUCCESS.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.utils.SysUtil;

/**获取主副屏应用状态
 *
 */
public class ScreenSpreadedHandle extends BridgeHandler {

    @Override
    public void handle(Context context, String params, CallBackFunction function) {
        // Despite its name, this local holds the spread state that is passed to
        // buildSpreadedResult.
        boolean isMainScreenMode = SysUtil.isScreenSpreaded(context);
        JSONObject result = buildSpreadedResult(isMainScreenMode);

        if (function != null) {
            function.call(result);
        }
    }

    /**
     * 构建主副屏通知消息
     *
     * @param isSpreaded 是否展开
     * @return JSONObject
     */
    public final JSONObject buildSpreadedResult(boolean isSpreaded) {
        JSONObject result = new JSONObject();
        // Spread maps to 1 and not spread to 2, so true gives spreadedMode 1 and false gives 2; 0
        // never appears.
        result.put("spreadedMode", isSpreaded ? 1 : 2);
        result.put("status", JsErrorCode.SUCCESS.getErrorCode());
        result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        return result;
    }
}
