/*
 * Opens the feedback screen for the activity and issue source fixed at construction, resolving the
 * screen through an ARouter service lookup. The request data is only logged.
 */
package com.hihonor.magichome.rn.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.app_api.feedback.IJumpToFeedbackApi;
import com.hihonor.magichome.utils.LogUtil;

public class JumpToFeedbackIssueHandler extends BridgeHandler {

    private static final String TAG = "JumpToFeedbackIssueHandler";
    public Activity activity;
    public String issueSource;

    public JumpToFeedbackIssueHandler(Activity activity, String issueSource) {
        this.activity = activity;
        this.issueSource = issueSource;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        LogUtil.logInfo(TAG, "jumpToMain handler: " + data);
        // Navigation is posted to the main thread, so it runs after this method returns. The
        // success reply below is therefore sent before the screen opens, and anything that goes
        // wrong during navigation is not reported to the caller.
        if (activity != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance()
                            .navigation(IJumpToFeedbackApi.class)
                            .jumpToFeedback(activity, issueSource);
                }
            });
        } else {
            LogUtil.logInfo(TAG, "jumpToFeedbackIssue fail for context is null. ");
            // Without an activity nothing is posted, and the caller gets the unknown-error code
            // with no data.
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, callBack);
            return;
        }
        respondWithError(JsErrorCode.SUCCESS, null, callBack);
    }
}
