/*
 * Bridge handler that opens a settings activity in the com.hihonor.assistant package by explicit
 * component. It posts the launch to the UI thread and replies SUCCESS straight away, without
 * waiting for the launch or knowing whether it worked.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.UiUtil;

public class OpenYoyoSwitchHandle extends BridgeHandler {
    private static final String TAG = OpenYoyoSwitchHandle.class.getSimpleName();

    private static void openSmartHomeSetting(Context context) {
        Intent intent = new Intent();
        ComponentName mComponentName = new ComponentName(
            "com.hihonor.assistant",
            "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity");
        intent.setComponent(mComponentName);
        // The launch uses the activity that ContextUtil.getFragmentActivity derives from the given
        // context. The target class name fills the argument that other handlers fill with TAG.
        IntentHelper.startActivitySafe(ContextUtil.getFragmentActivity(context),
            intent, mComponentName.getClassName());
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        UiUtil.runOnUiThread(() -> openSmartHomeSetting(context));
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }
}
