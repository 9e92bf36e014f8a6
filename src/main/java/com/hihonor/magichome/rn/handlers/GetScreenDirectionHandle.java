/*
 * Reports the current display rotation of the activity given at construction. The data argument is
 * ignored. The reply carries {"direction": rotation}, or the invalid-argument code with an
 * "errorDesc" when no activity was supplied.
 */
package com.hihonor.magichome.rn.handlers;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 获取屏幕方向
 */
public class GetScreenDirectionHandle extends BridgeHandler {

    private static final String TAG = "GetScreenDirectionHandle";
    public final Activity activity;

    public GetScreenDirectionHandle(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        Activity temp = activity;
        if (temp == null) {
            LogUtil.logWarn(TAG, "activity is null");
            JSONObject dataJson = new JSONObject();
            dataJson.put("errorDesc", "activity is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, dataJson, callBack);
            return;
        }
        // Display.getRotation yields one of Surface.ROTATION_0 to ROTATION_270, the values 0, 1, 2
        // or 3, counting quarter turns from the display's natural orientation. A phone turned once
        // into landscape reports 1 or 3 depending on the direction of the turn.
        int rotation = temp.getWindowManager().getDefaultDisplay().getRotation();
        JSONObject dataJson = new JSONObject();
        dataJson.put("direction", rotation);
        LogUtil.logInfo(TAG, "getRotation is :" + rotation);
        respondWithError(JsErrorCode.SUCCESS, dataJson, callBack);
    }
}
