/*
 * Opens the app update screen when the page asks for it. Unlike the HTG handlers, it extends
 * BridgeHandler directly and overrides handle. It reports "1" on entry, starts
 * AppCheckUpdateActivity, replies SUCCESS with a null value, then reports "3".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.appupdate.AppCheckUpdateActivity;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class JumpUpdateHandle extends BridgeHandler {
    private static final String TAG = "JumpUpdateHandle";

    public final String logTag;
    public final Activity activity;

    public JumpUpdateHandle(String logTag, Activity activity) {
        this.logTag = logTag;
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String jsonObject, final CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "AppUpdateHandle handler");
        // The third ApiHAParam argument here is logTag, where the HTG handlers pass productId.
        ApiHAParam param = new ApiHAParam("1", "appUpdate", logTag);
        ApiHAManager.reportJsApi(param);
        Intent intent = new Intent();
        intent.setClass(activity, AppCheckUpdateActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity. The intent's
        // component is built from activity but started through context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);

        // The reply does not depend on whether startActivitySafe managed to launch the screen.
        respondWithError(JsErrorCode.SUCCESS, null,callBackFunction);

        param = new ApiHAParam("3", "appUpdate", logTag);
        ApiHAManager.reportJsApi(param);
    }

}
