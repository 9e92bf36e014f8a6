/*
 * Asks JumpFullScreenPageOperator to check a remote URL for full-screen display and answers the
 * page from the check's result. The call is opened with begin under pageUrlKey. A passed check
 * closes it with end, while each failure path, including a failed check, calls reportResult with
 * an empty code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.JumpFullScreenPageOperator;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 第三方H5进入全屏界面
 */
public class JumpFullScreenPageHandle extends BridgeHandler {
    private static final String TAG = JumpFullScreenPageHandle.class.getSimpleName();
    public final String pageUrlKey;
    public final String prodId;
    public final String deviceId;

    public JumpFullScreenPageHandle(String pageUrlKey, String prodId, String deviceId) {
        this.pageUrlKey = pageUrlKey;
        this.prodId = prodId;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        begin("jumpFullScreenPage", pageUrlKey);

        // A missing object or an empty "remoteUrl" both answer HONORCONNECT_INVALID_ARGUMENT
        // without running the check.
        JSONObject obj = JsonUtil.parseObject(data);
        if (obj == null) {
            LogUtil.logInfo(TAG, "requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            reportResult("requestJsonObject is null",
                         "");
            return;
        }

        String remoteUrl = obj.getString("remoteUrl");
        if (TextUtils.isEmpty(remoteUrl)) {
            LogUtil.logInfo(TAG, "url is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            reportResult("url is null", "");
            return;
        }
        JumpFullScreenPageOperator jumpFullScreenPageOperator = new JumpFullScreenPageOperator();
        // The page is not answered here on success; the response comes from onCheckResult when the
        // operator delivers the check result.
        jumpFullScreenPageOperator.queueFullScreenCheck(remoteUrl, pageUrlKey, prodId, deviceId,
                                                        (isCheckPass) -> onCheckResult(function,
                                                                                       isCheckPass));
    }

    /**
     * A passed check sends SUCCESS and then calls end(). A failed check sends
     * HONORCONNECT_INVALID_ARGUMENT and reports "check false".
     */
    public final void onCheckResult(CallBackFunction function, Boolean isCheckPass) {
        if (isCheckPass) {
            respondWithError(JsErrorCode.SUCCESS, null, function);
            end();
        } else {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            reportResult("check false", "");
        }
    }
}
