/*
 * Bridge handler that opens a system settings screen for the com.hihonor.sceneservice package,
 * chosen by the openNotification flag in the JSON request. When the flag is false or absent it
 * opens the app details page; otherwise it opens notification settings. Notification settings
 * first try a vendor action aimed at the com.hihonor.systemmanager package when SysUtil.isHonor()
 * holds; otherwise, or if that throws, openAppNotificationSettings is used. Paths past input
 * validation reply SUCCESS after the launch attempt, whether or not a screen opened.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

public class OpenSceneServiceSettingHandle extends BridgeHandler {
    private static final String TAG = OpenSceneServiceSettingHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.d(TAG, "handler data:" + data);
        if (TextUtils.isEmpty(data)) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        JSONObject obj = JSON.parseObject(data);
        if (obj == null) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // getBooleanValue gives false for a missing key, so a request without openNotification
        // opens the app details page.
        boolean isOpenNotification = obj.getBooleanValue("openNotification");
        Intent intent;
        if (!isOpenNotification) {
            intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:com.hihonor.sceneservice"));
            IntentHelper.startActivitySafe(context, intent, TAG);
        } else {
            if (SysUtil.isHonor()) {
                // The try covers building and launching the vendor intent. An exception here drops
                // to the standard notification settings path for the same package.
                try {
                    Intent honorIntent = new Intent();
                    honorIntent.setAction("hihonor.intent.action.NOTIFICATIONNORMALSETTINGS");
                    honorIntent.putExtra("packageName", "com.hihonor.sceneservice");
                    IntentHelper.setPackageSafe(honorIntent, "com.hihonor.systemmanager");
                    IntentHelper.startActivitySafe(context, honorIntent, TAG);
                } catch (Exception exception) {
                    openAppNotificationSettings("com.hihonor.sceneservice", context);
                }
            } else {
                openAppNotificationSettings("com.hihonor.sceneservice", context);
            }
        }
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }

    /**
     * Tries the platform app-notification settings action with EXTRA_APP_PACKAGE, checking with
     * resolveActivity that some activity handles it. If none does, it falls back to the app
     * details page for the same package. If neither resolves, nothing is launched and no error
     * reaches the caller.
     */
    public final void openAppNotificationSettings(String packageName, Context context) {
        String settingString = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
        String finalExtraString = Settings.EXTRA_APP_PACKAGE;
        Intent intent = new Intent();
        intent.setAction(settingString);
        intent.putExtra(finalExtraString, packageName);
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            IntentHelper.startActivitySafe(context, intent, TAG);
        } else {
            Intent fallbackIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName));
            if (context.getPackageManager().resolveActivity(fallbackIntent, 0) != null) {
                IntentHelper.startActivitySafe(context, fallbackIntent, TAG);
            }
        }
    }
}
