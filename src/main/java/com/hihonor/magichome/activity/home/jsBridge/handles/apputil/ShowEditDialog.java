/*
 * Handles the showEditDialog bridge call from a plugin page. It reads the title, hint, prefilled
 * text and length limits from the JSON params, and rejects a non-zero sceneType or a missing title
 * or hint. Otherwise it opens an edit dialog on the activity's UI thread. When appHandleClick is
 * false, the confirmed text goes straight back to the page. When it is true, the text is screened
 * for sensitive words on a pool thread, then saved as the name of device nodeId through
 * HomeRepository, and an existing shortcut for that device is refreshed. The limit and
 * appHandleClick fields are written by handle and read later by the dialog listeners.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

public class ShowEditDialog extends BridgeHandler {
    private static final String TAG = ShowEditDialog.class.getSimpleName();

    /**
     * Hosts the dialog and supplies the UI thread, the toast context and the HomeRepository
     * context; handle answers UNKNOWN_ERROR when it is null, finishing or destroyed.
     */
    public Activity activity;

    /**
     * Device that updateDeviceName renames and whose shortcut it refreshes; it is used only on the
     * appHandleClick path.
     */
    public String nodeId;

    public String pluginId;

    /**
     * Set from the params and read later by the dialog listeners: true sends a confirmed name
     * through sensitive-word screening and the device rename, false hands the text straight back
     * to the page.
     */
    public boolean appHandleClick;

    /**
     * Byte and character caps passed to DialogUtil.showEditTextDialog; handle resets both to 0
     * before parsing, and the UI runnable replaces the pair with a 63-byte cap when both are still
     * 0.
     */
    public int byteLengthLimit;

    public int lengthLimit;

    public ShowEditDialog(Activity activity, String nodeId, String pluginId) {
        this.activity = activity;
        this.nodeId = nodeId;
        this.pluginId = pluginId;
    }

    @Override
    public void handle(final Context context, String params, final CallBackFunction function) {
        // The start report comes before any validation, so rejected requests are counted as well.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "showEditDialog", pluginId));
        final String titleName;
        final String hint;
        String userInput;
        String toastWhenEmpty;
        int sceneType = 0;
        // Reset on each call because these fields are shared with the dialog runnable; without
        // this, a limit from an earlier request would carry over to one that sets none.
        lengthLimit = 0;
        byteLengthLimit = 0;
        // A null parse result leaves title and hint null, so the request is rejected below as
        // INVALID_ARGUMENT after the sceneType check passes with its default 0.
        JSONObject jsonObject = JsonUtil.parseObject(params);
        if (jsonObject != null) {
            titleName = jsonObject.getString("title");
            hint = jsonObject.getString("hint");
            userInput = jsonObject.getString("userInput");
            toastWhenEmpty = jsonObject.getString("toastWhenEmpty");
            if (jsonObject.containsKey("appHandleClick")) {
                // appHandleClick是否app自己处理点击事件，true自己处理
                appHandleClick = jsonObject.getBoolean("appHandleClick");
            }
            if (jsonObject.containsKey("sceneType")) {
                sceneType = jsonObject.getInteger("sceneType");
            }
            if (jsonObject.containsKey("lengthLimit")) {
                // lengthLimit字符长度限制
                lengthLimit = jsonObject.getInteger("lengthLimit");
            }
            if (jsonObject.containsKey("byteLengthLimit")) {
                byteLengthLimit = jsonObject.getInteger("byteLengthLimit");
            }
        } else {
            toastWhenEmpty = null;
            titleName = null;
            hint = null;
            userInput = null;
        }
        LogUtil.logInfo(TAG, "edit devName dialog titleName:" + titleName + " sceneType:" + sceneType + " " +
                "stringLimit:" + lengthLimit + " byteLimit:" + byteLengthLimit + " appHandle:" + appHandleClick);
        // Only sceneType 0, which is also the value when the key is missing, is supported; any
        // other value is refused before title and hint are checked.
        if (sceneType != 0) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", pluginId,
                    "HONORCONNECT_EDIT_NOT_SUPPORT_SCENE", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_EDIT_NOT_SUPPORT_SCENE, null, function);
            return;
        }

        // A missing or empty prefill becomes an empty string, so the dialog always receives
        // non-null text.
        if (TextUtils.isEmpty(userInput)) {
            userInput = "";
        }

        // Final copy so the anonymous listeners below can capture the prefill.
        final String finalUserInput = userInput;
        LogUtil.logInfo(TAG, "edit devName dialog titleName:" + titleName
                + " hint:" + hint + " toastWhenEmpty:" + toastWhenEmpty);

        // Title and hint are mandatory; toastWhenEmpty may be null and is passed to the dialog as
        // given.
        if (TextUtils.isEmpty(titleName) || TextUtils.isEmpty(hint)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", pluginId,
                    "HONORCONNECT_INVALID_ARGUMENT", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The 63-byte cap applies only when the page set neither limit; for example,
                    // lengthLimit 20 with no byteLengthLimit keeps a 20-character cap and a byte
                    // limit of 0.
                    if (lengthLimit == 0 && byteLengthLimit == 0) {
                        byteLengthLimit = 63;
                    }
                    DialogUtil.showEditTextDialog(context,
                            titleName,
                            R.string.confirm,
                            R.string.cancel,
                            hint,
                            finalUserInput,
                            lengthLimit,
                            byteLengthLimit,
                            new DialogUtil.EditTextCommitListener() {
                                @Override
                                public void onSubmit(DialogInterface dialog, String inputText) {
                                    LogUtil.logInfo(TAG, "show dialog confirm");
                                    // On the direct path the dialog is dismissed here; on the
                                    // appHandleClick path it stays open until updateDeviceName
                                    // dismisses it after the rename succeeds or fails.
                                    if (appHandleClick) {
                                        identifyInBackground(dialog, inputText, function);
                                    } else {
                                        // Returns the text unchanged under the key userInput, the
                                        // same shape the rename success path sends.
                                        JSONObject obj = new JSONObject();
                                        obj.put("userInput", inputText);
                                        respondWithError(JsErrorCode.SUCCESS, obj, function);
                                        ApiHAManager.reportJsApi(new ApiHAParam("3", "showEditDialog", pluginId));
                                        dialog.dismiss();
                                    }
                                }
                            },
                            new NegativeListener() {
                                @Override
                                public void onNegative() {
                                    LogUtil.logInfo(TAG, "edit devName cancel input.");
                                    ApiHAManager.reportJsApi(new ApiHAParam("3", "showEditDialog", pluginId));
                                    // Cancel is reported as OPERATE_CANCEL only when the app
                                    // handles the click; otherwise the page receives SUCCESS with
                                    // no data.
                                    if (appHandleClick) {
                                        respondWithError(JsErrorCode.HONORCONNECT_OPERATE_CANCEL, null, function);
                                    } else {
                                        respondWithError(JsErrorCode.SUCCESS, null, function);
                                    }
                                }
                            },
                            toastWhenEmpty
                    );
                }
            });
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", pluginId,
                    "activity invalid"));
            LogUtil.logWarn(TAG, "activity invalid.");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
        }
    }

    /**
     * Moves identification onto a ThreadPoolManager thread, so the UI-thread submit listener
     * returns at once.
     */
    public final void identifyInBackground(DialogInterface dialog, String userInput, CallBackFunction function) {
        ThreadPoolManager.getInstance().execute(() -> identifyInput(userInput, dialog, function));
    }

    /**
     * Screens the text with TextIdentifyProxy.doTextIdentifyAndMask2 and forwards its flag and
     * masked string to onIdentifyResult. The callback runs on whatever thread the proxy uses,
     * which is why updateDeviceName checks the thread itself.
     */
    public final void identifyInput(String inputString, DialogInterface dialog, CallBackFunction function) {
        TextIdentifyProxy textIdentifyProxy = new TextIdentifyProxy();
        textIdentifyProxy.doTextIdentifyAndMask2(inputString, (hasSensitiveWord, maskOff) -> {
            onIdentifyResult(dialog, inputString, function, hasSensitiveWord, maskOff);
        });
    }

    /**
     * A sensitive word ends the flow with a toast posted to the UI thread; the dialog is left open
     * and nothing is sent to the callback. Otherwise the original, unmasked input goes on to the
     * rename, and maskOff is only logged.
     */
    public final void onIdentifyResult(DialogInterface dialog, String inputString, CallBackFunction function,
                                  boolean hasSensitiveWord, String maskOff) {
        LogUtil.logInfoFormatted(TAG, true, "edit devName do Identify result, maskOff is {}",
                maskOff);
        if (hasSensitiveWord) {
            UiUtil.runOnUiThread(activity, this::showSensitiveWordToast);
        } else {
            updateDeviceName(dialog, inputString, function);
        }
    }

    /**
     * Must run on the UI thread; onIdentifyResult posts it there through UiUtil.
     */
    public final void showSensitiveWordToast() {
        ToastUtil.showToast(activity, R.string.has_sensitive_word);
    }

    /**
     * Pool-thread entry point that updateDeviceName uses to re-enter itself off the main thread.
     */
    public final void doUpdateDeviceName(DialogInterface dialog, String inputString, CallBackFunction function) {
        updateDeviceName(dialog, inputString, function);
    }

    /**
     * Renames nodeId through HomeRepository and maps each outcome to a JS reply. The dialog is
     * dismissed on success, in onFail and on DeviceException alike.
     */
    public final void updateDeviceName(DialogInterface dialog, String inputString, CallBackFunction function) {
        // the repository call must not run on the main thread
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> doUpdateDeviceName(dialog, inputString, function));
            return;
        }
        try {
            HomeRepository.getInstance(activity).updateDeviceNameFromLocal(
                    nodeId, "", inputString, new DeviceCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The reply is sent before any shortcut work runs, so the page gets
                            // its answer even if the shortcut steps take time.
                            dismiss(dialog);
                            JSONObject result = new JSONObject();
                            result.put("userInput", inputString);
                            respondWithError(JsErrorCode.SUCCESS, result, function);
                            // Only an existing shortcut for nodeId is touched: a disabled one is
                            // enabled first, then its label is set to the new name along with
                            // freshly fetched device info.
                            if (ShortcutUtil.isShortcutExist(HonorApplication.getAppContext(), nodeId)) {
                                if (!ShortcutUtil.isShortcutEnabled(HonorApplication.getAppContext(), nodeId)) {
                                    LogUtil.logInfo(TAG, "edit devName enableShortcut");
                                    ShortcutUtil.enableShortcut(HonorApplication.getAppContext(), nodeId);
                                }
                                LogUtil.logInfo(TAG, "edit devName updateShortcut");
                                ShortcutUtil.updateShortcut(HonorApplication.getAppContext(),
                                        inputString,
                                        DeviceUtil.getDeviceInfo(HonorApplication.getAppContext(),
                                        nodeId, false, false));
                            }
                            LogUtil.logInfo(TAG, "edit devName update success");
                            ApiHAManager.reportJsApi(new ApiHAParam("3", "showEditDialog", pluginId));
                        }

                        @Override
                        public void onFail(String errorCode, String message) {
                            dismiss(dialog);
                            LogUtil.logInfoFormatted(TAG, true, "edit devName update " +
                                    "fail, errorCode is {}", errorCode);
                            ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", pluginId,
                                    "updateDeviceNameFromLocal fail,errorCode:" + errorCode
                                            + ",errorInfo:" + message, errorCode));
                            // errorCode arrives as a string, so the offline code is converted with
                            // String.valueOf before comparing; a match gives DEV_OFFLINE, and
                            // anything else, including null, gives DEV_FAIL.
                            if (TextUtils.equals(String.valueOf(ErrorCode
                                            .NO_DEVICE_ONLINE_ERROR.getErrorCode()),
                                    errorCode)) {
                                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
                            } else {
                                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
                            }
                        }
                    }, "control_h5");
        } catch (DeviceException e) {
            // A DeviceException thrown synchronously by the repository gets the same offline/other
            // split as onFail, but compares integer codes.
            LogUtil.logErrorWithCause(TAG, e, "edit devName update From Local");
            dismiss(dialog);
            LogUtil.logInfo(TAG, "edit devName update exception, nodeId="
                    + SecurityUtil.maskEdges(nodeId) + " ", String.valueOf(e.getErrorCode().getErrorCode()));
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                // Offline reports carry -103; other failures report the device error code itself.
                ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", pluginId,
                        "DeviceException:" + e.getErrorCode(), "-103"));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, function);
            } else {
                ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", pluginId,
                        "DeviceException:" + e.getErrorCode(),
                        String.valueOf(e.getErrorCode().getErrorCode())));
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, function);
            }
        }
    }

    /**
     * Null-tolerant dismiss shared by all three rename outcomes.
     */
    private void dismiss(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
