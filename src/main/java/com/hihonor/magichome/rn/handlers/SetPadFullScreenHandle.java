package com.hihonor.magichome.rn.handlers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadHalfScreenUtils;

/**
 * Lets a plug-in page shown as a half-screen panel on a tablet take the whole window
 * ("isFullScreen": true) or go back to the panel (false). Acts on the activity given at
 * construction.
 */
public class SetPadFullScreenHandle extends BridgeHandler {
    private static final String TAG = "SetPadFullScreenHandle";
    public final Activity activity;

    public SetPadFullScreenHandle(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        JSONObject jsonObject = TextUtils.isEmpty(data) ? null : JSON.parseObject(data);
        if (jsonObject == null || activity == null || activity.getWindow() == null) {
            LogUtil.logWarn(TAG, "data or activity is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        boolean isFullScreen = jsonObject.getBooleanValue("isFullScreen");
        LogUtil.logInfo(TAG, "isFullScreen = " + isFullScreen);
        activity.runOnUiThread(() -> {
            if (isFullScreen) {
                applyFullScreen(activity.getWindow());
            } else {
                new PadHalfScreenUtils().applyHalfScreenWindow(activity, true, false);
            }
        });
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }

    /**
     * Undoes the half-screen panel: the window fills the screen, with no dim and no closing on an
     * outside touch.
     */
    public final void applyFullScreen(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setGravity(Gravity.NO_GRAVITY);
        window.setAttributes(layoutParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setClipToOutline(false);
        activity.setFinishOnTouchOutside(false);
    }
}
