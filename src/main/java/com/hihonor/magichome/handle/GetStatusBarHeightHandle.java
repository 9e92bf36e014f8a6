/*
 * Answers the getStatusBarHeight bridge call with the status bar height converted from pixels to
 * density-independent units. The reply always reports success.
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
 * js调用端的api接口
 * getStatusBarHeight
 */
@ServiceImpl
public class GetStatusBarHeightHandle extends BridgeHandler {

    /**
     * Status is always SUCCESS. Whatever height is computed, including 0, is reported as valid.
     */
    private JSONObject buildResponse(int statusBarHeight) {
        JSONObject jo = new JSONObject();
        jo.put("statusBarHeight", statusBarHeight);
        jo.put("status", JsErrorCode.SUCCESS.getErrorCode());
        jo.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        return jo;
    }

    @Override
    public String getApiName() {
        return "getStatusBarHeight";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        int localStatusBarHeight = SysUtil.getStatusBarHeight(context);
        // Divides the pixel height by the real display density and truncates it to an int. For
        // example, 96 px at density 3.0 gives 32, and 75 px at density 2.75 gives 27.27, truncated
        // to 27.
        int result = (int) (localStatusBarHeight / SysUtil.getRealDisplayMetrics(context).density);
        JSONObject jo = buildResponse(result);
        if (function != null) {
            function.onCallback(jo);
            return;
        }
    }

}
