/*
 * Asks RequestAudioPermissionsOperator for audio permission and returns the resulting status to
 * the page under 'permissionStatus'.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.multimedia.RequestAudioPermissionsOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

public class RequestAudioPermissionsHandle extends BridgeHandler {
    /**
     * Identifier attached to both reports: '1' when handle starts and '3' after the reply.
     */
    public final String traceId;
    public RequestAudioPermissionsHandle(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        // 步骤二、具体业务逻辑
        // 注意：该业务返回 Integer permissionStatus;
        ApiHAManager.reportJsApi(
            new ApiHAParam("1", "requestAudioPermissions",
                traceId));
        RequestAudioPermissionsOperator requestAudioPermissionsOperator = new RequestAudioPermissionsOperator();
        // The status arrives asynchronously through this callback, so handle returns before the
        // page gets any reply.
        requestAudioPermissionsOperator.requestAudioPermissions(permissionStatus -> {
            replyPermissionStatus(callBackFunction, permissionStatus);
        });
    }

    /**
     * 发送PermissionStatus的回调
     *
     * @param callBackFunction JS回调函数
     * @param permissionStatus 权限状态
     */
    public final void replyPermissionStatus(CallBackFunction callBackFunction, Integer permissionStatus) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("permissionStatus", permissionStatus);
        // The base-class respondWithError is given SUCCESS, so every status value, whatever it is,
        // comes back as a success that carries the value.
        respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        // Reported only after the reply has been sent.
        ApiHAManager.reportJsApi(
            new ApiHAParam("3", "requestAudioPermissions",
                traceId));
    }

}
