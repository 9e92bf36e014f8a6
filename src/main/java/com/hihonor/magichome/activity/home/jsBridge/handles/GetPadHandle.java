/*
 * Tells the page whether the app runs on a tablet, replying synchronously with an isPad flag and
 * success status.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 判断当前设备是否为pad的Handle
 */
public class GetPadHandle extends BridgeHandler {

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        boolean isPad = SysUtil.isTablet(context);
        JSONObject resultData = buildPadResult(isPad);
        if (callBackFunction != null) {
            callBackFunction.call(resultData);
        }
    }

    /**
     * Reports success whatever the flag, since the tablet check itself produces no error case
     * here.
     */
    public final JSONObject buildPadResult(boolean isPad) {
        JSONObject resultData = new JSONObject();
        resultData.put("isPad", isPad);
        resultData.put("status", JsErrorCode.SUCCESS.getErrorCode());
        resultData.put("msg", JsErrorCode.SUCCESS.getErrorMsg());

        return resultData;
    }
}
