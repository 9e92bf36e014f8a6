/*
 * Sets the requested screen orientation of the activity given at construction from a JSON
 * "orientation" code. The codes are 1 portrait, 2 landscape, 3 reverse landscape and 4
 * sensor-driven. Empty data or a null activity returns an invalid-argument error with an
 * "errorDesc" message. An unknown code is only logged and still returns SUCCESS.
 */
package com.hihonor.magichome.rn.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;

public class SetScreenOrientationHandle extends BridgeHandler {

    private static final String TAG = "SetOrientationHandle";
    /**
     * The target of setRequestedOrientation; the context parameter of handle is not used for this.
     */
    public final Activity activity;

    public SetScreenOrientationHandle(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "data is null");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorDesc", "data is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, function);
            return;
        }

        if (activity == null) {
            LogUtil.logWarn(TAG, "activity is null");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorDesc", "activity is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, function);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        // getIntValue yields 0 when the field is absent, so a missing "orientation" falls through
        // to the else branch.
        int orientation = jsonObject.getIntValue("orientation");
        LogUtil.logInfo(TAG, "orientation = " + orientation);
        if (orientation == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == 3) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation == 4) {
            // SENSOR lets the device's orientation sensor choose the orientation freely.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            LogUtil.logInfo(TAG, "orientation value is error");
        }
        // SUCCESS is returned even for unrecognised codes. For example, orientation 5 only logs
        // and leaves the orientation unchanged.
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }
}
