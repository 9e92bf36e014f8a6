/*
 * Bridge handler that creates an agent role from a JSON request and answers the JS caller through
 * the callback. handle parses the data into CreateAgentRoleReq, checks the device id and falls
 * back to the account id when no agent code is given. It then builds a RequestCreateRoleEntity and
 * subscribes to IAiCompanionService.createAgentRole. Responses go to onCreateResponse and errors
 * go to onCreateError, which share the log message and ApiHAParam references created in handle.
 * ApiHAManager receives status "1" on entry, "2" on most failures and "3" on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.role;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.request.CreateAgentRoleReq;
import com.hihonor.magichome.entity.RequestCreateRoleEntity;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 创建角色接口handler
 */
public class CreateAgentRoleHandler extends BridgeHandler {

    private static final String TAG = "CreateAgentRoleHandler";

    /**
     * 调用方包名
     */
    public final String callerPackage;

    /**
     * 构造方法
     *
     * @param callerPackage 调用方包名
     */
    public CreateAgentRoleHandler(String callerPackage) {
        this.callerPackage = callerPackage;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        // AtomicReference lets the subscribe lambdas and helper methods replace the report
        // parameter, since lambdas can only capture effectively final locals; it starts as the
        // status "1" entry record.
        AtomicReference<ApiHAParam> reference = new AtomicReference<>(
                new ApiHAParam("1", "createAgentRole", this.callerPackage));
        // Entry is reported before parsing, so even a malformed request is counted once as a call.
        ApiHAManager.reportJsApi(reference.get());
        AtomicReference<String> logMessage = new AtomicReference<>();
        CreateAgentRoleReq req = JacksonUtil.fromJson(data, CreateAgentRoleReq.class);

        // Each input check below logs, reports status "2" with "-101", answers
        // HONORCONNECT_INVALID_ARGUMENT and returns before the service is called.
        if (req == null) {
            logMessage.set("getAgentProperties req is null");
            LogUtil.logWarn(TAG, logMessage.get());
            reference.set(new ApiHAParam("2", "getAgentProperties",
                    this.callerPackage, logMessage.get(), "-101"));
            ApiHAManager.reportJsApi(reference.get());
            this.respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        String deviceId = req.getDeviceId();
        String agentCode = req.getAgentCode();

        if (TextUtils.isEmpty(deviceId)) {
            logMessage.set("getAgentProperties deviceId is null");
            LogUtil.logWarn(TAG, logMessage.get());
            reference.set(new ApiHAParam("2", "getAgentProperties",
                    this.callerPackage, logMessage.get(), "-101"));
            ApiHAManager.reportJsApi(reference.get());
            this.respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // An empty agent code falls back to the account id held by CompanionDataManager; the next
        // check rejects the request only when that is empty too.
        if (TextUtils.isEmpty(agentCode)) {
            LogUtil.logWarn(TAG, "createAgentRole has not agentCode");
            agentCode = CompanionDataManager.getInstance().getAccountId();

        }
        if (TextUtils.isEmpty(agentCode)) {
            logMessage.set("createAgentRole agentCode is null");
            LogUtil.logWarn(TAG, logMessage.get());
            reference.set(new ApiHAParam("2", "setAgentProperties",
                    this.callerPackage, logMessage.get(), "-101"));
            ApiHAManager.reportJsApi(reference.get());
            this.respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // agentCode here may be the fallback value rather than the request's, and the property
        // values are converted through toDtoPropertyValues.
        RequestCreateRoleEntity entity = new RequestCreateRoleEntity();
        entity.setDeviceId(req.getDeviceId());
        entity.setAgentCode(agentCode);
        entity.setName(req.getName());
        entity.setDesc(req.getDesc());
        entity.setIconFileName(req.getIconFileName());
        entity.setIconData(req.getIconData());
        entity.setPropertyValue(req.toDtoPropertyValues());
        entity.setTimbreId(req.getTimbreId());
        entity.setTimbreType(req.getTimbreType());

        // handle never answers the callback on this path itself; one of the two consumers passed
        // to subscribe does.
        IAiCompanionService.get().createAgentRole(entity)
                .subscribe(
                        responseEntity -> this.onCreateResponse(logMessage, reference, callBackFunction,
                                responseEntity),
                        throwable -> this.onCreateError(logMessage, reference, callBackFunction, throwable));
    }

    /**
     * 请求创建角色成功
     *
     * @param logMessage       错误日志
     * @param reference        状态监控
     * @param callBackFunction 回调
     * @param responseEntity   返回结果
     * @throws Throwable
     */
    private void onCreateResponse(
            AtomicReference<String> logMessage,
            AtomicReference<ApiHAParam> reference,
            CallBackFunction callBackFunction,
            ResponseEntity responseEntity)
            throws Throwable {
        // A null response is answered with AI_INVALID_RESULT_ERROR, not the INVALID_ARGUMENT code
        // used for input problems.
        if (responseEntity == null) {
            logMessage.set("setAgentRole response is null");
            LogUtil.logWarn(TAG, logMessage.get());
            reference.set(new ApiHAParam("2", "setAgentProperties",
                    this.callerPackage, logMessage.get(), "-101"));
            ApiHAManager.reportJsApi(reference.get());
            this.respondWithErrorCode(JsErrorCode.AI_INVALID_RESULT_ERROR, callBackFunction);
            return;
        }

        // Success still requires data holding a non-empty roleId; the server errorCode and
        // errorDesc go into resultData on every outcome of this branch.
        if (responseEntity.isSuccess()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            JSONObject resultData = new JSONObject();
            resultData.put("errorCode", responseEntity.getErrorCode());
            resultData.put("errorDesc", responseEntity.getErrorDesc());

            // Expects the data to be a fastjson JSONObject carrying the new role's roleId.
            JSONObject res = (JSONObject) responseEntity.getData();

            if (res == null) {
                // 创建角色失败
                logMessage.set("getAgentOptionalPropertyValues data is null");
                LogUtil.logWarn(TAG, logMessage.get());
                reference.set(new ApiHAParam("2", "createAgentRole",
                        this.callerPackage,
                        responseEntity.getErrorDesc(), "-100"));
                ApiHAManager.reportJsApi(reference.get());
                this.respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, resultData, callBackFunction);
                return;
            }

            // A missing or empty roleId is handled like missing data: status "2" with "-100", and
            // HONORCONNECT_UNKNOWN_ERROR carrying resultData.
            String roleId = res.getString("roleId");
            if (TextUtils.isEmpty(roleId)) {
                logMessage.set("getAgentOptionalPropertyValues roleId is null");
                LogUtil.logWarn(TAG, logMessage.get());
                reference.set(new ApiHAParam("2", "createAgentRole",
                        this.callerPackage,
                        responseEntity.getErrorDesc(), "-100"));
                ApiHAManager.reportJsApi(reference.get());
                this.respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, resultData, callBackFunction);
                return;
            }

            // The only place this handler reports status "3".
            logMessage.set("setAgentRole success");
            LogUtil.logWarn(TAG, logMessage.get());
            reference.set(new ApiHAParam("3", "setAgentProperties",
                    this.callerPackage));

            ApiHAManager.reportJsApi(reference.get());

            // The reply holds status and msg from JsErrorCode.SUCCESS, plus resultData with
            // errorCode, errorDesc and roleId.
            resultData.put("roleId", roleId);
            jsonObject.put("resultData", resultData);

            callBackFunction.call(jsonObject);
        } else {

            // A non-success response forwards the server errorCode and errorDesc as the error
            // payload under HONORCONNECT_UNKNOWN_ERROR.
            JSONObject errorJson = new JSONObject();
            errorJson.put("errorCode", responseEntity.getErrorCode());
            errorJson.put("errorDesc", responseEntity.getErrorDesc());

            this.respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, errorJson, callBackFunction);
        }
    }

    /**
     * 请求创建角色失败
     *
     * @param logMessage       错误日志
     * @param reference        状态监控
     * @param callBackFunction 回调
     * @param throwable        返回结果
     * @throws Throwable
     */
    private void onCreateError(
            AtomicReference<String> logMessage,
            AtomicReference<ApiHAParam> reference,
            CallBackFunction callBackFunction,
            Throwable throwable)
            throws Throwable {

        // Any throwable from the service becomes status "2" with "-100" and
        // HONORCONNECT_UNKNOWN_ERROR; its message goes only to the log and the report, not to the
        // caller.
        logMessage.set("createAgentRole, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, logMessage.get());
        reference.set(new ApiHAParam("2", "createAgentRole", this.callerPackage,
                logMessage.get(),
                "-100"));
        ApiHAManager.reportJsApi(reference.get());
        this.respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }
}
