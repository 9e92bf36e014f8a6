/*
 * Applies a device agent's property settings sent from the web page. The JSON is deserialized into
 * SetAgentConfigsReq with Jackson. The handler then checks deviceId, resolves agentCode with the
 * account-id fallback, converts the two property lists to service DTOs and sends them with
 * IAiCompanionService.setDevAgentConfigs. onConfigsResponse maps the service response to a bridge
 * reply and onError handles a failed call. Each step is reported through ApiHAManager as stage "1"
 * on entry, "3" on success and "2" on failure, and the subscription is not stored or timed out
 * here.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.role;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.PropertyValueConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.UserPropertyValueConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.request.SetAgentConfigsReq;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import com.hihonor.magichome.entity.ConfigValueDTO;
import com.hihonor.magichome.entity.UserConfigValueDTO;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 设置智能体属性配置
 */
public class SetAgentConfigsHandler extends BridgeHandler {
    private static final String TAG = "SetAgentConfigsHandler";
    /**
     * Identifies the caller; it is passed into every ApiHAParam this handler reports.
     */
    public final String apiTag;

    public SetAgentConfigsHandler(String apiTag) {
        super();
        this.apiTag = apiTag;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        AtomicReference<ApiHAParam> apiHAParam = new AtomicReference<>(
            new ApiHAParam("1", "setAgentProperties", apiTag));
        ApiHAManager.reportJsApi(apiHAParam.get());

        AtomicReference<String> exception = new AtomicReference<>();
        // A null result from fromJson is answered with HONORCONNECT_INVALID_ARGUMENT before any
        // field is read, which keeps the getters below from being called on null.
        SetAgentConfigsReq request = JacksonUtil.fromJson(data, SetAgentConfigsReq.class);
        if (request == null) {
            exception.set("getAgentProperties requestData is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        String deviceId = request.getDeviceId();
        String agentCode = request.getAgentCode();

        if (TextUtils.isEmpty(deviceId)) {
            exception.set("getAgentProperties deviceId is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // Same fallback as the other role handlers: an empty agentCode is replaced by the
        // companion account id. If that is also empty, the request is rejected with code "-101".
        if (TextUtils.isEmpty(agentCode)) {
            LogUtil.logWarn(TAG, "setAgentRoleProperty has not agentCode");
            agentCode = CompanionDataManager.getInstance().getAccountId();
        }
        if (TextUtils.isEmpty(agentCode)) {
            exception.set("setAgentRoleProperty agentCode is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "setAgentProperties", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // Each incoming bean is converted with its own toDtoProperty through ListUtil.mapNonNull.
        // The two lists stay separate because the service takes them as distinct arguments.
        List<ConfigValueDTO> propertyValues = ListUtil.mapNonNull(
            request.getPropertyValues(), PropertyValueConfig::toDtoProperty);
        List<UserConfigValueDTO> noDlPropertyValues = ListUtil.mapNonNull(
            request.getNoDlPropertyValues(), UserPropertyValueConfig::toDtoProperty);

        // The returned subscription is not kept, so nothing here cancels the call. Its outcome
        // reaches exactly one of the two callbacks.
        IAiCompanionService.get().setDevAgentConfigs(deviceId, agentCode, propertyValues, noDlPropertyValues)
            .subscribe(response -> onConfigsResponse(exception, apiHAParam, callBackFunction, response),
                throwable -> onError(exception, apiHAParam, callBackFunction, throwable)
            );
    }

    /**
     * There are three outcomes. A null entity gives AI_INVALID_RESULT_ERROR. A successful entity
     * gives a SUCCESS envelope. Otherwise the reply is HONORCONNECT_UNKNOWN_ERROR carrying the
     * server's code and description.
     */
    private void onConfigsResponse(AtomicReference<String> exception, AtomicReference<ApiHAParam> apiHAParam,
                                   CallBackFunction callBackFunction,
                                   ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            exception.set("setAgentRole response is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "setAgentProperties", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.AI_INVALID_RESULT_ERROR, callBackFunction);
            return;
        }

        if (responseEntity.isSuccess()) {
            exception.set("setAgentRole success");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("3", "setAgentProperties", apiTag));
            ApiHAManager.reportJsApi(apiHAParam.get());
            JSONObject responseJson = new JSONObject();
            JsErrorCode success = JsErrorCode.SUCCESS;
            responseJson.put("status", success.getErrorCode());
            responseJson.put("msg", success.getErrorMsg());
            // Even on success, the server's errorCode and errorDesc are passed back inside
            // resultData, so the page sees whatever the service returned alongside the success
            // status.
            JSONObject responseData = new JSONObject();
            responseData.put("errorCode", responseEntity.getErrorCode());
            responseData.put("errorDesc", responseEntity.getErrorDesc());
            responseJson.put("resultData", responseData);
            callBackFunction.call(responseJson);
        } else {
            exception.set("setAgentRole response:" + responseEntity.getErrorCode());
            LogUtil.logWarn(TAG, exception.get());
            // The report for a rejected response uses the server's errorDesc as its message and
            // "-100" as its code, while the log line above records the errorCode.
            apiHAParam.set(new ApiHAParam("2", "createAgentRole", apiTag, responseEntity.getErrorDesc(), "-100"));
            ApiHAManager.reportJsApi(apiHAParam.get());

            JSONObject responseData = new JSONObject();
            responseData.put("errorCode", responseEntity.getErrorCode());
            responseData.put("errorDesc", responseEntity.getErrorDesc());
            // 设置失败，错误码描述取自响应
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, responseData, callBackFunction);
        }
    }

    /**
     * Covers transport or service errors raised by the call. This report uses the four-argument
     * ApiHAParam, so no numeric error code is attached, and the page receives
     * HONORCONNECT_UNKNOWN_ERROR.
     */
    private void onError(AtomicReference<String> exception, AtomicReference<ApiHAParam> apiHAParam,
                         CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        exception.set("setAgentRole, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, exception.get());
        apiHAParam.set(new ApiHAParam("2", "setAgentProperties", apiTag, exception.get()));
        ApiHAManager.reportJsApi(apiHAParam.get());
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }
}
