/*
 * Lets the web page pick a file and receive its contents as base64. handle stores the callback,
 * registers fileChooserListener on the DeviceDetailActivity, and asks InputUtils to request
 * storage permission and launch the picker through the given launcher. The activity later calls
 * the listener with the picker's result intent, and the listener sends the reply. The params
 * string is not read.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;

/**
 * 选择文件，转成 base64 返回
 */
public class PickFileHandle extends BridgeHandler {
    public static final String TAG = PickFileHandle.class.getSimpleName();
    /**
     * Permission requested before the picker is launched.
     */
    public static final String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public DeviceDetailActivity activity;
    public final ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Overwritten on every handle call, so the listener always answers the latest request.
     */
    public CallBackFunction callback;
    /**
     * Runs when the activity delivers the picker result. A null intent is answered with
     * HONORCONNECT_INVALID_ARGUMENT. Otherwise the intent is resolved to a file path, the file is
     * encoded with BlurUtil.fileToBase64, and the reply carries the string under data with a
     * success status.
     */
    public final PickPictureHandle.IFileChooserListener fileChooserListener = intent -> {
        LogUtil.info(TAG, "onFileChooserResult intent value is " + intent);
        if (intent == null) {
            LogUtil.info(TAG, "intent is null");
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        String mPath = BlurUtil.getPathFromIntent(intent, this.activity.mContext);
        LogUtil.info(TAG, "mPath value is " + mPath);
        File file = new File(mPath);
        String base64Str = BlurUtil.fileToBase64(file);
        LogUtil.info(TAG, "base64Str value is " + base64Str);
        JSONObject responseJson = new JSONObject();
        responseJson.put("data", base64Str);
        responseJson.put("status", JsErrorCode.SUCCESS.getErrorCode());
        responseJson.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        if (callback != null) {
            callback.call(responseJson);
        }
    };

    public PickFileHandle(DeviceDetailActivity activity, ActivityResultLauncher<Intent> activityResultLauncher) {
        this.activity = activity;
        this.activityResultLauncher = activityResultLauncher;
    }

    @Override
    public void handle(Context context, String params, CallBackFunction callback) {
        LogUtil.info(TAG, "PickFileHandle handler");
        this.callback = callback;
        activity.setFileChooserListener(fileChooserListener);
        LogUtil.info(TAG, "PickFileHandle handler setFileChooserListener");
        InputUtils.requestPermissionAndPickFile(activity, requiredPermissions, activityResultLauncher);
    }

    /**
     * Sends {status, msg} for error replies, and sends nothing when callback is null.
     */
    public final void respond(JsErrorCode status, CallBackFunction callback) {
        JSONObject responseJson = new JSONObject();
        responseJson.put("status", status.getErrorCode());
        responseJson.put("msg", status.getErrorMsg());
        if (callback != null) {
            callback.call(responseJson);
        }
    }
}
