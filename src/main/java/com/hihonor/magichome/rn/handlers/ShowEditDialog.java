/*
 * Handles a web-page bridge call that shows a text edit dialog and reports its stages to
 * ApiHAManager: "1" on entry, "2" with an error name on failure, "3" on completion. handle reads
 * the title, hint, initial text, empty-input toast, scene type and two length limits from the JSON
 * request. It then rejects a non-zero scene, a missing title or hint, or an unusable activity, and
 * finally opens the dialog on the UI thread. The confirm and cancel listeners answer through the
 * same CallBackFunction, and the appHandleClick field decides whether confirmed text goes back to
 * the page or to onResult.
 */
package com.hihonor.magichome.rn.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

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
import com.hihonor.magichome.utils.NegativeListener;

public class ShowEditDialog extends BridgeHandler implements IBridgeHandlerNext {
    private static final String TAG = ShowEditDialog.class.getSimpleName();

    private Activity activity;
    /**
     * When true, confirm dismisses the dialog, answers IGNORE_SUCCESS with no data and passes the
     * text to onResult, and cancel answers HONORCONNECT_OPERATE_CANCEL. It is set only when the
     * request contains the key.
     */
    private boolean appHandleClick;
    /**
     * Character and byte limits are passed to DialogUtil; 0 means the request gave no value, and
     * the UI-thread code below relies on that.
     */
    private int lengthLimit;
    private int byteLengthLimit;
    private String deviceId;
    private String traceId;

    public ShowEditDialog(Activity activity, String deviceId, String traceId) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.traceId = traceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "showEditDialog", traceId));
        // Both limits are cleared on every call, so values from an earlier request cannot leak in
        // and block the 63-byte fallback.
        lengthLimit = 0;
        byteLengthLimit = 0;
        String titleName = null;
        String hint = null;
        String initialText = null;
        String toastForEmptyInput = null;
        int sceneType = 0;
        // If parsing yields null, the title and hint stay null and the request ends below with
        // HONORCONNECT_INVALID_ARGUMENT.
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject != null) {
            titleName = jsonObject.getString("title");
            hint = jsonObject.getString("hint");
            initialText = jsonObject.getString("userInput");
            toastForEmptyInput = jsonObject.getString("toastWhenEmpty");
            if(jsonObject.containsKey("appHandleClick")){
                appHandleClick = jsonObject.getBoolean("appHandleClick");
            }
            if(jsonObject.containsKey("sceneType")){
                sceneType = jsonObject.getInteger("sceneType");
            }
            if(jsonObject.containsKey("lengthLimit")){
                lengthLimit = jsonObject.getInteger("lengthLimit");
            }
            if(jsonObject.containsKey("byteLengthLimit")){
                byteLengthLimit = jsonObject.getInteger("byteLengthLimit");
            }
        }
        LogUtil.logInfo(TAG, "edit devName dialog titleName:" + titleName + " sceneType:" + sceneType + " stringLimit:" + lengthLimit + " byteLimit:" + byteLengthLimit + " appHandle:" + appHandleClick);
        // Only scene type 0 is supported, and this check runs before title and hint are validated.
        if(sceneType != 0){
            ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", traceId,
                    "HONORCONNECT_EDIT_NOT_SUPPORT_SCENE", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_EDIT_NOT_SUPPORT_SCENE, null, function);
            return;
        }
        // A null or empty initial text becomes "", so the dialog opens blank.
        if(TextUtils.isEmpty(initialText)){
            initialText = "";
        }
        // Final copies are needed because the anonymous listeners can capture only effectively
        // final locals, and initialText is reassigned above.
        final String userInput = initialText;
        LogUtil.logInfo(TAG, "edit devName dialog titleName:" + titleName + " hint:" + hint + " toastWhenEmpty:" + toastForEmptyInput);
        // Title and hint are required; toastWhenEmpty may stay null and is passed through as is.
        if(TextUtils.isEmpty(titleName) || TextUtils.isEmpty(hint)){
            ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", traceId,
                    "HONORCONNECT_INVALID_ARGUMENT", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }
        String title = titleName;
        final String finalHint = hint;
        final String toastWhenEmpty = toastForEmptyInput;
        // This is checked before posting to the UI thread, so no dialog is attached to a finishing
        // or destroyed activity; the page gets HONORCONNECT_UNKNOWN_ERROR.
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            ApiHAManager.reportJsApi(new ApiHAParam("2", "showEditDialog", traceId,
                    "activity invalid"));
            LogUtil.logWarn(TAG, "activity invalid.");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, function);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fall back to a 63-byte limit when no limit was given
                if(lengthLimit == 0 && byteLengthLimit == 0){
                    // For example, a request with neither limit gets byteLengthLimit 63 and
                    // lengthLimit 0, while one with only lengthLimit 20 passes 20 and 0 unchanged.
                    byteLengthLimit = 63;
                }
                DialogUtil.showDeviceNameEditDialog(context, title, R.string.confirm, R.string.cancel, finalHint,
                        userInput, lengthLimit, byteLengthLimit, new DialogUtil.EditTextCommitListener() {
                            @Override
                            public void onSubmit(DialogInterface dialog, String input) {
                                LogUtil.logInfo(TAG, "show dialog confirm");
                                // With appHandleClick set, the page learns only that confirm
                                // happened, and the text reaches onResult. Otherwise the text
                                // returns under "userInput", stage "3" is reported, and then the
                                // dialog is dismissed.
                                if(appHandleClick){
                                    doDismiss(dialog);
                                    respondWithError(JsErrorCode.IGNORE_SUCCESS, null, function);
                                    onResult(input);
                                }else{
                                    JSONObject returnData = new JSONObject();
                                    returnData.put("userInput", input);
                                    respondWithError(JsErrorCode.SUCCESS, returnData, function);
                                    ApiHAManager.reportJsApi(new ApiHAParam("3", "showEditDialog", traceId));
                                    doDismiss(dialog);
                                }
                            }
                        }, new NegativeListener() {
                            @Override
                            public void onNegative() {
                                // Stage "3" is reported for every cancel. Without appHandleClick,
                                // cancel answers SUCCESS with null data, so the page tells it
                                // apart from confirm only by the missing "userInput".
                                LogUtil.logInfo(TAG, "edit devName cancel input.");
                                ApiHAManager.reportJsApi(new ApiHAParam("3", "showEditDialog", traceId));
                                if(appHandleClick){
                                    respondWithError(JsErrorCode.HONORCONNECT_OPERATE_CANCEL, null, function);
                                }else{
                                    respondWithError(JsErrorCode.SUCCESS, null, function);
                                }
                            }
                        }, toastWhenEmpty);
            }
        });
    }

    /**
     * Null guard before dismissing the dialog handed to the submit listener.
     */
    private void doDismiss(DialogInterface dialog){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Receives the confirmed text only when appHandleClick is true; its body is empty in this
     * class.
     */
    public void onResult(Object result) {
    }
}
