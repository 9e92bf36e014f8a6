/*
 * Handles the showGateLockEditDialog bridge call. handle parses the request, requires title, hint
 * and toastWhenEmpty, and fills in a default length and button texts. It then switches to the
 * activity's UI thread to call showEditDialog, which sets FLAG_SECURE on the stored window and
 * opens DialogUtil.showCustomEditDialog. onPositiveInput and onNegativeInput answer the page with
 * SUCCESS plus a buttonType and clear the flag again. The typed text is returned to the page
 * unchanged and is not stored here.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;

public class ShowGateLockEditDialogHandle extends BridgeHandler {
    private static final String TAG = ShowGateLockEditDialogHandle.class.getSimpleName();

    public Activity activity;
    /**
     * Window that receives FLAG_SECURE while the dialog is shown; when it is null, the flag steps
     * are skipped.
     */
    public Window window;

    public String pluginId;

    public ShowGateLockEditDialogHandle(Activity activity, String pluginId, Window window) {
        this.activity = activity;
        this.pluginId = pluginId;
        this.window = window;
    }

    /**
     * Static forwarder used by the UI-thread lambda in handle; it only calls showEditDialog on the
     * given instance.
     */
    public static void invokeShowEditDialog(ShowGateLockEditDialogHandle handle, String dialogType, String titleName,
                                            String subTitle, String hint, String inputString, int maxInputLength,
                                            String positiveText, String negativeText, String npInput,
                                            CallBackFunction function) {
        handle.showEditDialog(dialogType, titleName, subTitle, hint, inputString, maxInputLength, positiveText, negativeText, npInput, function);
    }

    @Override
    public void handle(Context context, String params, CallBackFunction function) {
        // The start report comes first, so rejected calls are also counted.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "showGateLockEditDialog", pluginId));
        JSONObject requestJsonObject = JsonUtil.parseObject(params);

        LogUtil.logDebug(TAG, "requestJsonObject= " + requestJsonObject);

        // These defaults stay null or 0 when the params fail to parse, which then fails the
        // mandatory-field check below.
        String titleName = null;
        String subTitle = null;
        String hint = null;
        String userInputString = null;
        String toastWhenEmpty = null;
        String dialogType = null;
        int maxLength = 0;
        String negativeText = null;
        String positiveText = null;
        if (requestJsonObject != null) {
            titleName = requestJsonObject.getString("title");
            subTitle = requestJsonObject.getString("subTitle");
            hint = requestJsonObject.getString("hint");
            userInputString = requestJsonObject.getString("userInput");
            toastWhenEmpty = requestJsonObject.getString("toastWhenEmpty");
            dialogType = requestJsonObject.getString("dialogType");
            // getIntValue yields 0 for a missing key, which leaves the length to the defaults
            // applied below.
            maxLength = requestJsonObject.getIntValue("maxLength");
            positiveText = requestJsonObject.getString("positiveRes");
            negativeText = requestJsonObject.getString("negativeRes");
        }
        if (TextUtils.isEmpty(userInputString)) {
            userInputString = "";
        }

        final String finalUserInputString = userInputString;
        LogUtil.logInfo(TAG, "ShowEditDialog" + " titleName: " + titleName + ", hint:" + hint
                + ", userInput: " + finalUserInputString + ", toastWhenEmpty:" + toastWhenEmpty
                + ", dialogType: " + dialogType);

        // Unlike ShowEditDialog, toastWhenEmpty is mandatory here; if any of the three is missing,
        // the reply is INVALID_ARGUMENT.
        if (TextUtils.isEmpty(titleName) || TextUtils.isEmpty(hint) || TextUtils.isEmpty(toastWhenEmpty)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "showGateLockEditDialog", pluginId,
                    "HONORCONNECT_INVALID_ARGUMENT", "-101"));
            return;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // A maxLength below DialogUtil.minLength is replaced: PASSWORD_TYPE dialogs take
            // DialogUtil.DEFAULT_MAX_LENGTH and all other types take 36. For example, a request
            // without maxLength reads 0 and, if minLength is positive, a plain text dialog gets
            // 36.
            if (TextUtils.equals(dialogType, DialogUtil.PASSWORD_TYPE)) {
                if (maxLength < DialogUtil.minLength) {
                    maxLength = DialogUtil.DEFAULT_MAX_LENGTH;
                }
            } else {
                if (maxLength < DialogUtil.minLength) {
                    maxLength = 36;
                }
            }
            // Missing button labels fall back to the app's confirm and cancel strings.
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = activity.getString(R.string.confirm);
            }
            if (TextUtils.isEmpty(negativeText)) {
                negativeText = activity.getString(R.string.cancel);
            }
            // Final copies so the UI-thread lambda below can capture them.
            final String finalTitleName = titleName;
            final String finalSubTitle = subTitle;
            final String finalHint = hint;
            final String finalToastWhenEmpty = toastWhenEmpty;
            final String finalPositiveText = positiveText;
            final String finalNegativeText = negativeText;
            String finalDialogType = dialogType;
            int finalMaxLength = maxLength;
            activity.runOnUiThread(() ->
                    invokeShowEditDialog(this, finalDialogType, finalTitleName, finalSubTitle, finalHint, finalUserInputString,
                            finalMaxLength, finalPositiveText, finalNegativeText, finalToastWhenEmpty, function)
            );
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "showGateLockEditDialog", pluginId,"activity invalid."));
            LogUtil.logWarn(TAG, "activity invalid.");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
        }
    }

    public final void showEditDialog(String dialogType, String titleName, String subTitle, String hint, String inputString,
                                int maxInputLength, String positiveText, String negativeText, String npInput, CallBackFunction function) {

        // The flag is set before the dialog opens and is cleared in both button handlers.
        if (window != null) {
            // keep the window out of screenshots while the input dialog is shown
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // npInput carries the request's toastWhenEmpty text; the length-error string resource and
        // the trailing false go to DialogUtil as they are.
        DialogUtil.showCustomEditDialog(activity,dialogType, titleName, subTitle, hint, inputString, maxInputLength,
                positiveText, negativeText, R.string.home_err_home_name_length_max, npInput, (dialog, userInput) -> {
                    onPositiveInput(function, dialog, userInput);
                },
                () -> {
                    onNegativeInput(function);
                }, false);
    }

    /**
     * Sends the typed text with buttonType positive, then dismisses the dialog and lifts
     * FLAG_SECURE.
     */
    public final void onPositiveInput(CallBackFunction function, DialogInterface dialog, String userInput) {
        LogUtil.logDebug(TAG, "userInput received");
        JSONObject responseJsonObj = new JSONObject();
        responseJsonObj.put("userInput", userInput);
        responseJsonObj.put("buttonType", "positive");
        respondWithError(JsErrorCode.SUCCESS, responseJsonObj, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "showGateLockEditDialog", pluginId));
        dialog.dismiss();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Sends only buttonType negative and clears FLAG_SECURE; there is no dismiss call here.
     */
    public final void onNegativeInput(CallBackFunction function) {
        LogUtil.logInfo(TAG, "cancel input.");
        JSONObject responseJsonObj = new JSONObject();
        responseJsonObj.put("buttonType", "negative");
        respondWithError(JsErrorCode.SUCCESS, responseJsonObj, function);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "showGateLockEditDialog", pluginId));
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
