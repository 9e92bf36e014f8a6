/*
 * Answers a JS bridge call for an agent's optional property metadata. handle validates deviceId
 * and agentCode from the JSON argument, points the CompanionDataManager account at that agent,
 * then subscribes to fetchAgentRoles. The later result goes to onOptionalPropertiesResult, which
 * filters the agent-level and user-level metadata lists by the optional "code" key and returns
 * both through the callback; onError turns a failed fetch into an error reply. All three methods
 * share one AtomicReference pair holding the current log message and ApiHAParam, and each
 * reporting exit sends that param through ApiHAManager before replying.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.role;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.entity.AgentConfigDTO;
import com.hihonor.magichome.entity.QueryAgentRolesDto;
import com.hihonor.magichome.entity.UserConfigDTO;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 查询智能体配置元数据
 */
public class GetAgentOptionalPropertyValuesHandler extends BridgeHandler {

    private static final String TAG = GetAgentOptionalPropertyValuesHandler.class.getSimpleName();
    /**
     * Passed into every ApiHAParam built here; it is public and not final, so assigning it later
     * changes what later reports carry.
     */
    public String appId;

    public GetAgentOptionalPropertyValuesHandler(String appId) {
        this.appId = appId;
    }

    @Override
    public void handle(Context context, String jsonParam, CallBackFunction callBackFunction) {
        // The references are needed because the subscribe lambdas below may only capture
        // effectively final locals; the wrappers let handle and the callbacks replace the message
        // and param for the same call. A "1" param is reported at once, before any check, so a
        // report is made even for a call that then fails validation.
        AtomicReference<ApiHAParam> apiHAParam = new AtomicReference<>(new ApiHAParam("1", "getAgentOptionalPropertyValues", appId));
        AtomicReference<String> message = new AtomicReference<>();
        ApiHAManager.reportJsApi(apiHAParam.get());
        // jsonParam is read as a JSON object; deviceId, agentCode and code (the optional filter
        // key) come from it, and a missing key reads as null.
        JSONObject jsonObject = JSON.parseObject(jsonParam);
        String deviceId = jsonObject.getString("deviceId");
        String agentCode = jsonObject.getString("agentCode");
        String propertyKey = jsonObject.getString("code");
        // A null or empty deviceId ends the call with HONORCONNECT_INVALID_ARGUMENT after a
        // warning and a "2" report; no fetch is made.
        if (TextUtils.isEmpty(deviceId)) {
            message.set("getAgentProperties deviceId is null");
            LogUtil.logWarn(TAG, message.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", appId, message.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // An absent agentCode falls back to the account id CompanionDataManager already holds, so
        // a page that omits it queries the current agent.
        if (TextUtils.isEmpty(agentCode)) {
            LogUtil.logWarn(TAG, "getAgentOptionalPropertyValues has not agentCode");
            agentCode = CompanionDataManager.getInstance().getAccountId();
        }
        // If the fallback is empty too there is no agent to query, and the call fails with the
        // same invalid-argument reply.
        if (TextUtils.isEmpty(agentCode)) {
            message.set("getAgentOptionalPropertyValues agentCode is null");
            LogUtil.logWarn(TAG, message.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentOptionalPropertyValues", appId, message.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // Order matters: when the requested agent differs from the stored account id, the id is
        // switched and clearCache runs before fetchAgentRoles is called. Example: stored "A",
        // request "B" gives account "B", then clearCache, then the fetch.
        if (!agentCode.equals(CompanionDataManager.getInstance().getAccountId())) {
            CompanionDataManager.getInstance().setAccountId(agentCode);
            CompanionDataManager.getInstance().clearCache();
        }
        // handle returns right after subscribing; the callback is answered later from one of the
        // two lambdas, which capture the shared references and the filter key.
        CompanionDataManager.getInstance().fetchAgentRoles(deviceId, agentCode).
                subscribe(responseEntity -> onOptionalPropertiesResult(message, apiHAParam, callBackFunction, propertyKey, responseEntity),
                        throwable -> onError(message, apiHAParam, callBackFunction, throwable));
    }


    /**
     * Builds the reply for one fetchAgentRoles result. A null entity gets AI_INVALID_RESULT_ERROR;
     * a successful entity with no data, or with both metadata lists null, gets
     * HONORCONNECT_UNKNOWN_ERROR carrying the server errorCode and errorDesc; an unsuccessful
     * entity gets those two fields and no ApiHAManager report is made for it.
     */
    public final void onOptionalPropertiesResult(AtomicReference<String> message, AtomicReference<ApiHAParam> apiHAParam, CallBackFunction callBackFunction, String propertyKey, ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            message.set("getAgentOptionalPropertyValues response is null");
            LogUtil.logWarn(TAG, message.get());
            apiHAParam.set(new ApiHAParam("2", "setAgentProperties", appId, message.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.AI_INVALID_RESULT_ERROR, callBackFunction);
            return;
        }
        if (responseEntity.isSuccess()) {
            JSONObject obj = new JSONObject();
            obj.put("status", JsErrorCode.SUCCESS.getErrorCode());
            obj.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            // resultData is filled with the server errorCode and errorDesc first, so the
            // data-missing error replies and the success reply all carry them.
            JSONObject resultData = new JSONObject();
            resultData.put("errorCode", responseEntity.getErrorCode());
            resultData.put("errorDesc", responseEntity.getErrorDesc());
            // The cast expects a QueryAgentRolesDto as the entity data; any other type throws
            // ClassCastException here.
            QueryAgentRolesDto data = (QueryAgentRolesDto) responseEntity.getData();
            if (data == null) {
                message.set("getAgentOptionalPropertyValues data is null");
                LogUtil.logWarn(TAG, message.get());
                apiHAParam.set(new ApiHAParam("2", "setAgentProperties", appId, message.get(), "-101"));
                ApiHAManager.reportJsApi(apiHAParam.get());
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, resultData, callBackFunction);
                return;
            }
            List<AgentConfigDTO> agentConfigMeta = data.getAgentConfigMeta();
            List<UserConfigDTO> userConfigMeta = data.getUserConfigMeta();
            // Only both lists being null is an error; if one is null its filtered list stays
            // empty, and empty lists pass through to a success reply.
            if (agentConfigMeta == null && userConfigMeta == null) {
                message.set("getAgentOptionalPropertyValues AgentConfigMeta is null");
                LogUtil.logWarn(TAG, message.get());
                apiHAParam.set(new ApiHAParam("2", "setAgentProperties", appId, message.get(), "-101"));
                ApiHAManager.reportJsApi(apiHAParam.get());
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, resultData, callBackFunction);
                return;
            }
            // With a non-empty key only the first non-null item whose key matches is kept; without
            // one every item is copied, nulls included. Example: keys [a, b, a] with code "a" give
            // one item, the first a; with no code all three are returned.
            ArrayList<AgentConfigDTO> filteredAgentResult = new ArrayList<>();
            if (agentConfigMeta != null) {
                if (!TextUtils.isEmpty(propertyKey)) {
                    for (AgentConfigDTO item : agentConfigMeta) {
                        if (item != null && TextUtils.equals(item.getKey(), propertyKey)) {
                            filteredAgentResult.add(item);
                            break;
                        }
                    }
                } else {
                    filteredAgentResult.addAll(agentConfigMeta);
                }
            }
            // Filtered on its own with the same key, so a match can land in either list, both or
            // neither; no match anywhere still replies success with two empty arrays.
            ArrayList<UserConfigDTO> filteredUserResult = new ArrayList<>();
            if (userConfigMeta != null) {
                if (!TextUtils.isEmpty(propertyKey)) {
                    for (UserConfigDTO item : userConfigMeta) {
                        if (item != null && TextUtils.equals(item.getKey(), propertyKey)) {
                            filteredUserResult.add(item);
                            break;
                        }
                    }
                } else {
                    filteredUserResult.addAll(userConfigMeta);
                }
            }
            apiHAParam.set(new ApiHAParam("3", "setAgentProperties", appId));
            ApiHAManager.reportJsApi(apiHAParam.get());
            message.set("getAgentOptionalPropertyValues success");
            LogUtil.logWarn(TAG, message.get());
            // Round-tripping through a JSON string turns the DTO lists into JSONArray values of
            // their serialized fields before they are put into resultData.
            String string = JSON.toJSONString(filteredAgentResult);
            String string1 = JSON.toJSONString(filteredUserResult);
            JSONArray array = JSON.parseArray(string);
            JSONArray array1 = JSON.parseArray(string1);
            resultData.put("data", array);
            // Agent-level metadata goes under "data" and user-level metadata under "noDLData".
            resultData.put("noDLData", array1);
            obj.put("resultData", resultData);
            callBackFunction.call(obj);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorCode", responseEntity.getErrorCode());
            jsonObject.put("errorDesc", responseEntity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, jsonObject, callBackFunction);
        }
    }

    /**
     * Error consumer of the fetch: the throwable's message is folded into the log text and into
     * the reported "2" param, which is built without the extra "-101" argument the validation
     * failures pass, and the page gets HONORCONNECT_UNKNOWN_ERROR.
     */
    private void onError(AtomicReference<String> message, AtomicReference<ApiHAParam> apiHAParam, CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        message.set("getAgentOptionalPropertyValues, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, message.get());
        apiHAParam.set(new ApiHAParam("2", "getAgentOptionalPropertyValues", appId, message.get()));
        ApiHAManager.reportJsApi(apiHAParam.get());
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }
}
