/*
 * Renames a device after screening the new name for sensitive words, then replies to the script
 * side and refreshes any home-screen shortcut for that device. The node id, proposed name and
 * source tag are fixed at construction, so handle ignores its data argument. Both the word check
 * and the rename run off the main thread: checkSensitiveWords and updateDeviceName each re-post
 * themselves to the thread pool when called on the main thread, via identifyInBackground and
 * submitInBackground. A masked name ends with an INVALID_ARGUMENT reply and a toast. A clean name
 * goes on to the repository update, and its callback or exception picks the final reply.
 */
package com.hihonor.magichome.rn.handlers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

public class DeviceNameSubmitHandler extends BridgeHandler {
    private static final String TAG = DeviceNameSubmitHandler.class.getSimpleName();
    /**
     * activity is used for the repository, the toast and UI-thread posting. from is passed into
     * every analytics report as the source of the edit.
     */
    public Activity activity;
    public String nodeId;
    public String from;
    public String deviceName;

    public DeviceNameSubmitHandler(Activity activity, String nodeId, String from, String deviceName) {
        this.activity = activity;
        this.nodeId = nodeId;
        this.from = from;
        this.deviceName = deviceName;
    }

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        // Starts the chain: word check first, and the rename only if the check passes.
        checkSensitiveWords(function);
    }

    /**
     * Target of the pooled task posted by updateDeviceName. It re-enters updateDeviceName, which
     * now takes the repository branch as long as the pool thread is not the main thread.
     */
    public final void submitInBackground(String name, CallBackFunction function) {
        updateDeviceName(name, function);
    }

    /**
     * Pooled counterpart of checkSensitiveWords, re-entering it from the worker thread.
     */
    public final void identifyInBackground(CallBackFunction function) {
        checkSensitiveWords(function);
    }

    public final void showSensitiveWordToast() {
        ToastUtil.showToast(activity, R.string.has_sensitive_word);
    }

    /**
     * Callback from the text check; maskdeWord is only logged. When isMasked is true, the error
     * reply goes out first and the toast is posted to the UI thread through UiUtil. Otherwise the
     * constructor's deviceName, not the masked text, is submitted.
     */
    public final void onIdentifyResult(CallBackFunction function, boolean isMasked, String maskdeWord) {
        LogUtil.logInfoFormatted(TAG, true,"edit devName do Identify result, maskOff is {}",
                maskdeWord);
        if (isMasked) {
            LogUtil.logInfo(TAG, "edit devName do Identify result, has_sensitive_word");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            UiUtil.runOnUiThread(activity, () -> showSensitiveWordToast());
        } else {
            updateDeviceName(deviceName, function);
        }
    }

    public final void updateDeviceName(String name, CallBackFunction function) {
        // Keeps repository work off the main thread. The call returns at once, and the reply comes
        // later from the pool thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> submitInBackground(name, function));
            return;
        }
        try {
            // The outcome arrives either through this callback or as a DeviceException thrown by
            // the call itself. The empty second argument and the "control_h5" tag are passed as
            // given.
            HomeRepository.getInstance(activity).updateDeviceNameFromLocal(nodeId, "", name, new DeviceCallback() {
                @Override
                public void onSuccess(Object o) {
                    JSONObject result = new JSONObject();
                    result.put("userInput", name);
                    // The reply echoes the submitted name under "userInput". It is sent before the
                    // shortcut work, so updating the shortcut does not delay it.
                    respondWithError(JsErrorCode.SUCCESS, result, function);
                    if (ShortcutUtil.isShortcutExist(HonorApplication.getAppContext(), nodeId)) {
                        // 如果快捷方式被禁用 这里需要同步更新
                        if (!ShortcutUtil.isShortcutEnabled(HonorApplication.getAppContext(), nodeId)) {
                            LogUtil.logInfo(TAG, "edit devName enableShortcut");
                            ShortcutUtil.enableShortcut(HonorApplication.getAppContext(),nodeId);
                        }
                        LogUtil.logInfo(TAG, "edit devName updateShortcut");
                        // The shortcut label becomes the new name, and the device info for nodeId
                        // is reloaded to go with it.
                        ShortcutUtil.updateShortcut(HonorApplication.getAppContext(),
                                name, DeviceUtil
                                .getDeviceInfo(HonorApplication.getAppContext(),
                                        nodeId, false, false));
                    }
                    LogUtil.logInfo(TAG, "edit devName update success");
                    // Success is reported with "3" and the source tag, while the failure reports
                    // below pass "2".
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "showEditDialog", from));
                }

                @Override
                public void onFail(String errCode, String msg) {
                    LogUtil.logInfoFormatted(TAG, true,"edit devName update fail, errorCode is {}",
                            errCode);
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", from, "updateDeviceNameFromLocal fail,errorCode:" + errCode + ",errorInfo:" + msg, errCode));

                    // errCode arrives as a string, so the numeric offline code is turned into text
                    // before comparing. An errCode equal to that text maps to DEV_OFFLINE;
                    // anything else, including null, maps to DEV_FAIL.
                    if (TextUtils.equals(String.valueOf(ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()), errCode)) {
                        respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                    } else {
                        respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
                    }
                }
            }, "control_h5");
        } catch (DeviceException e) {
            LogUtil.logErrorWithCause(TAG, e, "edit devName update From Local");
            LogUtil.logInfo(TAG, "edit devName update exception, nodeId=" + SecurityUtil.maskEdges(nodeId) + " ", String.valueOf(e.getErrorCode().getErrorCode()));
            // Same offline-versus-other split as onFail, but using the exception's numeric code.
            // The offline report carries a fixed "-103", and other errors carry the exception's
            // own code.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", from,"DeviceException:" + e.getErrorCode(),"-103"));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", from,"DeviceException:" + e.getErrorCode(),String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        }
    }

    public final void checkSensitiveWords(CallBackFunction function) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> identifyInBackground(function));
            return;
        }
        // Checks the constructor's deviceName, not the request data. The lambda forwards the
        // verdict and the masked text to onIdentifyResult.
        new TextIdentifyProxy().doTextIdentifyAndMask2(deviceName, (isMasked, maskdeWord) -> onIdentifyResult(function, isMasked, maskdeWord));
    }
}
