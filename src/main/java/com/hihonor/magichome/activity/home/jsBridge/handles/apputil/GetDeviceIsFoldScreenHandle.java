/*
 * Tells a web page whether the phone counts as a foldable-screen device. It takes the flag from
 * SysUtil.isMateXMode and returns it under "isFoldScreenDevice" with the SUCCESS code. Stage "1"
 * is reported on entry and stage "3" before the callback; there is no error path.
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
 * 获取设备的折叠屏状态
 */
public class GetDeviceIsFoldScreenHandle extends BridgeHandler {
    private static final String TAG = "GetDeviceIsFoldScreenHandle";

    public String traceId;

    /**
     * Leaves traceId null for the ApiHAManager reports.
     */
    public GetDeviceIsFoldScreenHandle() {
    }

    public GetDeviceIsFoldScreenHandle(String traceId) {
        this.traceId = traceId;
    }


    /**
     * Always builds a success reply with the flag as the only varying value, e.g.
     * {"isFoldScreenDevice":false} plus status and msg.
     */
    private JSONObject buildResponse(boolean isFoldDevice) {
        JSONObject response = new JSONObject();
        response.put("isFoldScreenDevice", isFoldDevice);
        response.put("status", JsErrorCode.SUCCESS.getErrorCode());
        response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        return response;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1","isFoldScreenDevice", traceId));
        boolean isFoldDevice = SysUtil.isMateXMode();
        LogUtil.logInfo(TAG, "handler isFoldDevice : " + isFoldDevice);
        JSONObject response = buildResponse(isFoldDevice);
        ApiHAManager.reportJsApi(new ApiHAParam("3","isFoldScreenDevice", traceId));
        if (callBack != null) {
            callBack.call(response);
        }
    }
}
