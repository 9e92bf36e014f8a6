/*
 * Runs a runtime permission request on behalf of a web page and sends the grant results back to
 * it. handle parses the body into a list of H5PermissionInfo, creates a new
 * RequestPermissionOperator and starts it on the stored activity. The operator's callback then
 * calls sendResult. The hosting activity has to pass its activity-result and permission-result
 * callbacks through the two forward methods so that the last operator started can finish.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.RequestPermissionOperator;
import com.hihonor.magichome.activity.home.operator.bean.H5PermissionInfo;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

public class RequestPermissionHandle extends BridgeHandler {
    private static final String TAG = "RequestPermissionHandle";

    public String deviceId;
    public ComponentActivity activity;
    /**
     * Replaced on every handle call, so results forwarded later reach only the most recent
     * request. It stays null until the first call.
     */
    public RequestPermissionOperator permissionOperator;

    public RequestPermissionHandle(ComponentActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.report(new ApiHAParam("1", "requestPermission",deviceId));
        List<H5PermissionInfo> permissionInfoList = GsonUtil.fromJson(data, new GsonUtil.MyTypeToken<List<H5PermissionInfo>>(){}.getType());
        permissionOperator = new RequestPermissionOperator();
        permissionOperator.start(activity, permissionInfoList, permissions -> sendResult(callBackFunction, permissions));
    }

    public final void sendResult(CallBackFunction callBackFunction, final int[] permissions) {
        JSONObject jsonObject = new JSONObject();
        // The int array is turned into a JSON array of the same length under "result". The status
        // is SUCCESS whatever the individual values are.
        jsonObject.put("result", JSON.toJSON(permissions));
        respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        ApiHAManager.report(new ApiHAParam("3", "requestPermission",deviceId));
    }

    public void forwardActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that arrive before any handle call are dropped, because no operator exists yet.
        if (permissionOperator != null) {
            permissionOperator.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void forwardPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionOperator != null) {
            permissionOperator.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
