/*
 * Opens the feedback flow for the hot-issue id given at construction, ignoring the request data
 * apart from logging it.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.app_api.feedback.IJumpToFeedbackApi;
import com.hihonor.magichome.utils.LogUtil;

public class JumpToHotIssueHandler extends BridgeHandler {


    private static final String TAG = "JumpToHotIssueHandler";

    public String hotIssueId;

    public JumpToHotIssueHandler(String hotIssueId) {
        this.hotIssueId = hotIssueId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        LogUtil.logInfo(TAG, "jumpToMain handler: " + data);
        // A main-looper Handler is created per call, so the navigation runs on the UI thread
        // whichever thread calls handle.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance()
                        .navigation(IJumpToFeedbackApi.class)
                        .jumpToFeedbackByText(hotIssueId);
            }
        });
        // Success is replied immediately, before the posted navigation has run, so the reply means
        // only that the jump was scheduled.
        respondWithError(JsErrorCode.SUCCESS, null, callBack);
    }
}
