/*
 * Switches a device's agent to a chosen role. The JSON payload is parsed with fastjson and the
 * handler checks, in order, deviceId, agentCode (falling back to the companion account id) and
 * roleId, rejecting the first empty one with HONORCONNECT_INVALID_ARGUMENT. It then calls
 * IAiCompanionService.setAgentRole. onRoleResponse turns the ResponseEntity into a success or
 * error reply and onError handles a failed call. Reports go through ApiHAManager with stage "1" on
 * entry, "3" on success and "2" on failure, and unlike the query handler nothing touches the
 * manager's cache.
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
 * 设置智能体角色
 */
public class SetAgentRoleHandler extends BridgeHandler {
    private static final String TAG = "SetAgentRoleHandler";
    /**
     * Caller tag included in every ApiHAParam this handler reports.
     */
    public final String apiTag;

    public SetAgentRoleHandler(String apiTag) {
        super();
        this.apiTag = apiTag;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        AtomicReference<ApiHAParam> apiHAParam =
            new AtomicReference<>(new ApiHAParam("1", "setAgentRole", apiTag));
        AtomicReference<String> exception = new AtomicReference<>();
        ApiHAManager.reportJsApi(apiHAParam.get());

        // Fields are read by name from the parsed object; any other keys in the payload are
        // ignored.
        JSONObject payload = JSON.parseObject(data);
        String deviceId = payload.getString("deviceId");
        String agentCode = payload.getString("agentCode");
        if (TextUtils.isEmpty(deviceId)) {
            exception.set("getAgentProperties deviceId is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // If agentCode is absent, the stored account id stands in for it, so a page that omits it
        // targets the current companion account.
        if (TextUtils.isEmpty(agentCode)) {
            LogUtil.logWarn(TAG, "setAgentRole has not agentCode");
            agentCode = CompanionDataManager.getInstance().getAccountId();
        }
        if (TextUtils.isEmpty(agentCode)) {
            exception.set("setAgentRole agentCode is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "setAgentRole", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // roleId is checked after agentCode, so when both are missing the page gets the agentCode
        // rejection first.
        String roleId = payload.getString("roleId");
        if (TextUtils.isEmpty(roleId)) {
            exception.set("setAgentRole roleId is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "createAgentRole", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // The subscription is not stored and has no timeout; only one of the two callbacks runs
        // for the call.
        IAiCompanionService.get().setAgentRole(deviceId, agentCode, roleId)
            .subscribe(response -> onRoleResponse(exception, apiHAParam, callBackFunction, response),
                throwable -> onError(exception, apiHAParam, callBackFunction, throwable)
            );
    }

    /**
     * A null entity maps to AI_INVALID_RESULT_ERROR. isSuccess picks between a SUCCESS envelope
     * and HONORCONNECT_UNKNOWN_ERROR, and both of those carry the server's errorCode and
     * errorDesc.
     */
    private void onRoleResponse(AtomicReference<String> exception, AtomicReference<ApiHAParam> apiHAParam,
                                CallBackFunction callBackFunction,
                                ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            exception.set("setAgentRole response is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "createAgentRole", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.AI_INVALID_RESULT_ERROR, callBackFunction);
            return;
        }

        if (responseEntity.isSuccess()) {
            apiHAParam.set(new ApiHAParam("3", "createAgentRole", apiTag));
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
            // Failure reports use the server's description as the message with code "-100",
            // separating server rejections from the "-101" argument failures above.
            apiHAParam.set(new ApiHAParam("2", "createAgentRole", apiTag, responseEntity.getErrorDesc(), "-100"));
            ApiHAManager.reportJsApi(apiHAParam.get());

            JSONObject responseData = new JSONObject();
            responseData.put("errorCode", responseEntity.getErrorCode());
            responseData.put("errorDesc", responseEntity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, responseData, callBackFunction);
        }
    }

    /**
     * Raised errors are reported with the throwable's message and no numeric code, and the page
     * gets HONORCONNECT_UNKNOWN_ERROR without server details.
     */
    private void onError(AtomicReference<String> exception, AtomicReference<ApiHAParam> apiHAParam,
                         CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        exception.set("setAgentRole, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, exception.get());
        apiHAParam.set(new ApiHAParam("2", "createAgentRole", apiTag, exception.get()));
        ApiHAManager.reportJsApi(apiHAParam.get());
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }

}
