/*
 * Handles the JavaScript bridge call that changes the avatar, the name or both stored for one
 * device. handle parses the request and requires at least one of the two fields. It writes them
 * through HomeRepository.updateDeviceExtraInfo and answers SUCCESS as soon as that call returns.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class UpdateChildWatchInfoHandle extends BridgeHandler {
    private static final String TAG = "UpdateChildWatchInfoHandle";

    public final String deviceId;
    public final String productId;

    public UpdateChildWatchInfoHandle(String deviceId, String productId) {
        this.deviceId = deviceId;
        this.productId = productId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        LogUtil.logDebug(TAG, "update child watch info, requestData:" + data);
        ApiHAManager.reportJsApi(new ApiHAParam("1", "updateChildWatchInfo", productId));
        // A null parse result gets INVALID_ARGUMENT, and the failure is reported after that.
        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logInfo(TAG, "update child watch info, requestJsonObject is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "updateChildWatchInfo", productId,
                    "update child watch info, requestJsonObject is null", "-101"));
            return;
        }

        String avatar = jsonObject.getString("avatar");
        String name = jsonObject.getString("name");
        // One field is enough: {"name":"n1"} passes with avatar null, while {} or two empty
        // strings are rejected. An absent field is passed on as null.
        if (TextUtils.isEmpty(avatar) && TextUtils.isEmpty(name)) {
            LogUtil.logInfo(TAG, "update child watch info, is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "updateChildWatchInfo", productId,
                    "update child watch info, is null", "-101"));
            return;
        }
        ApiHAManager.reportJsApi(new ApiHAParam("3", "updateChildWatchInfo", productId));
        // No result is read from the repository; SUCCESS follows once the call returns.
        HomeRepository.getInstance(context).updateDeviceExtraInfo(deviceId, avatar, name);
        respondWithErrorCode(JsErrorCode.SUCCESS, callback);

    }
}
