/*
 * Sets the status bar to a dark or light style for a web page, driven by a plain string argument
 * rather than JSON. handle maps the data string to a boolean and hands it to applyStatusBarMode,
 * which moves to the activity's UI thread and calls StatusBarUtil through setStatusBar. handle
 * then answers with a status and message object. The mode is applied only when the context passed
 * to handle is a BaseActivity. ApiHAManager gets "1" on entry, "2" for empty data or a context
 * that is not a BaseActivity, and "3" after the mode is applied.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

public class SetStatusBarModeHandle extends BridgeHandler {
    public String deviceId;

    public SetStatusBarModeHandle() {
    }

    public SetStatusBarModeHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    public static void setStatusBar(Activity activity, boolean isBlackStyle) {
        StatusBarUtil.setStatusBarDarkMode(activity, isBlackStyle);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        JSONObject mJsonObject = new JSONObject();
        ApiHAManager.report(new ApiHAParam("1", "setStatusBarMode", deviceId));
        // Empty data gets an invalid-argument answer and leaves the status bar alone. Every other
        // non-empty string is accepted, because values other than "1" and "2" fall through to the
        // last branch.
        if (StringUtil.isEmpty(data)) {
            JsErrorCode code = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
            mJsonObject.put("status", code.getErrorCode());
            mJsonObject.put("msg",code.getErrorMsg());
            ApiHAManager.report(new ApiHAParam("2", "setStatusBarMode", deviceId, "HONORCONNECT_INVALID_ARGUMENT", "-101"));
        } else if ("2".equals(data)) {
            if (context instanceof BaseActivity) {
                applyStatusBarMode((BaseActivity) context,true);
                JsErrorCode code = JsErrorCode.SUCCESS;
                mJsonObject.put("status", code.getErrorCode());
                mJsonObject.put("msg",code.getErrorMsg());
                ApiHAManager.report(new ApiHAParam("3", "setStatusBarMode", deviceId));
            } else {
                JsErrorCode code = JsErrorCode.HONORCONNECT_UNKNOWN_ERROR;
                mJsonObject.put("status", code.getErrorCode());
                mJsonObject.put("msg",code.getErrorMsg());
                ApiHAManager.report(new ApiHAParam("2", "setStatusBarMode", deviceId, "context is exception"));
            }
        } else if ("1".equals(data)) {
            if (context instanceof BaseActivity) {
                applyStatusBarMode((BaseActivity) context,false);
                JsErrorCode code = JsErrorCode.SUCCESS;
                mJsonObject.put("status", code.getErrorCode());
                mJsonObject.put("msg",code.getErrorMsg());
                ApiHAManager.report(new ApiHAParam("3", "setStatusBarMode", deviceId));
            } else {
                JsErrorCode code = JsErrorCode.HONORCONNECT_UNKNOWN_ERROR;
                mJsonObject.put("status", code.getErrorCode());
                mJsonObject.put("msg",code.getErrorMsg());
                ApiHAManager.report(new ApiHAParam("2", "setStatusBarMode", deviceId, "context is exception"));
            }
        } else {
            // Any other string follows the system theme. For example, data "0" on a device in dark
            // mode makes isDarkMode true, so false is passed. In light mode the same data passes
            // true.
            if (context instanceof BaseActivity) {
                applyStatusBarMode((BaseActivity) context,!SysUtil.isDarkMode(context.getApplicationContext()));
                JsErrorCode code = JsErrorCode.SUCCESS;
                mJsonObject.put("status", code.getErrorCode());
                mJsonObject.put("msg",code.getErrorMsg());
                ApiHAManager.report(new ApiHAParam("3", "setStatusBarMode", deviceId));
            } else {
                JsErrorCode code = JsErrorCode.HONORCONNECT_UNKNOWN_ERROR;
                mJsonObject.put("status", code.getErrorCode());
                mJsonObject.put("msg",code.getErrorMsg());
                ApiHAManager.report(new ApiHAParam("2", "setStatusBarMode", deviceId, "context is exception"));
            }
        }

        // The answer is sent as soon as applyStatusBarMode returns. When handle runs off the UI
        // thread, runOnUiThread only posts the change, so the page may be answered before the
        // status bar changes.
        if(callBackFunction != null){
            callBackFunction.call(mJsonObject);
        }
    }

    public final void applyStatusBarMode(Activity activity,boolean isBlackStyle) {
        activity.runOnUiThread(() -> setStatusBar(activity,isBlackStyle));
    }
}
