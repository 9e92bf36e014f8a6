/*
 * Updates the property configuration of one agent role from a web request. The payload is
 * deserialized with Jackson into UpdateAgentRoleReq. The handler checks that the request,
 * deviceId, resolved agentCode and roleId are present, then converts the request with toDtoRequest
 * and writes the resolved agent code onto the result. The entity is sent with
 * IAiCompanionService.updateAgentRole. onRolePropertyResponse maps the reply and onError covers a
 * failed call, with ApiHAManager reports at stage "1" on entry, "3" on success and "2" on each
 * failure.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.role;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.request.UpdateAgentRoleReq;
import com.hihonor.magichome.entity.UpdateAgentRoleEntity;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 更新智能体角色属性配置
 */
public class SetRolesConfigsHandler extends BridgeHandler {
    private static final String TAG = "SetRolesConfigsHandler";
    /**
     * Caller tag carried into every ApiHAParam report made by this handler.
     */
    public final String apiTag;

    public SetRolesConfigsHandler(String apiTag) {
        super();
        this.apiTag = apiTag;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        AtomicReference<ApiHAParam> apiHAParam = new AtomicReference<>(
            new ApiHAParam("1", "setAgentRoleProperty", apiTag));
        AtomicReference<String> exception = new AtomicReference<>();
        ApiHAManager.reportJsApi(apiHAParam.get());

        // Jackson deserialization; a null result is rejected right away so the getters below never
        // run on a missing request.
        UpdateAgentRoleReq request = JacksonUtil.fromJson(data, UpdateAgentRoleReq.class);
        if (request == null) {
            exception.set("getAgentProperties request is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // All three ids are read before any check, but they are validated in order: deviceId, then
        // agentCode, then roleId. The first empty one decides the error.
        String deviceId = request.getDeviceId();
        String agentCode = request.getAgentCode();
        String roleId = request.getRoleId();

        if (TextUtils.isEmpty(deviceId)) {
            exception.set("getAgentProperties deviceId is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // An empty agentCode takes the stored account id. The second check rejects the call only
        // when no account id is stored either.
        if (TextUtils.isEmpty(agentCode)) {
            LogUtil.logWarn(TAG, "setAgentRoleProperty has not agentCode");
            agentCode = CompanionDataManager.getInstance().getAccountId();
        }
        if (TextUtils.isEmpty(agentCode)) {
            exception.set("setAgentRoleProperty agentCode is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "setAgentRoleProperty", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        if (TextUtils.isEmpty(roleId)) {
            exception.set("setAgentRoleProperty roleId is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "setAgentRoleProperty", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // The conversion result is checked separately, so a request whose ids pass validation can
        // still be rejected here with HONORCONNECT_INVALID_ARGUMENT.
        UpdateAgentRoleEntity configUpdateDto = request.toDtoRequest();
        if (configUpdateDto == null) {
            exception.set("setAgentRoleProperty configUpdateDto is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "setAgentRoleProperty", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // toDtoRequest is built from the raw request, so the resolved code, which may be the
        // account-id fallback, is written onto the entity before it is sent.
        configUpdateDto.setAgentCode(agentCode);
        // The subscription is not retained, so the update cannot be cancelled from here; its
        // result goes to one of the callbacks below.
        IAiCompanionService.get().updateAgentRole(configUpdateDto)
            .subscribe(response -> onRolePropertyResponse(exception, apiHAParam, callBackFunction, response),
                throwable -> onError(exception, apiHAParam, callBackFunction, throwable)
            );
    }

    /**
     * A null entity yields AI_INVALID_RESULT_ERROR. On isSuccess, a SUCCESS envelope carries the
     * server's errorCode and errorDesc in resultData. Otherwise HONORCONNECT_UNKNOWN_ERROR is sent
     * with the same two fields.
     */
    private void onRolePropertyResponse(AtomicReference<String> exception, AtomicReference<ApiHAParam> apiHAParam,
                                        CallBackFunction callBackFunction,
                                        ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            exception.set("setAgentRoleProperty response is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "setAgentRoleProperty", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.AI_INVALID_RESULT_ERROR, callBackFunction);
            return;
        }

        if (responseEntity.isSuccess()) {
            apiHAParam.set(new ApiHAParam("3", "setAgentRoleProperty", apiTag));
            ApiHAManager.reportJsApi(apiHAParam.get());
            JSONObject responseJson = new JSONObject();
            JsErrorCode success = JsErrorCode.SUCCESS;
            responseJson.put("status", success.getErrorCode());
            responseJson.put("msg", success.getErrorMsg());
            JSONObject responseData = new JSONObject();
            responseData.put("errorCode", responseEntity.getErrorCode());
            responseData.put("errorDesc", responseEntity.getErrorDesc());
            responseJson.put("resultData", responseData);
            callBackFunction.call(responseJson);
        } else {
            // The server's description becomes the report message with code "-100", which keeps
            // server-side rejections apart from the "-101" validation failures.
            apiHAParam.set(new ApiHAParam("2", "setAgentRoleProperty", apiTag, responseEntity.getErrorDesc(),
                "-100"));
            ApiHAManager.reportJsApi(apiHAParam.get());

            JSONObject responseData = new JSONObject();
            responseData.put("errorCode", responseEntity.getErrorCode());
            responseData.put("errorDesc", responseEntity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, responseData, callBackFunction);
        }
    }

    /**
     * Thrown errors are logged with their message and reported without a numeric code, and the
     * page receives HONORCONNECT_UNKNOWN_ERROR with no resultData.
     */
    private void onError(AtomicReference<String> exception, AtomicReference<ApiHAParam> apiHAParam,
                         CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        exception.set("setAgentRoleProperty, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, exception.get());
        apiHAParam.set(new ApiHAParam("2", "setAgentRoleProperty", apiTag, exception.get()));
        ApiHAManager.reportJsApi(apiHAParam.get());
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }

}
