/*
 * Opens the pet selection dialog when a bridge request asks for it. The request must carry data,
 * the family space service must be available and the pet module must be enabled; any failed check
 * replies with HONORCONNECT_INVALID_ARGUMENT and stops. The platform value given at construction
 * picks the route. For "RN" a transparent dialog activity is launched; otherwise the pet service
 * builds the dialog asynchronously and onDialogReady or onDialogError sends the reply.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.pet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.TransDialogToastActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class PetsListDialogHandler extends BridgeHandler {
    private static final String TAG = "PetsListDialogHandler";
    /**
     * Compared with "RN" in handle to choose between launching an activity and building the dialog
     * in place; any other value, including null, takes the in-place route.
     */
    public String platform;

    public PetsListDialogHandler(String platform) {
        this.platform = platform;
    }


    @Override
    @SuppressLint({"StaticFieldLeak"})
    public void handle(Context context, String data, CallBackFunction function) {
        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        LogUtil.logInfo(TAG, "rn start get PetsListDialogHandler data:");
        JSONObject requestJsonObject = JSON.parseObject(data);
        // The source key is optional: getString yields null when it is absent, and that null is
        // passed on unchanged.
        String source = requestJsonObject.getString("source");
        LogUtil.logInfo(TAG, "source :" + source);
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            LogUtil.logInfo(TAG, "familySpaceService is null");
            return;
        }

        if (!IFamilySpaceOutService.get().isPetModuleEnable()) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            LogUtil.logInfo(TAG, "PetModuleEnable: is close");
            return;
        }

        if ("RN".equals(platform)){
            LogUtil.logInfo(TAG, "rn showPetListDialog " + source);
            Intent intent = new Intent(context, TransDialogToastActivity.class);
            // Needed because the bridge context may not be an Activity, and Android only lets a
            // non-Activity context start an activity in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("trans_dialog_type", "5");
            intent.putExtra("trans_dialog_source", source);
            IntentHelper.startActivitySafe(context, intent, TAG);
        } else {
            // The build result arrives later through the subscription, so the reply is sent from
            // the success or error callback rather than from handle itself.
            familySpaceService.getPetService().buildConfirmDialog(context, source, flag -> {
            }).subscribe(customDialog -> onDialogReady(function, customDialog), throwable -> onDialogError(function, throwable));
        }
    }

    public final void onDialogReady(CallBackFunction function, CustomDialog customDialog) throws Throwable {
        LogUtil.logInfo(TAG, "pet dialog success");
        // The dialog is shown before the reply is sent; the reply goes through respondWithError
        // but carries the SUCCESS code.
        customDialog.show();
        respondWithError(JsErrorCode.SUCCESS, new JSONObject(), function);
    }

    private void onDialogError(CallBackFunction function, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "Failed to create dialog: " + throwable.getMessage());
        respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
    }

}
