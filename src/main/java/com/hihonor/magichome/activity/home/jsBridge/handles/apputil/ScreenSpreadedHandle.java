/*
 * Tells the web page whether the screen is spread, as judged by SysUtil.isFoldedRatio. It answers
 * with a code in "spreadedMode" together with the SUCCESS status and message.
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

public class ScreenSpreadedHandle extends BridgeHandler {
    private static final String TAG = "ScreenSpreadedHandle";
    public String deviceId;
    public ScreenSpreadedHandle() {
    }

    public ScreenSpreadedHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    private JSONObject buildModeResult(boolean isBookSpreaded) {
        JSONObject result = new JSONObject();
        // The mode defaults to 2 and becomes 1 only when isBookSpreaded is true. isFoldedRatio
        // returning true gives "spreadedMode":1, and false gives 2.
        int mode = 2;
        if (isBookSpreaded) {
            mode = 1;
        }
        result.put("spreadedMode", mode);
        JsErrorCode code = JsErrorCode.SUCCESS;
        result.put("msg", code.getErrorMsg());
        result.put("status", code.getErrorCode());
        return result;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.report(new ApiHAParam("1", "getScreenSpreaded", deviceId));
        boolean isBookSpreaded = SysUtil.isFoldedRatio(context);
        LogUtil.infoFormat(TAG, true, "mode is {}", String.valueOf(isBookSpreaded));

        JSONObject responseObject = buildModeResult(isBookSpreaded);
        // The response has the same "status" and "msg" fields as the other handlers' answers but
        // is sent straight through callBackFunction. A null callback only skips the answer, and
        // the "3" report is still sent.
        if (callBackFunction != null) {
            callBackFunction.call(responseObject);
        }
        ApiHAManager.report(new ApiHAParam("3", "getScreenSpreaded", deviceId));
    }
}
