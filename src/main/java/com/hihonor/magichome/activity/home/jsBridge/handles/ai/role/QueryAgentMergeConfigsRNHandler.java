/*
 * Answers a JS bridge call with an agent's configuration merged into one object. handle validates
 * deviceId and agentCode, points the CompanionDataManager account at that agent, and subscribes to
 * fetchAgentConfigs. onMergeConfigsResult hands the whole QueryAgentConfigsDto to
 * QueryAgentMergeConfigsRep.parseData and returns that object as resultData, with no key
 * filtering, while onError answers a failed fetch. One AtomicReference pair carries the log
 * message and ApiHAParam across the asynchronous callbacks.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.role;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.response.QueryAgentMergeConfigsRep;
import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 智能体配置元数据查询融合接口
 *
 */
public class QueryAgentMergeConfigsRNHandler extends BridgeHandler {

    private static final String TAG = QueryAgentMergeConfigsRNHandler.class.getSimpleName();
    /**
     * Public and mutable; handle itself replaces an empty value with "".
     */
    public String appId;

    public QueryAgentMergeConfigsRNHandler(String appId) {
        this.appId = appId;
    }

    @Override
    public void handle(Context context, String jsonParam, CallBackFunction callBackFunction) {
        // The replacement is written to the field, so from this call on every report from this
        // instance carries "" instead of null.
        if (TextUtils.isEmpty(appId)){
            appId="";
        }
        // The wrappers give the subscribe lambdas a shared, replaceable message and param; the "1"
        // report comes before any validation.
        AtomicReference<ApiHAParam> apiHAParam = new AtomicReference<>(new ApiHAParam("1", "getAgentProperties", appId));
        AtomicReference<String> message = new AtomicReference<>();
        ApiHAManager.reportJsApi(apiHAParam.get());
        // Only deviceId and agentCode are read; this handler does not read a "code" filter key.
        JSONObject jsonObject = JSON.parseObject(jsonParam);
        String deviceId = jsonObject.getString("deviceId");
        String agentCode = jsonObject.getString("agentCode");
        // Without a deviceId no fetch is made and the page gets HONORCONNECT_INVALID_ARGUMENT
        // after a "2" report.
        if (TextUtils.isEmpty(deviceId)) {
            message.set("getAgentProperties deviceId is null");
            LogUtil.logWarn(TAG, message.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", appId, message.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // An absent agentCode falls back to the manager's current account id; if that is empty as
        // well, the next check fails the call.
        if (TextUtils.isEmpty(agentCode)) {
            LogUtil.logWarn(TAG, "getAgentProperties has not agentCode");
            agentCode = CompanionDataManager.getInstance().getAccountId();
        }
        if (TextUtils.isEmpty(agentCode)) {
            message.set("getAgentProperties agentCode is null");
            LogUtil.logWarn(TAG, message.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", appId, message.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // Switching the account and calling clearCache comes before the fetch, so
        // fetchAgentConfigs is issued for the new agent.
        if (!agentCode.equals(CompanionDataManager.getInstance().getAccountId())) {
            CompanionDataManager.getInstance().setAccountId(agentCode);
            CompanionDataManager.getInstance().clearCache();
        }
        // handle returns once subscribed; the reply is sent later from one of the two lambdas.
        CompanionDataManager.getInstance().fetchAgentConfigs(deviceId, agentCode).
                subscribe(responseEntity -> onMergeConfigsResult(message, apiHAParam, callBackFunction, responseEntity),
                        throwable -> onError(message, apiHAParam, callBackFunction, throwable));
    }


    /**
     * Builds the reply for one fetchAgentConfigs result: a null entity gets
     * AI_INVALID_RESULT_ERROR, missing data gets HONORCONNECT_UNKNOWN_ERROR with the server
     * errorCode and errorDesc, and an unsuccessful entity gets those two fields without any
     * ApiHAManager report.
     */
    private void onMergeConfigsResult(AtomicReference<String> message, AtomicReference<ApiHAParam> apiHAParam, CallBackFunction callBackFunction, ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            message.set("getAgentProperties response is null");
            LogUtil.logWarn(TAG, message.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", appId, message.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.AI_INVALID_RESULT_ERROR, callBackFunction);
            return;
        }
        if (responseEntity.isSuccess()) {
            JSONObject obj = new JSONObject();
            obj.put("status", JsErrorCode.SUCCESS.getErrorCode());
            obj.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            JSONObject resultData = new JSONObject();
            resultData.put("errorCode", responseEntity.getErrorCode());
            resultData.put("errorDesc", responseEntity.getErrorDesc());
            // The cast expects a QueryAgentConfigsDto as the entity data; any other type throws
            // ClassCastException.
            QueryAgentConfigsDto data = (QueryAgentConfigsDto) responseEntity.getData();
            if (data == null) {
                message.set("getAgentProperties data is null");
                LogUtil.logWarn(TAG, message.get());
                apiHAParam.set(new ApiHAParam("2", "setAgentProperties", appId, message.get(), "-101"));
                ApiHAManager.reportJsApi(apiHAParam.get());
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, resultData, callBackFunction);
                return;
            }
            QueryAgentConfigsDto.AgentConfigs agentConfig = data.getAgentConfigs();
            // A missing AgentConfigs is answered differently from missing data: a "2" param is
            // reported, but the page gets a success status with resultData set to an empty string,
            // and the errorCode and errorDesc gathered above are not sent.
            if (agentConfig == null) {
                message.set("getAgentProperties AgentConfigMeta is null");
                LogUtil.logWarn(TAG, message.get());
                apiHAParam.set(new ApiHAParam("2", "setAgentProperties", appId, message.get(), "-101"));
                ApiHAManager.reportJsApi(apiHAParam.get());
                obj.put("resultData", "");
                callBackFunction.call(obj);
                return;
            }
            // The "3" report is made before parseData runs, so it precedes the merge.
            apiHAParam.set(new ApiHAParam("3", "setAgentProperties", appId));
            ApiHAManager.reportJsApi(apiHAParam.get());
            // The whole DTO is passed, not just its AgentConfigs, and nothing is filtered.
            final QueryAgentMergeConfigsRep mergeRep = QueryAgentMergeConfigsRep.parseData(data);
            message.set("getAgentProperties success");
            LogUtil.logInfo(TAG, message.get());
            // The merged object itself becomes resultData; the JSONObject with errorCode and
            // errorDesc built above is not sent on this path.
            obj.put("resultData", mergeRep);
            // Logs the whole reply, merged data included, at debug level.
            LogUtil.logDebug(TAG, "getAgentProperties end resultData:" + obj);
            callBackFunction.call(obj);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorCode", responseEntity.getErrorCode());
            jsonObject.put("errorDesc", responseEntity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, jsonObject, callBackFunction);
        }
    }

    /**
     * Failed fetch: the throwable's message is logged and reported in a "2" param, built without
     * the "-101" argument, and the page gets HONORCONNECT_UNKNOWN_ERROR.
     */
    private void onError(AtomicReference<String> message, AtomicReference<ApiHAParam> apiHAParam, CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        message.set("getAgentProperties, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, message.get());
        apiHAParam.set(new ApiHAParam("2", "getAgentOptionalPropertyValues", appId, message.get()));
        ApiHAManager.reportJsApi(apiHAParam.get());
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }
}
