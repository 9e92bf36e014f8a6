/*
 * Answers the getScreenSpreaded bridge call with a numeric mode derived from SysUtil's fold-ratio
 * check. The reply always reports success.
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
 * js调用端的api接口 getScreenSpreaded
 */
@ServiceImpl
public class ScreenSpreadedHandler extends BridgeHandler {

    /**
     * true becomes spreadedMode 1 and false becomes 2. Note the reversed order compared with the
     * theme mode encoding.
     */
    private JSONObject buildResponse(boolean isUnFold) {
        JSONObject jo = new JSONObject();
        jo.put("spreadedMode", isUnFold ? 1 : 2);
        jo.put("status", JsErrorCode.SUCCESS.getErrorCode());
        jo.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        return jo;
    }

    @Override
    public String getApiName() {
        return "getScreenSpreaded";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction callBackFunction) {
        // The SysUtil.isFoldedRatio result is passed straight in as isUnFold, so a true result
        // produces mode 1.
        boolean result = SysUtil.isFoldedRatio(context);
        JSONObject jo = buildResponse(result);
        if (callBackFunction != null) {
            callBackFunction.onCallback(jo);
            return;
        }
    }
}
