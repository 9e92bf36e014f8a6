/*
 * Handles the toast bridge call. It requires a JSON object with a non-empty body, posts the toast
 * to the main looper and answers SUCCESS straight away, before the toast appears. The toastLength
 * value picks long or short display in showToastByLength.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;

public class ToastHandle extends BridgeHandler {

    public String pluginId;

    public ToastHandle() {
    }

    public ToastHandle(String pluginId) {
        this.pluginId = pluginId;
    }

    @Override
    public void handle(Context context, String params, CallBackFunction function) {
        // Each rejection below reports its reason and answers INVALID_ARGUMENT without showing
        // anything.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "toast", pluginId));
        JSONObject jsonObject = JsonUtil.parseObject(params);
        if (jsonObject == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "toast", pluginId,
                    "jsonObject is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        String body = jsonObject.getString("body");
        // Read as an int that is 0 when absent, which ends up as a short toast.
        int toastLength = jsonObject.getIntValue("toastLength");
        if (StringUtil.isNullOrEmpty(body)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "toast", pluginId,
                    "body is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // Posting to the main looper lets this handler be called from any thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            showToastByLength(toastLength, context, body);
        });
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "toast", pluginId));
    }

    /**
     * Only the value 1 gives a long toast; 0, a missing key or any other number gives a short one.
     */
    public static void showToastByLength(int toastLength, Context context, String body) {
        if (1 == toastLength) {
            ToastUtil.showLongToast(context, body);
        } else {
            ToastUtil.showShortToast(context, body);
        }
    }
}
