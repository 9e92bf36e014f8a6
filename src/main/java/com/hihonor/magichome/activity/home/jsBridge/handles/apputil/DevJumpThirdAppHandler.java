/*
 * Lets a device's web page open a third-party app. The constructor looks the device up in the
 * repository by product id. handle parses the JSON body into JumpToThirdAppParams, builds a fresh
 * JumpThirdAppOperator, loads it with the device and params, and rejects packages the operator
 * does not whitelist. jumpThirdApp then either sends the user to install the app (app market on
 * Honor phones, otherwise a whitelisted download URL in the browser) or, for jump type 1, shows a
 * toast and opens the deeplink 200 ms later on the UI thread. Each rejection is reported through
 * reportResult and answered through the callback.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.JumpToThirdAppParams;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.JumpThirdAppOperator;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

public class DevJumpThirdAppHandler extends BridgeHandler {
    private static final String TAG = "DevJumpThirdAppHandler";
    /**
     * Captured at construction; the toast, the market intent and the URI openers use this context,
     * not the one passed to handle.
     */
    public final Context context;
    public final String deviceId;
    /**
     * Looked up by productId, not by deviceId, and handed to the operator together with the
     * request parameters.
     */
    public final DeviceInfo device;
    /**
     * Replaced on every handle call; jumpThirdApp and openDeeplink read it, so they depend on
     * handle having set it first.
     */
    public JumpThirdAppOperator jumpOperator;

    public DevJumpThirdAppHandler(Context context, String productId, String deviceId) {
        this.context = context;
        this.device = HomeRepository.getInstance(context).getDeviceInfoByNodeId(productId);
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        begin("jumpToThirdApp", deviceId);
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "jump third app return: invalid data");
            reportResult("jump third app return: invalid data", "-101");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }
        JumpToThirdAppParams jumpParams = JsonUtil.parseObjectOfType(data, JumpToThirdAppParams.class);
        if (jumpParams == null) {
            LogUtil.logInfo(TAG, "jump third app return: null jumpParams.");
            reportResult("jump third app return: null jumpParams", "-101");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBack);
            return;
        }
        jumpOperator = new JumpThirdAppOperator();
        // The operator is given both device and params before any whitelist query is made on it.
        jumpOperator.setJumpData(device, jumpParams);
        if (jumpOperator.isInWhiteList(jumpParams)) {
            jumpThirdApp(jumpParams, callBack);
        } else {
            reportResult(JsErrorCode.HONORCONNECT_JUMP_FAIL_NON_WHITELIST.getErrorMsg(), "-104");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_JUMP_FAIL_NON_WHITELIST, callBack);
        }
    }

    public final void jumpThirdApp(JumpToThirdAppParams jumpParams, CallBackFunction callBack) {
        String packName = jumpParams.getThirdAppPackageName();
        if (TextUtils.isEmpty(packName)) {
            LogUtil.logInfo(TAG, "jump third app return: null package name");
            reportResult("null package name", "-101");
            replyInvalidArgument(",null package name", callBack);
            return;
        }
        // When the app is missing, the two install routes below end with a report and no callback,
        // while the download URL checks answer the page with an error.
        if (!AppUtil.isPackageInstalled(packName)) {
            // On Honor devices the download URL from the page is not used; the app market intent
            // is started for the package name instead.
            if (SysUtil.isHonorDevice()) {
                reportResult("Download the app in the Honor App Market", "-101");
                Intent intent = ScoreGuideUtil.getAppMarketIntent(packName);
                IntentHelper.startActivitySafe(context, intent, TAG);
            } else {
                String url = jumpParams.getThirdAppDownloadUrl();
                if (TextUtils.isEmpty(url)) {
                    LogUtil.logInfo(TAG, "jump third app return: null download url");
                    reportResult("null download url", "-101");
                    replyInvalidArgument(",null download url", callBack);
                    return;
                }
                // The match result comes from the operator's earlier setup; the url read above is
                // only checked for emptiness here.
                if (!jumpOperator.getDownloadUrlMatched()) {
                    LogUtil.logInfo(TAG, "jump third app return: download url not on the whitelist");
                    reportResult("download url not on the whitelist", "-101");
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_JUMP_FAIL_NON_WHITELIST, callBack);
                    return;
                }
                reportResult("Download the app in the browser", "-101");
                // The browser download is opened with isClearTask false, whatever the request
                // says.
                jumpOperator.openThirdAppUri(context, url, false);
            }
            return;
        }
        int jumpType = jumpParams.getJumpType();
        // Only jump type 1 leads to a deeplink; any other value, e.g. 2, is answered as invalid
        // argument with the message suffix ",undefined type 2".
        if (jumpType != 1) {
            LogUtil.logInfo(TAG, "jump third app return: undefined type " + jumpType);
            reportResult("undefined type " + jumpType, "-101");
            replyInvalidArgument(",undefined type " + jumpType, callBack);
            return;
        }
        String deeplinkUrl = jumpParams.getThirdAppJumpDeeplink();
        if (TextUtils.isEmpty(deeplinkUrl)) {
            LogUtil.logInfo(TAG, "jump third app return: null deeplink url");
            reportResult("null deeplink url", "-101");
            replyInvalidArgument(",null deeplink url", callBack);
            return;
        }
        end();
        // Read before scheduling so the delayed lambda captures a plain boolean.
        boolean isClearTask = jumpParams.isClearTask();
        UiUtil.runOnUiThread(() -> showJumpPrompt(jumpParams));
        // The toast is posted first and the deeplink 200 ms later, so the prompt is shown before
        // the URI is opened.
        UiUtil.runOnUiThreadDelayed(() -> openDeeplink(deeplinkUrl, isClearTask),
                200L);
        LogUtil.logInfo(TAG, "jump third app success.");
        // SUCCESS is sent right after scheduling, before the deeplink has been opened, so it does
        // not confirm that the target app launched.
        respondWithErrorCode(JsErrorCode.SUCCESS, callBack);
    }

    public final void showJumpPrompt(JumpToThirdAppParams jumpParams) {
        // Fills the prompt string resource with the app name taken from the request.
        ToastUtil.showToast(context.getString(R.string.dev_jump_third_app_prompt,
                jumpParams.getThirdAppName()));
    }

    public final void openDeeplink(String deeplink, boolean isClearTask) {
        jumpOperator.openThirdAppUri(context, deeplink, isClearTask);
    }

    /**
     * Builds the invalid-argument reply by hand so a detail can be appended. With the description
     * ",null deeplink url", msg becomes the code's standard message followed by ",null deeplink
     * url"; an empty description leaves the standard message alone. A null callBack drops the
     * reply.
     */
    public final void replyInvalidArgument(String errorDescription, CallBackFunction callBack) {
        JSONObject responseBody = new JSONObject();
        responseBody.put("status", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
        responseBody.put("msg",
                TextUtils.isEmpty(errorDescription) ? JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorMsg() :
                        JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorMsg() + errorDescription);
        if (callBack != null) {
            callBack.call(responseBody);
        }
    }
}
