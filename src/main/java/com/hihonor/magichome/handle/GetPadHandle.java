/*
 * Answers the isPad bridge call with a boolean that tells whether SysUtil classifies the device as
 * a tablet. The reply always reports success.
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
 * isPad
 */
@ServiceImpl
public class GetPadHandle extends BridgeHandler {
    /**
     * isPad goes into the JSON as a real boolean, not a number or string. The status is fixed at
     * SUCCESS because the check cannot fail here.
     */
    private JSONObject buildResponse(boolean isPad) {
        JSONObject jo = new JSONObject();
        jo.put("isPad", isPad);
        jo.put("status", JsErrorCode.SUCCESS.getErrorCode());
        jo.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        return jo;
    }

    @Override
    public String getApiName() {
        return "isPad";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // The result is sent only to a non-null callback, so a missing callback means no reply.
        boolean isPad = SysUtil.isTablet(context);
        JSONObject jo = buildResponse(isPad);
        if (function != null) {
            function.onCallback(jo);
            return;
        }
    }
}
