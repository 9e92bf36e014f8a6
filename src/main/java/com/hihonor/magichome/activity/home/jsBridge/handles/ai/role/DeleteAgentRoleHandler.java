/*
 * Bridge handler that deletes an agent role. handle reads deviceId, agentCode and roleId straight
 * from the JSON with fastjson, falls back to the account id for an empty agent code, and calls
 * IAiCompanionService.deleteAgentRole. onDeleteResponse and onDeleteError answer the JS callback
 * and share the log and report references built in handle. ApiHAManager receives status "1" on
 * entry, "2" on every failure branch and "3" on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.role;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 删除角色接口handler
 */
public class DeleteAgentRoleHandler extends BridgeHandler {

    private static final String TAG = "DeleteAgentRoleHandler";

    /**
     * 调用方包名
     */
    public final String callerPackage;

    /**
     * Stores the caller package name that goes into each ApiHAParam report.
     */
    public DeleteAgentRoleHandler(String callerPackage) {
        this.callerPackage = callerPackage;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        // AtomicReferences give the subscribe lambdas and helper methods shared, replaceable
        // state, since captured locals must be effectively final.
        AtomicReference<ApiHAParam> reference = new AtomicReference<>(
                new ApiHAParam("1", "setAgentRole", this.callerPackage));
        AtomicReference<String> logMessage = new AtomicReference<>();
        ApiHAManager.reportJsApi(reference.get());

        // There is no request bean here; fields are read by name, and a missing key yields null,
        // which the checks below treat as empty.
        JSONObject jsonReq = JSON.parseObject(data);
        String deviceId = jsonReq.getString("deviceId");
        String agentCode = jsonReq.getString("agentCode");

        // An empty deviceId is rejected with HONORCONNECT_INVALID_ARGUMENT and "-101" before any
        // service call.
        if (TextUtils.isEmpty(deviceId)) {
            logMessage.set("getAgentProperties deviceId is null");
            LogUtil.logWarn(TAG, logMessage.get());
            reference.set(new ApiHAParam("2", "getAgentProperties",
                    this.callerPackage, logMessage.get(), "-101"));
            ApiHAManager.reportJsApi(reference.get());
            this.respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // An empty agent code falls back to the CompanionDataManager account id; the request fails
        // only when both are empty.
        if (TextUtils.isEmpty(agentCode)) {
            LogUtil.logWarn(TAG, "deleteAgentRole has not agentCode");
            agentCode = CompanionDataManager.getInstance().getAccountId();
        }
        if (TextUtils.isEmpty(agentCode)) {
            logMessage.set("deleteAgentRole agentCode is null");
            LogUtil.logWarn(TAG, logMessage.get());
            reference.set(new ApiHAParam("2", "setAgentRole",
                    this.callerPackage, logMessage.get(), "-101"));
            ApiHAManager.reportJsApi(reference.get());
            this.respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // roleId is checked last, so a request missing both device id and role id is rejected for
        // the device id alone.
        String roleId = jsonReq.getString("roleId");
        if (TextUtils.isEmpty(roleId)) {
            logMessage.set("deleteAgentRole roleId is null");
            LogUtil.logWarn(TAG, logMessage.get());
            reference.set(new ApiHAParam("2", "createAgentRole",
                    this.callerPackage, logMessage.get(), "-101"));
            ApiHAManager.reportJsApi(reference.get());
            this.respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // Arguments go in the order deviceId, agentCode, roleId, and agentCode may be the fallback
        // account id.
        IAiCompanionService.get().deleteAgentRole(deviceId, agentCode, roleId).subscribe(
                responseEntity -> this.onDeleteResponse(logMessage, reference, callBackFunction, responseEntity),
                throwable -> this.onDeleteError(logMessage, reference, callBackFunction, throwable)
        );
    }

    /**
     * 请求角色删除数据成功
     *
     * @param logMessage       日志信息监控
     * @param reference        错误状态监控
     * @param callBackFunction 回调
     * @param responseEntity   返回结果
     * @throws Throwable
     */
    private void onDeleteResponse(
            AtomicReference<String> logMessage,
            AtomicReference<ApiHAParam> reference,
            CallBackFunction callBackFunction,
            ResponseEntity responseEntity)
            throws Throwable {
        // A null response answers AI_INVALID_RESULT_ERROR rather than an argument error.
        if (responseEntity == null) {
            logMessage.set("deleteAgentRole response is null");
            LogUtil.logWarn(TAG, logMessage.get());
            reference.set(new ApiHAParam("2", "createAgentRole",
                    this.callerPackage, logMessage.get(), "-101"));
            ApiHAManager.reportJsApi(reference.get());
            this.respondWithErrorCode(JsErrorCode.AI_INVALID_RESULT_ERROR, callBackFunction);
            return;
        }

        // On success the reply carries no role data, only status and msg plus the server errorCode
        // and errorDesc inside resultData.
        if (responseEntity.isSuccess()) {

            reference.set(
                    new ApiHAParam("3", "createAgentRole",
                            this.callerPackage)
            );
            ApiHAManager.reportJsApi(reference.get());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            JSONObject resultData = new JSONObject();
            resultData.put("errorCode", responseEntity.getErrorCode());
            resultData.put("errorDesc", responseEntity.getErrorDesc());
            jsonObject.put("resultData", resultData);
            callBackFunction.call(jsonObject);
        } else {
            // A non-success response is reported with the server errorDesc and "-100", and the
            // server codes are forwarded to the caller as the error payload.
            reference.set(
                    new ApiHAParam("2", "createAgentRole", this.callerPackage,
                            responseEntity.getErrorDesc(), "-100"));
            ApiHAManager.reportJsApi(reference.get());
            JSONObject errorJson = new JSONObject();
            errorJson.put("errorCode", responseEntity.getErrorCode());
            errorJson.put("errorDesc", responseEntity.getErrorDesc());

            this.respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, errorJson, callBackFunction);
        }
    }

    /**
     * 请求删除角色失败
     *
     * @param logMessage       日志信息监控
     * @param reference        错误状态监控
     * @param callBackFunction 回调
     * @param throwable        返回结果
     * @throws Throwable
     */
    private void onDeleteError(
            AtomicReference<String> logMessage,
            AtomicReference<ApiHAParam> reference,
            CallBackFunction callBackFunction,
            Throwable throwable)
            throws Throwable {

        logMessage.set("deleteAgentRole, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, logMessage.get());
        // This report uses the four-argument ApiHAParam form, which carries the log message but no
        // error code.
        reference.set(new ApiHAParam("2", "createAgentRole", this.callerPackage,
                logMessage.get()));
        ApiHAManager.reportJsApi(reference.get());
        // The throwable's message reaches only the log and the report; the caller gets just
        // HONORCONNECT_UNKNOWN_ERROR.
        this.respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }
}
